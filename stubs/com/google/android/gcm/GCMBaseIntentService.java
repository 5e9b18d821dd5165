// Stand-in for the GCM client library's intent service (not served): dispatches push intents to the app's callbacks.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    protected GCMBaseIntentService() {
        super("GCMIntentService");
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onError(Context context, String errorId);

    @Override
    protected final void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        String action = intent.getAction();
        if (GCMBroadcastReceiver.ACTION_RECEIVE.equals(action)) {
            onMessage(context, intent);
        } else if (GCMBroadcastReceiver.ACTION_REGISTRATION.equals(action)) {
            // Every registration error goes straight to onError, unlike the real library, which
            // retries SERVICE_NOT_AVAILABLE with backoff.
            if (intent.getStringExtra("error") != null)
                onError(context, intent.getStringExtra("error"));
            else if (intent.getStringExtra("unregistered") != null)
                onUnregistered(context, intent.getStringExtra("unregistered"));
            else
                onRegistered(context, intent.getStringExtra("registration_id"));
        }
    }
}
