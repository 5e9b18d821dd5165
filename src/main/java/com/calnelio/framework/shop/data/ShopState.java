/*
 * Holds the shop's root category on top of ContextPersistence: tryLoad runs at construction, and
 * trySave runs after each new root is set.
 */
package com.calnelio.framework.shop.data;

import android.content.Context;

import com.calnelio.framework.persistence.ContextPersistence;

public class ShopState extends ContextPersistence {
    private ShopCategory rootCategory = new ShopCategory("root", "Все товары", null);

    public ShopState(Context context) {
        super(context);
        // Field initializers have run by now, so anything tryLoad assigns replaces the defaults
        // instead of being reset by them.
        tryLoad();
    }

    public ShopCategory getRootCategory() {
        return rootCategory;
    }

    public void setRootCategory(ShopCategory rootCategory) {
        this.rootCategory = rootCategory;
        lastUpdateTime = System.currentTimeMillis();
        trySave();
    }

    private long lastUpdateTime = 0;
}
