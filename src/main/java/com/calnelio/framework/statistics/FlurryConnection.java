/*
 * Forwards analytics calls to FlurryAgent, flattening the JSON argument object into a string map
 * first. Events go out under their own action name. Page views become one "view_page" event that
 * carries the page name as a parameter. Exceptions are accepted and dropped.
 */
package com.calnelio.framework.statistics;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FlurryConnection implements StatisticsConnection {
	public FlurryConnection() {

	}

	@Override
	public void logEvent(String action, JSONObject args) {
		HashMap<String, String> eventArgs = new HashMap<String, String>();
		if (args != null) {
			Iterator<String> it = args.keys();
			while (it.hasNext()) {
				String key = it.next();
				try {
					// Each value is stored in its toString() form, so numbers and nested objects
					// arrive as text. A key whose lookup throws is skipped, and the remaining keys
					// are still sent.
					eventArgs.put(key, args.get(key).toString());
				} catch (final JSONException e) {
					e.printStackTrace();
				}
			}
		}
		FlurryAgent.onEvent(action, eventArgs);
	}
	
	@Override
	public void logPageView(String pageName, JSONObject args) {
		HashMap<String, String> eventArgs = new HashMap<String, String>();
		if (args != null) {
			Iterator<String> it = args.keys();
			while (it.hasNext()) {
				String key = it.next();
				try {
					eventArgs.put(key, args.get(key).toString());
				} catch (final JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Set after the copy loop, so a caller argument named "page_name" is overwritten by the
		// real page name.
		eventArgs.put("page_name", pageName);
		FlurryAgent.onEvent("view_page", eventArgs);
	}

	@Override
	public void logException(Exception e, JSONObject args) {
	}
}
