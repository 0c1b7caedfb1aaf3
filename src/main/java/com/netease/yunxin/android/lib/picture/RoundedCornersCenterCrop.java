/*
 * Glide bitmap transformation whose output and cache identity depend only on the rounding radius.
 * The bitmap goes through two TransformationUtils calls in turn, and the radius alone drives
 * equals, hashCode and the disk cache key, so instances with equal radii share cached results.
 */
package com.netease.yunxin.android.lib.picture;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Preconditions;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Description : 支持圆角并且保持图片比例中心裁剪
 */
class RoundedCornersCenterCrop extends BitmapTransformation {
    private final static String ID = "com.netease.yunxin.android.lib.picture.RoundedCornersCenterCrop";
    private final static byte[] IDBYTES = ID.getBytes(CHARSET);
    private final int roundingRadius;

    /**
     * @param roundingRadius 圆角的弧度 必须大于0
     */
    public RoundedCornersCenterCrop(int roundingRadius) {
        // A radius of zero or below fails here, so no instance ever holds one.
        Preconditions.checkArgument(roundingRadius > 0,"roundingRadius must be greater than 0.");
        this.roundingRadius = roundingRadius;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersCenterCrop && roundingRadius == ((RoundedCornersCenterCrop) o).roundingRadius;
    }

    @Override
    public int hashCode() {
        // fixed seed combined with the radius
        return (roundingRadius + 527) * 31 - 424737951;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output of b, built from the pool and target size, is passed to h along with the
        // radius.
        return TransformationUtils.h(pool, TransformationUtils.b(pool, toTransform, outWidth, outHeight), roundingRadius);
    }


    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(IDBYTES);

        // Appends the radius as four big-endian bytes after the ID bytes, so radius 8 adds 00 00
        // 00 08.
        byte[] radiusData = ByteBuffer.allocate(4).putInt(roundingRadius).array();
        messageDigest.update(radiusData);
    }
}
