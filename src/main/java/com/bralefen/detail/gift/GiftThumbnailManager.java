/*
 * Serves gift thumbnail bitmaps scaled to a requested width and keeps the scaled copies in a
 * shared LRU cache keyed by url. getBitmap answers straight from the cache when it holds a live
 * bitmap. Otherwise it loads the image through Fresco, scales it, and caches the result before
 * calling back. clear empties the cache for every caller.
 */
package com.bralefen.detail.gift;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.engine.imageloader.FrescoImageLoader;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.elnoro.baselibrary.BaseApp;

public class GiftThumbnailManager {
    /**
     * volatile lets getInstance skip the lock once the instance is published while still seeing a
     * fully constructed object.
     */
    private static volatile GiftThumbnailManager mGiftThumbnailManager;
    private GiftLruCache<String,Bitmap> mLruCache=null;

    private GiftThumbnailManager() {
        mLruCache=new GiftLruCache<String,Bitmap>(1024*1024L);
    }

    public interface GetResultCallBack{
        void success(String url, Bitmap bitmap);
        void fail(String url);
    }

    public static final GiftThumbnailManager getInstance() {
        if(mGiftThumbnailManager==null) {
            synchronized (GiftThumbnailManager.class) {
                if(mGiftThumbnailManager==null) {
                    mGiftThumbnailManager=new GiftThumbnailManager();
                }
            }
        }
        return mGiftThumbnailManager;
    }


    public void clear() {
        mLruCache.clear();
    }

    /**
     * On a cache hit the callback runs before this method returns. On a miss it runs later, from
     * Fresco's result. A recycled cached bitmap is treated as a miss and loaded again.
     */
    public void getBitmap(final String url, final GetResultCallBack callBack, final int viewSize) {
        Bitmap bitmap = mLruCache.get(url);
        if(bitmap!=null && !bitmap.isRecycled()) {
            if(callBack!=null) {
                callBack.success(url, bitmap);
            }
            return ;
        }

        FrescoImageLoader loader = FrescoImageLoader.getInstance();
        BaseApp.getMApplication();
        loader.loadBitmap(url, new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if(bitmap==null) {
                    onFailureImpl(null);
                    return;
                }
                // Scale the bitmap so that its width matches viewSize
                float scaleWidthSize = viewSize / (float) bitmap.getWidth();
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidthSize,scaleWidthSize);
                try {
                    final Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    if(newBitmap!=null && !newBitmap.isRecycled()) {
                        mLruCache.put(url,newBitmap);
                        if(callBack!=null) {
                            callBack.success(url, newBitmap);
                        }
                        return;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Reached when createBitmap throws or returns an unusable bitmap, so every failure
                // on this path ends in fail(url).
                onFailureImpl(null);
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if(callBack!=null) {
                    callBack.fail(url);
                }
            }
        });
    }

}
