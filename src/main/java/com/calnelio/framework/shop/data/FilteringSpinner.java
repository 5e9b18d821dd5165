package com.calnelio.framework.shop.data;

import java.util.LinkedHashMap;

/**
 * Spinner-type filter whose options map flag ids to display titles.
 */
public class FilteringSpinner extends Filtering {
    /**
     * LinkedHashMap keeps insertion order, so getKeys lists options in the order they were added.
     */
    private LinkedHashMap<String, String> flags;

    public FilteringSpinner(String id, String title, LinkedHashMap<String, String> flags) {
        super(id, title, Type.SPINNER);
        this.flags = flags;
    }

    /**
     * isCollapsed is passed straight to the Filtering constructor.
     */
    public FilteringSpinner(String id, String title, LinkedHashMap<String, String> flags, boolean isCollapsed) {
        super(id, title, Type.SPINNER, isCollapsed);
        this.flags = flags;
    }

    public String[] getKeys() {
        return flags.keySet().toArray(new String[]{});
    }

    public String getTitle(String id) {
        // Unknown ids give null.
        return flags.containsKey(id) ? flags.get(id) : null;
    }
}
