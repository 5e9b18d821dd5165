// Stand-in for the Flurry analytics SDK (served versions lack these calls): logs each call and keeps it in SENT.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";
    /** Every call as text, oldest first, e.g. "onEvent view_page {page_name=home}". */
    public static final List<String> SENT = Collections.synchronizedList(new ArrayList<String>());

    private FlurryAgent() {
    }

    public static void setVersionName(String versionName) {
        send("setVersionName " + versionName);
    }

    public static void onStartSession(Context context, String apiKey) {
        send("onStartSession " + context.getClass().getName() + " " + apiKey);
    }

    public static void onEndSession(Context context) {
        send("onEndSession " + context.getClass().getName());
    }

    public static void onEvent(String eventId, Map<String, String> parameters) {
        send("onEvent " + eventId + " " + parameters);
    }

    public static void onError(String errorId, String message, String errorClass) {
        send("onError " + errorId + " " + message + " " + errorClass);
    }

    /**
     * Nothing leaves the device, unlike the real SDK, which reports sessions, events and errors to
     * the Flurry servers.
     */
    private static void send(String call) {
        Log.i(TAG, call);
        SENT.add(call);
    }
}
