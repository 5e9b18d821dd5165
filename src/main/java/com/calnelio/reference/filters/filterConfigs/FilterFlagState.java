/*
 * Keeps the set of checked flag keys for a multi-choice filter and accepts an item when the item
 * carries at least one of those keys.
 */
package com.calnelio.reference.filters.filterConfigs;

import com.calnelio.framework.shop.data.ShopItem;

import java.util.HashSet;

public class FilterFlagState implements FilterState {
    /**
     * A set, so checking a key twice stores it once and clearing a key that is absent does
     * nothing.
     */
    private HashSet<String> installedFlags = new HashSet<>();

    public FilterFlagState(){
    }

    public String[] getInstalledFlags() {
        return installedFlags.toArray(new String[0]);
    }

    public boolean isFlagInstalled(String id){
        return installedFlags.contains(id);
    }

    public void setFlag(String id){
        setFlag(id, true);
    }

    public void clearFlag(String id){
        setFlag(id, false);
    }

    public void setFlag(String id, boolean value){
        if (value) {
            installedFlags.add(id);
        } else {
            installedFlags.remove(id);
        }
    }

    @Override
    public boolean isFilterActive() {
        return installedFlags.size() != 0;
    }

    @Override
    public boolean checkItem(ShopItem item) {
        // Flags are combined with OR. For example, with flags a and b set, an item whose filtering
        // map holds only b passes; with no flags set, every item passes.
        if (isFilterActive()) {
            for (String key : installedFlags) {
                if (item.filtering.containsKey(key)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }
}
