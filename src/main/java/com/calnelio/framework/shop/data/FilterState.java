/*
 * Tracks which filter flag ids are selected, as a set.
 */
package com.calnelio.framework.shop.data;

import java.util.HashSet;
import java.util.Set;

public class FilterState {
    /**
     * Duplicate enables collapse and disabling an absent id does nothing; getSelectedFlags returns
     * ids in no fixed order.
     */
    private Set<String> selectedFlags = new HashSet<String>();

    public String[] getSelectedFlags() {
        String[] res = new String[selectedFlags.size()];
        return selectedFlags.toArray(res);
    }

    public FilterState() {
    }

    public void enableFlag(String id) {
        selectedFlags.add(id);
    }

    public void disableFlag(String id) {
        selectedFlags.remove(id);
    }
}
