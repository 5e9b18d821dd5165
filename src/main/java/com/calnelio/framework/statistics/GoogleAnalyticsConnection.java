/*
 * Sends page views to a Google Analytics tracker supplied at construction. Events are ignored, and
 * exceptions are reported through FlurryAgent as a "generic" error.
 */
package com.calnelio.framework.statistics;

import com.flurry.android.FlurryAgent;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import org.json.JSONObject;

public class GoogleAnalyticsConnection implements StatisticsConnection {
	private GoogleAnalyticsTracker tracker;

	public GoogleAnalyticsTracker getTracker() {
		return tracker;
	}

	public GoogleAnalyticsConnection(GoogleAnalyticsTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void logEvent(String action, JSONObject args) {

	}

	@Override
	public void logPageView(String pageName, JSONObject args) {
		// A leading slash turns "settings" into the path "/settings"; the args object is not sent.
		tracker.trackPageView("/" + pageName);
	}

	@Override
	public void logException(Exception e, JSONObject args) {
		FlurryAgent.onError("generic", e.getMessage(), e.getClass().getCanonicalName());		
	}
}
