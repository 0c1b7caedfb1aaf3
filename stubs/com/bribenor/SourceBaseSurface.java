/*
 * Maps each target surface to the render that draws this source there, in insertion order, and
 * each per-target setter looks up that render, returning -1 when the target has none. init,
 * getTextureID and onDrawSurface return 0 and draw nothing, while getTextureMatrix always returns
 * -1 and leaves the matrix unfilled. release calls release on each target render, clears the map,
 * drops the GL resources if they were set up, then runs the base surface's release.
 */
package com.bribenor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the render framework's source surface (GL is a renderer): something drawn onto
 * target surfaces, one BaseRender per target, each with its own viewport, visibility, mirroring
 * and z-order. Frames are not drawn.
 */
public class SourceBaseSurface extends BaseSurface {

    private final Map<BaseSurface, BaseRender> mTargetRenders = new LinkedHashMap<>();
    private boolean mGLResourceInited;
    private int mFrameRate;
    private Object mBoundTargetFramebuffer;
    private final boolean mEnableThreadSwitch;

    public SourceBaseSurface() {
        this(false);
    }

    /** enableThreadSwitch: the surface may be used from threads other than its work thread. */
    public SourceBaseSurface(boolean enableThreadSwitch) {
        mEnableThreadSwitch = enableThreadSwitch;
    }

    public boolean isThreadSwitchEnabled() {
        return mEnableThreadSwitch;
    }

    public int init() {
        return 0;
    }

    public BaseRender newDefaultBaseRender() {
        return new BaseRender();
    }

    public BaseGLUtils.TextureType getTextureType() {
        return BaseGLUtils.TextureType.TEXTURE_2D;
    }

    public BaseGLUtils.BlendSrcType getBlendSrcType() {
        return BaseGLUtils.BlendSrcType.BLEND_SRC_ALPHA;
    }

    public int getTextureID() {
        return 0;
    }

    public int getTextureMatrix(float[] matrix) {
        return -1;
    }

    public int frameRate() {
        return mFrameRate;
    }

    public void setFrameRate(int frameRate) {
        mFrameRate = frameRate;
    }

    void ensureGLResource() {
        if (!mGLResourceInited) {
            onInitGLResource();
            mGLResourceInited = true;
        }
    }

    void dropGLResource() {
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

    public int beforeDrawSurface() {
        TargetBaseSurfaceInterface targetInterface = getTargetBaseSurfaceInterface();
        return targetInterface != null ? targetInterface.beforeDrawSurface() : 0;
    }

    public int onDrawSurface(long timestamp) {
        return 0;
    }

    public int afterDrawSurface(int onDrawSurfaceRet) {
        TargetBaseSurfaceInterface targetInterface = getTargetBaseSurfaceInterface();
        return targetInterface != null ? targetInterface.afterDrawSurface(onDrawSurfaceRet) : onDrawSurfaceRet;
    }

    /** One frame: the before hook, the draw, the after hook. */
    public int drawSurface(long timestamp) {
        int ret = beforeDrawSurface();
        if (ret < 0) {
            return ret;
        }
        return afterDrawSurface(onDrawSurface(timestamp));
    }

    public void setBoundTargetFramebuffer(Object framebuffer) {
        mBoundTargetFramebuffer = framebuffer;
    }

    @Override
    public int setSurfaceSize(int width, int height) {
        super.setSurfaceSize(width, height);
        for (BaseRender render : new ArrayList<>(mTargetRenders.values())) {
            render.sourceSurfaceSizeChanged(this);
        }
        return 0;
    }

    void addTargetRender(BaseSurface target, BaseRender render) {
        mTargetRenders.put(target, render);
    }

    void detachTargetRender(BaseRender render) {
        mTargetRenders.values().remove(render);
    }

    public BaseRender getTargetRender(BaseSurface target) {
        return mTargetRenders.get(target);
    }

    public List<BaseSurface> getTargetSurfaces() {
        return new ArrayList<>(mTargetRenders.keySet());
    }

    public int setViewportOnTarget(BaseSurface target, BaseRender.DisplayMode displayMode, int x, int y, int width,
                                   int height) {
        BaseRender render = getTargetRender(target);
        return render == null ? -1 : render.setViewport(displayMode, x, y, width, height);
    }

    public int setVisibleOnTarget(BaseSurface target, boolean visible) {
        BaseRender render = getTargetRender(target);
        if (render == null) {
            return -1;
        }
        render.setVisible(visible);
        return 0;
    }

    public int setMirroredOnTarget(BaseSurface target, boolean mirrored) {
        BaseRender render = getTargetRender(target);
        if (render == null) {
            return -1;
        }
        render.setMirrored(mirrored);
        return 0;
    }

    public int setZOrderAtTheTopOfTarget(BaseSurface target) {
        BaseRender render = getTargetRender(target);
        return render == null || target == null ? -1 : target.setSourceRenderZOrderAtTheTop(render);
    }

    public int setZOrderAtTheBottomOfTarget(BaseSurface target) {
        BaseRender render = getTargetRender(target);
        return render == null || target == null ? -1 : target.setSourceRenderZOrderAtTheBottom(render);
    }

    @Override
    public void release() {
        for (BaseRender render : new ArrayList<>(mTargetRenders.values())) {
            render.release();
        }
        mTargetRenders.clear();
        dropGLResource();
        super.release();
    }
}
