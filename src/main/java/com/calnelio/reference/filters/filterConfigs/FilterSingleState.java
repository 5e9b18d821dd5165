/*
 * On/off filter that, when checked with a key, keeps only items whose filtering map contains that
 * key.
 */
package com.calnelio.reference.filters.filterConfigs;

import com.calnelio.framework.shop.data.ShopItem;

public class FilterSingleState implements FilterState {

    private String key;
    private boolean isChecked;

    public FilterSingleState() {
    }

    @Override
    public boolean isFilterActive() {
        return key != null && isChecked;
    }

    @Override
    public boolean checkItem(ShopItem item) {
        // A state that is unchecked or has no key lets every item through.
        return !isFilterActive() || item.filtering.containsKey(key);
    }

    public void setKey(String key, boolean isChecked) {
        this.key = key;
        this.isChecked = isChecked;
    }

    public boolean isChecked() {
        return isChecked;
    }
}
