package com.bribenor;

import android.graphics.Bitmap;

/**
 * Stand-in for the render framework's bitmap source (a bitmap uploaded as a texture; GL is a
 * renderer): it keeps the bitmap and takes its size.
 */
public class BitmapBaseSurface extends SourceBaseSurface {

    private Bitmap mBitmap;
    private boolean mRecycleOnRelease;

    public int init(Bitmap bitmap, boolean recycleOnRelease) {
        if (super.init() < 0) {
            return -1;
        }
        return setBitmap(bitmap, recycleOnRelease);
    }

    public int setBitmap(Bitmap bitmap, boolean recycleOnRelease) {
        if (mBitmap != null && mBitmap != bitmap && mRecycleOnRelease) {
            mBitmap.recycle();
        }
        mBitmap = bitmap;
        mRecycleOnRelease = recycleOnRelease;
        if (bitmap != null) {
            setSurfaceSize(bitmap.getWidth(), bitmap.getHeight());
        }
        return bitmap == null ? -1 : 0;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    public void release() {
        if (mBitmap != null && mRecycleOnRelease) {
            mBitmap.recycle();
        }
        mBitmap = null;
        super.release();
    }
}
