/*
 * Holds the set of filter states in use and keeps only the shop items that pass every one of them,
 * so the filters are combined with AND.
 */
package com.calnelio.reference.filters;

import com.calnelio.framework.shop.data.ShopItem;
import com.calnelio.reference.filters.filterConfigs.FilterState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FilterManager {
    /**
     * A hash set, so adding the same state instance twice keeps one entry; the state classes shown
     * define no equals, so equality is identity.
     */
    private Set<FilterState> filters = new HashSet<>();

    public int count() {
        return filters.size();
    }

    public void clearFilters() {
        filters.clear();
    }

    public void putFilter(FilterState state) {
        filters.add(state);
    }

    public List<ShopItem> filterItems(List<ShopItem> items) {
        List<ShopItem> result = new ArrayList<>();
        for (ShopItem item : items) {
            boolean skipItem = false;
            // Stops at the first filter that rejects the item; with no filters, every item passes
            // and the result is a new list in input order.
            for (FilterState filter : filters) {
                if (!filter.checkItem(item)){
                    skipItem = true;
                    break;
                }
            }
            if (!skipItem) result.add(item);
        }
        return result;
    }
}
