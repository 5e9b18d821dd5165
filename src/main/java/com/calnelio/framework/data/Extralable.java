/*
 * Gives data classes a string-keyed map of extra values, with typed readers over it. The setters
 * return this cast to T, so a subclass declared as Extralable<Sub> can chain calls. The readers
 * turn whatever was stored into the asked type, or fall back to a default.
 */
package com.calnelio.framework.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of data objects that carry a map of free-form extra params; T is the subclass, for chaining.
 */
public abstract class Extralable<T> implements Serializable {
    private HashMap<String, Object> extraParams = new HashMap<String, Object>();

    public Map<String, Object> getExtraParams() {
        // Returns the live map, so changes made through it change this object.
        return extraParams;
    }

    @SuppressWarnings("unchecked")
    public T setExtraParams(Map<String, Object> params) {
        // The given map is copied, so later changes by the caller don't show here; null gives an
        // empty map.
        extraParams = params == null ? new HashMap<String, Object>() : new HashMap<String, Object>(params);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setExtra(String key, Object value) {
        extraParams.put(key, value);
        return (T) this;
    }

    public boolean hasExtra(String key) {
        // True also for a key stored with a null value, which the getters treat like a missing
        // key.
        return extraParams.containsKey(key);
    }

    public Object getExtra(String key) {
        return extraParams.get(key);
    }

    public String getExtraString(String key) {
        return getExtraString(key, null);
    }

    /** Non-string values are given as their String.valueOf text. */
    public String getExtraString(String key, String defaultValue) {
        Object v = extraParams.get(key);
        return v == null ? defaultValue : String.valueOf(v);
    }

    public boolean getExtraBoolean(String key, boolean defaultValue) {
        Object v = extraParams.get(key);
        if (v instanceof Boolean)
            return (Boolean) v;
        // Parsing gives true only for text equal to true, ignoring case, so "1" or "yes" give
        // false.
        return v == null ? defaultValue : Boolean.parseBoolean(String.valueOf(v));
    }

    public int getExtraInteger(String key, int defaultValue) {
        Object v = extraParams.get(key);
        // Numbers are truncated by intValue, so 3.9 gives 3; text is trimmed first, so " 42 "
        // gives 42, while "4.5" gives the default.
        if (v instanceof Number)
            return ((Number) v).intValue();
        try {
            return v == null ? defaultValue : Integer.parseInt(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
