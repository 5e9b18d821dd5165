/*
 * Serializable image reference that yields a URL, optionally chosen by a size tag.
 */
package com.calnelio.framework.resources;

import java.io.Serializable;

public abstract class GraphicsResource implements Serializable {
    public String getUrl() {
        return getUrl(null);
    }

    public abstract String getUrl(String sizeTag);

    /**
     * Shared placeholder whose URL is null for every tag.
     */
    public static final GraphicsResource EMPTY = new GraphicsResource() {
        @Override
        public String getUrl(String sizeTag) {
            return null;
        }
    };
}
