/*
 * Callback a product page uses to add items to the cart or favourite.
 */
package com.calnelio.reference.ProductPages;

import com.calnelio.framework.shop.data.ShopItem;

public interface ChangeCartListener {
    public void doAddToCart(ShopItem si);

    public void doFavourite();
}
