/*
 * Names one sort order with an id that identifies it and a title for display; both are fixed at
 * construction.
 */
package com.calnelio.framework.shop.data;

import java.io.Serializable;

public class Sorting implements Serializable {
    private String id;
    private String title;

    public Sorting(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
