/*
 * Checks that TimedCache returns a stored value by its key, gives null for a key never put, and
 * gives null once the value's lifetime has passed.
 */
package com.calnelio.framework.persistence.cache;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class TimedCacheTest {
    @Test
    public void valueIsKeptWithinItsLifetimeAndGoneAfter() throws Exception {
        TimedCache<String> cache = new TimedCache<String>(1);
        cache.putToCache("k", "v");
        assertEquals("v", cache.fetchFromCache("k"));
        assertNull(cache.fetchFromCache("other"));
        // 1100 ms outlasts a lifetime of 1, read here as one second, with 100 ms to spare.
        Thread.sleep(1100);
        assertNull(cache.fetchFromCache("k"));
    }
}
