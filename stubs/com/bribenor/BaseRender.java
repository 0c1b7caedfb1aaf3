package com.bribenor;

/**
 * Stand-in for the render framework's render node (GL is a renderer): it draws source surfaces
 * onto one target surface at a viewport. It keeps the viewport, display mode, visibility and
 * mirroring; drawing itself does nothing.
 */
public class BaseRender {

    public enum DisplayMode {
        FULL, CLIP, FIT, LANDSCAPE, PORTRAIT
    }

    protected SourceBaseSurface[] mSourceBaseSurfaces;
    protected int mDrawSourceSurfacesRet;
    protected BaseSurface mTargetSurface;
    private boolean mGLResourceInited;
    private DisplayMode mDisplayMode = DisplayMode.FULL;
    private int mViewportX;
    private int mViewportY;
    private int mViewportWidth;
    private int mViewportHeight;
    private boolean mVisible = true;
    private boolean mMirrored;
    private boolean mVerticalFlip;

    /** Called once the render is placed between its sources and its target. */
    public int onConfigGLResource(SourceBaseSurface[] sourceSurfaces) {
        mSourceBaseSurfaces = sourceSurfaces;
        return 0;
    }

    int attach(SourceBaseSurface[] sources, BaseSurface target) {
        mTargetSurface = target;
        int ret = onConfigGLResource(sources);
        if (ret < 0) {
            return ret;
        }
        initGLResource();
        if (target != null) {
            target.attachSourceRender(this);
        }
        return 0;
    }

    public void initGLResource() {
        if (!mGLResourceInited) {
            onInitGLResource();
            mGLResourceInited = true;
        }
    }

    public void releaseGLResource() {
        if (mGLResourceInited) {
            onReleaseGLResource();
            mGLResourceInited = false;
        }
    }

    public boolean isGLResourceInited() {
        return mGLResourceInited;
    }

    public void onInitGLResource() {
    }

    public void onReleaseGLResource() {
    }

    public void preDrawTargetSurface(long timestamp) {
    }

    public void onDrawTargetSurface(long timestamp) {
    }

    public void sourceSurfaceSizeChanged(SourceBaseSurface sourceSurface) {
    }

    /** Lets each source draw its next frame; returns the first failure, else 0. */
    public int drawSourceSurfaces(long timestamp) {
        int ret = 0;
        if (mSourceBaseSurfaces != null) {
            for (SourceBaseSurface source : mSourceBaseSurfaces) {
                if (source != null) {
                    int r = source.drawSurface(timestamp);
                    if (r < 0 && ret == 0) {
                        ret = r;
                    }
                }
            }
        }
        mDrawSourceSurfacesRet = ret;
        return ret;
    }

    public int setViewport(DisplayMode displayMode, int x, int y, int width, int height) {
        mDisplayMode = displayMode;
        mViewportX = x;
        mViewportY = y;
        mViewportWidth = width;
        mViewportHeight = height;
        return 0;
    }

    public DisplayMode getDisplayMode() {
        return mDisplayMode;
    }

    public int getViewportX() {
        return mViewportX;
    }

    public int getViewportY() {
        return mViewportY;
    }

    public int getViewportWidth() {
        return mViewportWidth;
    }

    public int getViewportHeight() {
        return mViewportHeight;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public boolean isMirrored() {
        return mMirrored;
    }

    public void setMirrored(boolean mirrored) {
        mMirrored = mirrored;
    }

    public boolean isVerticalFlip() {
        return mVerticalFlip;
    }

    public void setVerticalFlip(boolean verticalFlip) {
        mVerticalFlip = verticalFlip;
    }

    public BaseSurface getTargetSurface() {
        return mTargetSurface;
    }

    public boolean isTargetSurface(BaseSurface surface) {
        return surface != null && surface == mTargetSurface;
    }

    public Thread getWorkThread() {
        return mTargetSurface != null ? mTargetSurface.getWorkThread() : Thread.currentThread();
    }

    public void release() {
        releaseGLResource();
        if (mTargetSurface != null) {
            mTargetSurface.detachSourceRender(this);
        }
        if (mSourceBaseSurfaces != null) {
            for (SourceBaseSurface source : mSourceBaseSurfaces) {
                if (source != null) {
                    source.detachTargetRender(this);
                }
            }
        }
        mTargetSurface = null;
    }

    private int mRenderPriority;

    /** Renders of higher priority draw later (on top) on their target. */
    public void setRenderPriority(int priority) {
        mRenderPriority = priority;
    }

    public int getRenderPriority() {
        return mRenderPriority;
    }

    /** Sets up the render over its sources (the models say how each is laid out) onto the output. */
    public int init(BaseModel[] models, SourceBaseSurface[] sources, BaseSurface output, boolean createWorkThread) {
        mSourceBaseSurfaces = sources;
        mTargetSurface = output;
        return 0;
    }
}
