package com.bribenor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the render framework's drawing target (GL is a renderer): it keeps its size, the
 * renders drawn onto it in z-order and the thread that owns it; nothing is drawn.
 */
public class BaseSurface {

    /** Hooks run around drawing onto a target (e.g. binding a framebuffer). */
    public static class TargetBaseSurfaceInterface {
        private final boolean autoRelease;

        public TargetBaseSurfaceInterface(boolean autoRelease) {
            this.autoRelease = autoRelease;
        }

        public boolean isAutoRelease() {
            return autoRelease;
        }

        public int beforeDrawSurface() {
            return 0;
        }

        public int afterDrawSurface(int onDrawSurfaceRet) {
            return onDrawSurfaceRet;
        }

        /** Draws the surface onto its target through these hooks. */
        public int drawSurfaceOnTarget(TargetBaseSurfaceInterface target, long timestamp) {
            int ret = target.beforeDrawSurface();
            return target.afterDrawSurface(ret);
        }

        /** Targets that are framebuffers hold their image upside down. */
        public boolean isVerticalFlip() {
            return false;
        }
    }

    protected int mSurfaceWidth;
    protected int mSurfaceHeight;
    private Thread mWorkThread = Thread.currentThread();
    private TargetBaseSurfaceInterface mTargetInterface;
    /** Renders drawn onto this surface, bottom first. */
    protected final List<BaseRender> mSourceRenders = new ArrayList<>();

    /** Colour the surface is cleared with before its renders draw (RGBA, 0..1). */
    protected final float[] mBackgroundColor = new float[4];

    public void setBackgroundColor(float r, float g, float b, float a) {
        mBackgroundColor[0] = r;
        mBackgroundColor[1] = g;
        mBackgroundColor[2] = b;
        mBackgroundColor[3] = a;
    }

    public int getSurfaceWidth() {
        return mSurfaceWidth;
    }

    public int getSurfaceHeight() {
        return mSurfaceHeight;
    }

    public int setSurfaceSize(int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        return 0;
    }

    public Thread getWorkThread() {
        return mWorkThread;
    }

    public void setWorkThread(Thread thread) {
        mWorkThread = thread;
    }

    public TargetBaseSurfaceInterface getTargetBaseSurfaceInterface() {
        return mTargetInterface;
    }

    public void setTargetBaseSurfaceInterface(TargetBaseSurfaceInterface targetInterface) {
        mTargetInterface = targetInterface;
    }

    void attachSourceRender(BaseRender render) {
        if (!mSourceRenders.contains(render)) {
            mSourceRenders.add(render);
        }
    }

    void detachSourceRender(BaseRender render) {
        mSourceRenders.remove(render);
    }

    public List<BaseRender> getSourceRenders() {
        return new ArrayList<>(mSourceRenders);
    }

    public int setSourceRenderZOrderAtTheTop(BaseRender render) {
        if (!mSourceRenders.remove(render)) {
            return -1;
        }
        mSourceRenders.add(render);
        return 0;
    }

    public int setSourceRenderZOrderAtTheBottom(BaseRender render) {
        if (!mSourceRenders.remove(render)) {
            return -1;
        }
        mSourceRenders.add(0, render);
        return 0;
    }

    public void release() {
        for (BaseRender render : new ArrayList<>(mSourceRenders)) {
            render.release();
        }
        mSourceRenders.clear();
    }
}
