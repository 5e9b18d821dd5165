/*
 * Keeps each value with the time it was put, and drops an entry only when a lookup finds it too
 * old; entries that are never read again stay in memory.
 */
package com.calnelio.framework.persistence.cache;

import java.util.HashMap;

/**
 * An in-memory cache whose entries expire a fixed number of seconds after they were put.
 */
public class TimedCache<T> {
    private final long lifetimeMillis;
    private final HashMap<String, T> values = new HashMap<String, T>();
    private final HashMap<String, Long> times = new HashMap<String, Long>();

    public TimedCache(int seconds) {
        // Multiplied as long, so large second counts don't overflow int.
        lifetimeMillis = seconds * 1000L;
    }

    public synchronized void putToCache(String key, T value) {
        values.put(key, value);
        // Putting again under a key restarts its lifetime.
        times.put(key, System.currentTimeMillis());
    }

    /**
     * The value, or null when absent or older than the lifetime.
     */
    public synchronized T fetchFromCache(String key) {
        Long time = times.get(key);
        if (time == null)
            return null;
        // With 60 seconds, an entry put at time t counts as expired from t+60000 ms on.
        if (System.currentTimeMillis() - time >= lifetimeMillis) {
            values.remove(key);
            times.remove(key);
            return null;
        }
        return values.get(key);
    }
}
