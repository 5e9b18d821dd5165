/*
 * A node of a category tree holding id, title, icon, child categories and the sortings and
 * filterings offered in it. Extras come from Extralable.
 */
package com.calnelio.framework.shop.data;

import com.calnelio.framework.data.Extralable;
import com.calnelio.framework.resources.GraphicsResource;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShopCategory extends Extralable<ShopCategory>
        implements Serializable {

    public ShopCategory(String id, String title, GraphicsResource icon) {
        this.title = title;
        this.id = id;
        this.icon = icon;
    }

    public String title;
    public String id;
    /**
     * These public CopyOnWriteArrayLists copy on every write, so readers iterate a snapshot
     * without ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<Sorting> sortings = new CopyOnWriteArrayList<Sorting>();
    public CopyOnWriteArrayList<Filtering> filterings = new CopyOnWriteArrayList<Filtering>();
    public GraphicsResource icon;
    public CopyOnWriteArrayList<ShopCategory> childs = new CopyOnWriteArrayList<ShopCategory>();
}
