/*
 * Builds the in-memory LRU bitmap cache and sizes it from the app's memory class. On Honeycomb and
 * later it takes a quarter of the memory class, capped at 8 MB; earlier versions get a fixed 1 MB.
 * The memory class is read through reflection, and any failure there keeps the 1 MB default.
 */
package com.calnelio.framework.images.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

public class BitmapCacheFactory {
    public static final BitmapCache createMemoryCache(Context context) {
        int cacheSize = 1024 * 1024; // 1 M
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // use some static value
        } else {
            Method getMemoryClassMethod;
            try {
                getMemoryClassMethod = ActivityManager.class.getMethod(
                        "getMemoryClass");
                int memoryClass = (Integer) getMemoryClassMethod.invoke(
                        context.getSystemService(Context.ACTIVITY_SERVICE));
                // For example, memoryClass 16 gives 4 MB, and memoryClass 48 gives 12 MB, which is
                // capped to 8 MB.
                cacheSize = Math.min(1024 * 1024 * 8, memoryClass * 1024 * 1024
                        / 4);
            } catch (Exception e) {
                Log.e("BitmapCacheFactory", e.getMessage(), e);
            }

        }
        return new LruBitmapCache(cacheSize);
    }
}
