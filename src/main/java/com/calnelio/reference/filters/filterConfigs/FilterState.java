/*
 * Common contract for serializable filter selections: whether one is in effect and whether an item
 * passes it.
 */
package com.calnelio.reference.filters.filterConfigs;

import com.calnelio.framework.shop.data.ShopItem;

import java.io.Serializable;

public interface FilterState extends Serializable {
    boolean isFilterActive();
    boolean checkItem(ShopItem item);
}
