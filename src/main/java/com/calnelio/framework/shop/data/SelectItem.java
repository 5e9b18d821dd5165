/*
 * Pairs an id with a display title for one choice. toString returns the title, so any widget that
 * renders entries through toString shows the title rather than the id.
 */
package com.calnelio.framework.shop.data;

import java.io.Serializable;

/**
 * One choice of a DeliveryFormSelectField.
 */
public class SelectItem implements Serializable {
    private String id;
    private String title;

    public SelectItem(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return title;
    }
}
