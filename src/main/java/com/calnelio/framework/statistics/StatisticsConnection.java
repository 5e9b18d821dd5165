/*
 * Declares the three calls each analytics backend receives from Statistics; args may be null when
 * the caller gave no parameters.
 */
package com.calnelio.framework.statistics;

import org.json.JSONObject;

public interface StatisticsConnection {
	public void logEvent(String action, JSONObject args);
	
	public void logException(Exception e, JSONObject args);

	public void logPageView(String pageName, JSONObject args);
}
