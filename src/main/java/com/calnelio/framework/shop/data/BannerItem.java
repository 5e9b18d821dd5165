/*
 * Serializable banner entry holding ids, a content type, an image and a weight that Banners.rotate
 * reads to bias its random pick. Only the banner id can change after construction.
 */
package com.calnelio.framework.shop.data;

import com.calnelio.framework.resources.GraphicsResource;

import java.io.Serializable;

public class BannerItem implements Serializable {
    private String bannerId;
    private String contentId;
    private String contentType;
    private GraphicsResource image;
    /**
     * Relative pick chance in Banners.rotate; a weight of 0 keeps a banner from being drawn at
     * random.
     */
    private float weight;

    public BannerItem(String bannerId, String contentId, String contentType, GraphicsResource image, float weight) {
        this.bannerId = bannerId;
        this.contentId = contentId;
        this.contentType = contentType;
        this.image = image;
        this.weight = weight;
    }

    public float getWeight() {
        return weight;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public GraphicsResource getImage() {
        return image;
    }
}
