package com.google.mediapipe.framework;

/**
 * Stand-in for MediaPipe's app-owned texture frame: a texture name and size with a timestamp and
 * an in-use flag that release clears; waitUntilReleased blocks while it is in use.
 */
public class AppTextureFrame implements TextureFrame {
    private final int mTextureName;
    private final int mWidth;
    private final int mHeight;
    private long mTimestamp;
    private boolean mInUse;

    public AppTextureFrame(int textureName, int width, int height) {
        mTextureName = textureName;
        mWidth = width;
        mHeight = height;
    }

    @Override
    public int getTextureName() {
        return mTextureName;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    public synchronized boolean getInUse() {
        return mInUse;
    }

    public synchronized void setInUse() {
        mInUse = true;
    }

    @Override
    public synchronized void release() {
        mInUse = false;
        notifyAll();
    }

    public synchronized void waitUntilReleased() throws InterruptedException {
        while (mInUse) {
            wait();
        }
    }
}
