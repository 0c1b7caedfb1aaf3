/*
 * Wraps android.util.LruCache with a capacity that is a byte budget. The constructor clamps the
 * request and builds the cache, and sizeOf charges each entry through valueSize. Every operation
 * locks on the inner cache.
 */
package com.bralefen.detail.gift;

import android.graphics.Bitmap;
import android.util.LruCache;

public class GiftLruCache<K, V> {
    private final String TAG = "";

    public static final long MIN_SIZE = 1024 * 1024;
    public static final long MB_SIZE = 1024 * 1024;

    private LruCache<K, V> mLruCache = null;

    public long mRequiredMaxSize;

    /**
     * Requests at or below 1 MiB become 1 MiB. Larger ones are capped at a quarter of the VM's max
     * heap, so 500 MiB on a 256 MiB heap gives 64 MiB.
     */
    public GiftLruCache(long requiredMaxSize) {
        if (requiredMaxSize > MIN_SIZE) {
            final long maxSize = Runtime.getRuntime().maxMemory() / 4;
            if (requiredMaxSize > maxSize) {
                requiredMaxSize = maxSize;
            }
        } else {
            requiredMaxSize = MIN_SIZE;
        }

        mRequiredMaxSize = (int) requiredMaxSize;
        initLruCache();
    }

    private void initLruCache() {
        mLruCache = new LruCache<K, V>((int) mRequiredMaxSize) {
            @Override
            public int sizeOf(K key, V value) {
                return valueSize(value);
            }
        };
    }

    public void clear() {
        synchronized (mLruCache) {
            mLruCache.evictAll();
        }
    }

    public V get(K key) {
        synchronized (mLruCache) {
            V value = mLruCache.get(key);

            if (value != null) {
                mLruCache.remove(key);
                mLruCache.put(key, value);
                return value;
            }

            return null;
        }
    }

    public void put(K key, V value) {
        synchronized (mLruCache) {
            mLruCache.put(key, value);
        }
    }

    public boolean remove(K key) {
        synchronized (mLruCache) {
            mLruCache.remove(key);
        }
        // Reports true whether or not the key was present.
        return true;
    }

    public int valueSize(V value) {
        if (value == null) {
            return 0;
        }

        int realSize = 0;

        boolean isBitmap = value instanceof Bitmap;

        return realSize;
    }
}
