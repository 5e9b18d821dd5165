/*
 * Points the GCM broadcast receiver at GCMIntentService, so incoming push messages are handled by
 * that service class.
 */
package com.calnelio.reference;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class GCMReceiver extends GCMBroadcastReceiver {
	@Override
	protected String getGCMIntentServiceClassName(Context context) {
		return GCMIntentService.class.getCanonicalName();
	}
}
