/*
 * Cart line pairing a shop item with its quantity; both fields are public and mutable.
 */
package com.calnelio.framework.shop.data;

import java.io.Serializable;

public class CartItem implements Serializable {
    public ShopItem item;
    public int count;

    public CartItem(ShopItem item, int count) {
        this.item = item;
        this.count = count;
    }
}
