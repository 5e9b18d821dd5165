/*
 * Abstract store for images keyed by a URL string: save raw bytes or a Bitmap, load one back,
 * query its creation date, or remove it.
 */
package com.calnelio.framework.persistence;

import android.graphics.Bitmap;

import java.util.Date;

public abstract class ImagePersistence {
    public abstract void saveImage(byte[] data, String urlKey);

    public abstract void saveImage(Bitmap map, String urlKey);

    public abstract Bitmap loadImage(String urlKey);

    public abstract Date creationDate(String urlKey);

    public abstract void remove(String urlKey);
}
