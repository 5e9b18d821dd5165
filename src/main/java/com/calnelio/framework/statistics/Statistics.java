/*
 * Fans each logging call out to every registered StatisticsConnection, in the order the
 * connections were added. The varargs overloads first pack alternating key/value strings into a
 * JSONObject. The overloads without arguments pass null instead, which each connection has to
 * handle. Every connection call is wrapped, so a failing backend only prints its stack trace and
 * the rest still receive the call.
 */
package com.calnelio.framework.statistics;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Statistics {
	/**
	 * With no connections, every log call does nothing. A connection added twice receives each
	 * call twice.
	 */
	private ArrayList<StatisticsConnection> connections = new ArrayList<StatisticsConnection>();

	public void addConnection(StatisticsConnection connection) {
		connections.add(connection);
	}

	public void logEvent(String action) {
		// The cast selects the JSONObject overload; a bare null would be ambiguous with the
		// String... overload.
		logEvent(action, (JSONObject) null);
	}

	public void logEvent(String action, String... args) {
		JSONObject jArgs = new JSONObject();
		// Pairs are read as args[0] key, args[1] value, and so on. With an odd count the last
		// string is ignored, so ("a","1","b") yields {"a":"1"}.
		for (int i = 0; i < args.length/2; i++) {
			try {
				jArgs.put(args[2*i], args[2*i + 1]);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		for (StatisticsConnection connection : connections) {
			try {
				connection.logEvent(action, jArgs);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void logEvent(String action, JSONObject args) {
		for (StatisticsConnection connection : connections) {
			try {
				connection.logEvent(action, args);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void logException(Exception e) {
		logException(e, (JSONObject) null);
	}
	
	public void logException(Exception e, JSONObject args) {
		for (StatisticsConnection connection : connections) {
			try {
				connection.logException(e, args);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	public void logException(Exception e, String... args) {
		JSONObject jArgs = new JSONObject();
		for (int i = 0; i < args.length/2; i++) {
			try {
				jArgs.put(args[2*i], args[2*i + 1]);
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
		for (StatisticsConnection connection : connections) {
			try {
				connection.logException(e, jArgs);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public void logPageView(String pageName) {
		logPageView(pageName, (JSONObject) null);
	}

	public void logPageView(String pageName, String... args) {
		JSONObject jArgs = new JSONObject();
		for (int i = 0; i < args.length / 2; i++) {
			try {
				jArgs.put(args[2 * i], args[2 * i + 1]);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		for (StatisticsConnection connection : connections) {
			try {
				connection.logPageView(pageName, jArgs);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void logPageView(String pageName, JSONObject args) {
		for (StatisticsConnection connection : connections) {
			try {
				connection.logPageView(pageName, args);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
