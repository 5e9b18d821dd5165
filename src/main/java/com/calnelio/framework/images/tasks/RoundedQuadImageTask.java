/*
 * Image task for a rounded quad built from several URLs. The constructor makes one
 * ImageDownloadTask per URL as a required task, each kept out of the memory cache. The key encodes
 * the radius and every URL, and the disk cache check is always skipped.
 */
package com.calnelio.framework.images.tasks;

import java.io.Serializable;

/**
 * Task for combining specified sources into Rounded Quad
 * 
 */
public class RoundedQuadImageTask extends ImageTask implements Serializable {
    private String urls[];
    private int radius = 6;

    public RoundedQuadImageTask(String[] urls) {
        super();
        this.urls = urls;
        ImageTask[] required = new ImageTask[urls.length];
        for (int i=0; i<urls.length; i++) {
            required[i] = new ImageDownloadTask(urls[i]);
            required[i].setPutInMemoryCache(false);
        }
        setRequiredTasks(required);
    }

    public String[] getUrls() {
        return urls;
    }

    @Override
    public String getKeyImpl() {
        // With radius 6 and urls {a, b} the key is "Quad(6): a,b,", trailing comma included, so
        // calling setRadius changes the key.
        String res = "Quad(" + radius + "): ";
        for (String s: urls) {
            res = res + s + ",";
        }
        return res;
    }

    @Override
    public boolean skipDiskCacheCheck() {
        return true;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
