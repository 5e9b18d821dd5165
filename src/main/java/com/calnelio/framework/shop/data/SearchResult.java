/*
 * Holds the items and categories that one search returns together, keeping the arrays as passed,
 * without copying, and handing them back as they are.
 */
package com.calnelio.framework.shop.data;

public class SearchResult {
    private ShopItem[] items;
    private ShopCategory[] categories;

    public SearchResult(ShopItem[] items, ShopCategory[] categories) {
        this.items = items;
        this.categories = categories;
    }

    public ShopItem[] getItems() {
        return items;
    }

    public ShopCategory[] getCategories() {
        return categories;
    }
}
