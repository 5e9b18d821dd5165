// Stand-in for the GCM client library's receiver (not served): hands push intents to the app's intent service.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_RECEIVE.equals(action) || ACTION_REGISTRATION.equals(action)) {
            Intent service = new Intent(intent);
            service.setClassName(context, getGCMIntentServiceClassName(context));
            // No wake lock is taken here, unlike the real receiver, which holds one until the
            // service handles the intent.
            context.startService(service);
        }
    }

    /**
     * The intent service's class; by default GCMIntentService in the app's package.
     */
    protected String getGCMIntentServiceClassName(Context context) {
        return context.getPackageName() + ".GCMIntentService";
    }
}
