/*
 * Keeps emoji bitmaps in one process-wide LRU cache keyed by string and measured in bytes. Adding
 * skips keys already present and null bitmaps, and reading returns null for empty keys or misses.
 */
package com.bralefen.face.facehelper;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

public class EmojiCache {
    public static int maxMemory = (int) Runtime.getRuntime().maxMemory();// 获取最大的运行内存
    public static int MEMORY_MAX = 15;
    /**
     * Computed once at class load, so later changes to MEMORY_MAX do not resize the cache; a
     * 268435456-byte heap divided by 15 gives a budget of 17895697 bytes.
     */
    public static int mCacheSize = maxMemory / MEMORY_MAX;
    /**
     * 使用 最近最少被使用的缓存例 这里给缓存设置一个大小.超过则会自动移除超出部分
     * 大小为最大运行内存的 1/MEMORY_MAX
     */
    private static LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>(
            mCacheSize) {

        /**
         * 在这里可以指定需要计算的图片大小，这里为每张图片占用的内存数，以字节为单位
         */
        @Override
        public int sizeOf(String key, Bitmap bitmap) {
            // Bytes per row times row count gives the bitmap's pixel memory, in the same unit as
            // the byte budget.
            int bitmapSize = bitmap.getRowBytes() * bitmap.getHeight();
            return bitmapSize;
        }
    };

    /**
     * 根据key来存储Bitmap
     *
     * @param key
     * @param bitmap
     */
    public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // isNullFromCache is true only on a miss, so an entry already cached is never replaced.
        if (!isNullFromCache(key)) {
            return;
        }
        if (bitmap == null) {
            return;
        }
        mMemoryCache.put(key, bitmap);
    }

    public static Bitmap getBitmapForCache(String key) {
        if (isNullFromCache(key)) {
            return null;
        } else {
            return mMemoryCache.get(key);
        }
    }

    /**
     * Null or empty keys count as missing, and a successful lookup also marks the entry as
     * recently used.
     */
    public static boolean isNullFromCache(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (mMemoryCache.get(key) == null) {
                mMemoryCache.remove(key);
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
}
