// Stand-in for the Google Analytics tracker (not served): logs each call and keeps it in SENT.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleAnalyticsTracker {
    private static final String TAG = "GoogleAnalyticsTracker";
    /** Every call as text, oldest first, e.g. "trackPageView /home". */
    public static final List<String> SENT = Collections.synchronizedList(new ArrayList<String>());
    private static GoogleAnalyticsTracker instance;

    private GoogleAnalyticsTracker() {
    }

    public static synchronized GoogleAnalyticsTracker getInstance() {
        if (instance == null)
            instance = new GoogleAnalyticsTracker();
        return instance;
    }

    public void setProductVersion(String product, String version) {
        send("setProductVersion " + product + " " + version);
    }

    public void setCustomVar(int index, String name, String value, int scope) {
        send("setCustomVar " + index + " " + name + "=" + value + " " + scope);
    }

    /**
     * The context is ignored and nothing is ever dispatched, unlike the real tracker, which queues
     * hits and sends them every dispatchPeriod seconds.
     */
    public void startNewSession(String accountId, int dispatchPeriod, Context context) {
        send("startNewSession " + accountId + " " + dispatchPeriod);
    }

    public void trackPageView(String pageUrl) {
        send("trackPageView " + pageUrl);
    }

    public void stopSession() {
        send("stopSession");
    }

    private static void send(String call) {
        Log.i(TAG, call);
        SENT.add(call);
    }
}
