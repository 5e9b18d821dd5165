/*
 * Name-keyed Bitmap store supporting lookup, insertion, single-key removal, full clearing and half
 * clearing.
 */
package com.calnelio.framework.images.cache;

import android.graphics.Bitmap;

public interface BitmapCache {
    public int getCacheSize();

    public Bitmap take(String name);

    public void cache(String name, Bitmap bitmap);

    public void clear();

    public void clearHalf();
    
    public void removeFromCache(String key);
}
