/*
 * A moving bitmap sprite: configure centers the image on a point and sets scale, speed and
 * rotation; update moves it by its speed once per call and reports whether it is still on screen;
 * draw renders it rotated and scaled about the bitmap center. init puts a particle back at its
 * start position and full opacity for reuse. mImage must be set, as the three-argument constructor
 * does, before configure.
 */
package com.bralefen.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class Particle {
    public Bitmap mImage;

    public float mScale = 1f;

    public int mAlpha = 255;

    private float mInitialX;
    private float mInitialY;
    public float mCurrentX;
    public float mCurrentY;
    public float mInitialRotation = 0;
    private float mRotation;
    public float mRotationSpeed = 0;
    public float mSpeedX = 0;
    public float mSpeedY = 0;
    public float mAccelerationX;
    public float mAccelerationY;
    public long mStartingMilisecond;

    private Matrix mMatrix = new Matrix();
    private Paint mPaint = new Paint();
    private int mViewWidth;
    private int mViewHeight;
    private int mBitmapHalfWidth;
    private int mBitmapHalfHeight;
    private int bitmapWidth;

    public void configure(float unrotatedX,
                          float unrotatedY,
                          float scale,
                          float speedX,
                          float speedY,
                          float rotation) {
        // Half sizes use integer division, so a 41 by 21 bitmap gives 20 and 10.
        bitmapWidth = mImage.getWidth();
        mBitmapHalfWidth = bitmapWidth / 2;
        mBitmapHalfHeight = mImage.getHeight() / 2;

        // Stores the top-left corner so the image is centered on the given point; a 40 by 20
        // bitmap at (100, 50) starts at (80, 40).
        mInitialX = unrotatedX - mBitmapHalfWidth;
        mInitialY = unrotatedY - mBitmapHalfHeight;

        mCurrentX = mInitialX;
        mCurrentY = mInitialY;

        mScale = scale;

        mSpeedX = speedX;
        mSpeedY = speedY;

        mRotation = rotation;
        // Rotation is given in turns and stored in degrees, so 0.25 becomes 90.
        mRotation *= 360;
    }

    public void draw(Canvas canvas) {
        mMatrix.reset();

        // Rotation and scale are applied about the bitmap center before moving the image to its
        // current top-left position.
        mMatrix.postRotate(mRotation, mBitmapHalfWidth, mBitmapHalfHeight);
        mMatrix.postScale(mScale, mScale, mBitmapHalfWidth, mBitmapHalfHeight);
        mMatrix.postTranslate(mCurrentX, mCurrentY);

        mPaint.setAlpha(mAlpha);
        canvas.drawBitmap(mImage, mMatrix, mPaint);
    }

    public void init() {

        mAlpha = 255;
        mCurrentX = mInitialX;
        mCurrentY = mInitialY;
    }

    public Particle(Bitmap s, int width, int height) {
        this();
        mImage = s;
        mViewWidth = width;
        mViewHeight = height;
    }

    public Particle() {
    }

    public boolean update() {
        mCurrentX += mSpeedX;
        mCurrentY += mSpeedY;
        // Returns false once the left edge reaches the view width, the top reaches the view
        // height, or the image lies a full bitmap width past the left edge.
        return !((mCurrentX >= mViewWidth) || (mCurrentY >= mViewHeight) || (mCurrentX < -bitmapWidth));
    }

}
