/*
 * Common part of a category filter: id, title, kind and the isCollapsed flag, all fixed at
 * construction. Subclass constructors pass their own Type, FLAG for FilteringFlag and RANGE for
 * FilteringRange, so getType tells callers which subclass to cast to.
 */
package com.calnelio.framework.shop.data;

import java.io.Serializable;

/**
 * A filter definition of a category; the subclass matches the type.
 */
public abstract class Filtering implements Serializable {
    public enum Type {
        FLAG, RANGE, SINGLE, NUMERICAL, SPINNER
    }

    private String id;
    private String title;
    private Type type;
    private boolean isCollapsed;

    protected Filtering(String id, String title, Type type) {
        // isCollapsed is false unless stated.
        this(id, title, type, false);
    }

    protected Filtering(String id, String title, Type type, boolean isCollapsed) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.isCollapsed = isCollapsed;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Type getType() {
        return type;
    }

    public boolean isCollapsed() {
        return isCollapsed;
    }
}
