/*
 * Hands out ids that survive restarts, all kept in one private preferences file. The device id is
 * the platform ANDROID_ID when that is non-empty and otherwise a stored random UUID; the
 * installation id is always the stored one. Both stored ids go through getStoredId, which makes
 * and saves a UUID the first time a key is asked for.
 */
package com.calnelio.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * Ids of this device and this installation, kept in private preferences across restarts.
 */
public class PersistenceState {
    private final SharedPreferences preferences;
    private final Context context;

    public PersistenceState(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("persistence_state", Context.MODE_PRIVATE);
    }

    /**
     * ANDROID_ID, or a random id kept once made when the device has none.
     */
    public String getDeviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null && id.length() != 0 ? id : getStoredId("device_id");
    }

    public String getInstallationId() {
        return getStoredId("installation_id");
    }

    private synchronized String getStoredId(String key) {
        String id = preferences.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // commit writes before returning, so later calls and restarts see this same id.
            preferences.edit().putString(key, id).commit();
        }
        return id;
    }
}
