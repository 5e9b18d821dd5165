// Stand-in for the GCM client library (not served): makes a registration id, keeps it on the device and delivers it.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public final class GCMRegistrar {
    private static final String TAG = "GCMRegistrar";
    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    /**
     * The push service needs API level 8.
     */
    public static void checkDevice(Context context) {
        // Only the API level is checked; the real library also throws when the Google services
        // framework package is missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
            throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of " + Build.VERSION.SDK_INT + ")");
    }

    /**
     * The id kept by the last successful register, or "" when there is none.
     */
    public static String getRegistrationId(Context context) {
        return preferences(context).getString(PROPERTY_REG_ID, "");
    }

    /**
     * Makes and keeps a new id and hands it, as the service's REGISTRATION intent with
     * "registration_id", to the app's GCMBroadcastReceiver, which starts the app's intent service.
     * Without a sender id the intent carries "error" = "INVALID_SENDER" instead.
     */
    public static void register(Context context, String... senderIds) {
        Intent intent = new Intent(GCMBroadcastReceiver.ACTION_REGISTRATION);
        if (senderIds == null || senderIds.length == 0 || TextUtils.isEmpty(senderIds[0])) {
            intent.putExtra("error", "INVALID_SENDER");
        } else {
            // The id is made locally, stored at once and delivered on the calling thread, unlike
            // the real library, which asks the Google services framework and gets the id later
            // from the server through the service.
            String registrationId = "standin-" + UUID.randomUUID();
            preferences(context).edit().putString(PROPERTY_REG_ID, registrationId).commit();
            intent.putExtra("registration_id", registrationId);
        }
        Log.v(TAG, "Registering " + TextUtils.join(",", senderIds == null ? new String[0] : senderIds));
        appReceiver(context).onReceive(context, intent);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    // The app's manifest receiver for REGISTRATION, so that its service-name rule applies.
    private static GCMBroadcastReceiver appReceiver(Context context) {
        Intent query = new Intent(GCMBroadcastReceiver.ACTION_REGISTRATION).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(query, 0)) {
            try {
                Object receiver = context.getClassLoader().loadClass(info.activityInfo.name).newInstance();
                if (receiver instanceof GCMBroadcastReceiver)
                    return (GCMBroadcastReceiver) receiver;
            } catch (Exception e) {
                Log.w(TAG, "Cannot make receiver " + info.activityInfo.name, e);
            }
        }
        return new GCMBroadcastReceiver();
    }
}
