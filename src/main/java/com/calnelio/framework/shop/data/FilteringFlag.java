/*
 * A FLAG filter listing flag keys with their titles; the keys come back in the order they were put
 * into the map.
 */
package com.calnelio.framework.shop.data;

import java.util.LinkedHashMap;

/**
 * A group of flags; an item matches when it has any checked flag key.
 */
public class FilteringFlag extends Filtering {
    /**
     * Flag key to title, in insertion order.
     */
    private LinkedHashMap<String, String> flags;

    public FilteringFlag(String id, String title, LinkedHashMap<String, String> flags) {
        super(id, title, Type.FLAG);
        // The given map is kept, not copied, so later changes by the caller show through; a null
        // map makes getKeys throw.
        this.flags = flags;
    }

    public FilteringFlag(String id, String title, LinkedHashMap<String, String> flags, boolean isCollapsed) {
        super(id, title, Type.FLAG, isCollapsed);
        this.flags = flags;
    }

    public String[] getKeys() {
        return flags.keySet().toArray(new String[]{});
    }

    /**
     * An unknown key gives null.
     */
    public String getTitle(String key) {
        return flags.get(key);
    }
}
