/*
 * A catalog product with id, title, price and icon as public fields, plus a map of per-item filter
 * values. Extras come from the Extralable base, which FeaturePage reads through getExtra. The id
 * is what ShoppingCart matches its lines by.
 */
package com.calnelio.framework.shop.data;

import com.calnelio.framework.data.Extralable;
import com.calnelio.framework.resources.GraphicsResource;

import java.io.Serializable;
import java.util.HashMap;

public class ShopItem extends Extralable<ShopItem> implements Serializable {
    public String id;
    public String title;
    public Price cost;
    public GraphicsResource icon;
    /**
     * Filter values of the item: a flag key maps to Boolean.TRUE, a range key to a Double.
     */
    public HashMap<String, Object> filtering = new HashMap<String, Object>();

    public ShopItem(String id, String title, Price cost, GraphicsResource icon) {
        this.id = id;
        this.title = title;
        this.cost = cost;
        this.icon = icon;
    }
}
