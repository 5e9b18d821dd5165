/*
 * Receives a shop item that should be added to a cart.
 */
package com.calnelio.reference.ProductPages;

import com.calnelio.framework.shop.data.ShopItem;

public interface ProductChangeCartListener {
    public void doAddToCart(ShopItem shopItem);
}
