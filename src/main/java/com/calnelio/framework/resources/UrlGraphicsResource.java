/*
 * Graphics resource holding a single URL, returned for every size tag including null.
 */
package com.calnelio.framework.resources;

public class UrlGraphicsResource extends GraphicsResource {
    public UrlGraphicsResource(String url) {
        this.url = url;
    }

    private String url;

    @Override
    public String getUrl(String sizeTag) {
        return url;
    }
}
