/*
 * Wraps android.util.LruCache as a BitmapCache whose limit is counted in bytes, since each entry
 * weighs its row bytes times its height.
 */
package com.calnelio.framework.images.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * A memory cache of at most size bytes; the least recently used bitmaps go first.
 */
public class LruBitmapCache implements BitmapCache {
    private final LruCache<String, Bitmap> cache;

    public LruBitmapCache(int size) {
        cache = new LruCache<String, Bitmap>(size) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // A 100x100 ARGB_8888 bitmap with 400 row bytes counts 40000 toward the limit.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    @Override
    public int getCacheSize() {
        return cache.maxSize();
    }

    @Override
    public Bitmap take(String name) {
        // A hit also marks the entry as most recently used.
        return cache.get(name);
    }

    @Override
    public void cache(String name, Bitmap bitmap) {
        cache.put(name, bitmap);
    }

    @Override
    public void clear() {
        cache.evictAll();
    }

    @Override
    public void clearHalf() {
        // Halves the bytes in use, not the limit, evicting the least recently used entries first.
        cache.trimToSize(cache.size() / 2);
    }

    @Override
    public void removeFromCache(String key) {
        cache.remove(key);
    }
}
