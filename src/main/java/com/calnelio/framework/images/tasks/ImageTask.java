/*
 * Base of a unit of image work handled by ImageController: subclasses give the cache key, may list
 * tasks to run first, and receive the produced bitmap in result.
 */
package com.calnelio.framework.images.tasks;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * A bitmap to produce. Its key names the result in the memory cache; required tasks are run first
 * and their results are available to this task's worker.
 */
public abstract class ImageTask implements Serializable {
    /**
     * Empty by default, so the controller's loop over required tasks does nothing; it must not be
     * set to null, since that loop iterates it.
     */
    private ImageTask[] requiredTasks = new ImageTask[0];
    private boolean putInMemoryCache = true;
    /**
     * Transient, so a deserialized task has no bitmap until it runs again.
     */
    private transient Bitmap result;

    public abstract String getKeyImpl();

    /**
     * True for tasks whose result is never worth looking up in a disk cache.
     */
    public boolean skipDiskCacheCheck() {
        return false;
    }

    public ImageTask[] getRequiredTasks() {
        return requiredTasks;
    }

    public void setRequiredTasks(ImageTask[] requiredTasks) {
        this.requiredTasks = requiredTasks;
    }

    public boolean isPutInMemoryCache() {
        return putInMemoryCache;
    }

    public void setPutInMemoryCache(boolean putInMemoryCache) {
        this.putInMemoryCache = putInMemoryCache;
    }

    /**
     * The bitmap made by the last run, null before or after a failure.
     */
    public Bitmap getResult() {
        return result;
    }

    public void setResult(Bitmap result) {
        this.result = result;
    }
}
