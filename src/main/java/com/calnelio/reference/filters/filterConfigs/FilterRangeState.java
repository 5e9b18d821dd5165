/*
 * Stores the chosen minimum and maximum for a numeric range filter and rejects items whose value
 * under the key falls outside them, with both bounds inclusive.
 */
package com.calnelio.reference.filters.filterConfigs;

import com.calnelio.framework.shop.data.ShopItem;

public class FilterRangeState implements FilterState {
    private String title;
    private String key;
    private Double currentMaxValue = null;
    private Double currentMinValue = null;

    public void setCurrentMaxValue(double currentMaxValue) {
        this.currentMaxValue = currentMaxValue;
    }

    public void setCurrentMinValue(double currentMinValue) {
        this.currentMinValue = currentMinValue;
    }

    public Double getCurrentMaxValue() {
        return currentMaxValue;
    }

    public Double getCurrentMinValue() {
        return currentMinValue;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean isFilterActive() {
        // The key is not part of this test; FilterRangeView fills the title, key and both bounds
        // together on its first createView.
        return title != null && currentMaxValue != null && currentMinValue != null;
    }

    /**
     * Call only after both bounds are set; it is false when the bounds equal the full range, for
     * example min 0 and max 100 against a range of 0 to 100.
     */
    public boolean isCustomValue(double minValue, double maxValue) {
        return !currentMinValue.equals(minValue) || !currentMaxValue.equals(maxValue);
    }

    @Override
    public boolean checkItem(ShopItem item) {
        // Items without the key pass. The stored value must be a Double for the cast, and both
        // bounds must be set for the comparison to unbox.
        if (item.filtering.containsKey(key)) {
            Double value = (Double) item.filtering.get(key);
            if (value > currentMaxValue || value < currentMinValue) {
                return false;
            }
        }
        return true;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
