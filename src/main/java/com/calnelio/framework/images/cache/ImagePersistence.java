/*
 * Abstract name-keyed image store. Subclasses save raw bytes or Bitmaps, load images plainly or
 * through the optimized and fill variants that take target dimensions, remove one image or all of
 * them, and report an image's creation date.
 */
package com.calnelio.framework.images.cache;

import android.graphics.Bitmap;

import java.util.Date;

public abstract class ImagePersistence {
    public abstract Bitmap loadImage(String name);

    public abstract void remove(String name);

    public abstract void saveImage(byte[] data, String name);
    
    public abstract void clearPersistence();
    
    public abstract void saveImage(Bitmap bitmap, String name);
    
    public abstract Bitmap loadImageOptimized(String name, int resX, int resY);

    public abstract Bitmap loadImageOptimized(String name);
    
    public abstract Bitmap loadImageFill(String name, int targetWidth, int targetHeight);
    
    public abstract Date creationDate(String name);
}
