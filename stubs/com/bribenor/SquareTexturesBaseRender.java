package com.bribenor;

import com.bribenor.BaseFilter.BaseFilter;
import com.bribenor.BaseFilter.BaseFilterGroup;

/**
 * Stand-in for the render framework's render that draws its sources as textured quads through a
 * filter chain (GL is a renderer): it builds the chain from the filter given, sizes it with the
 * target and releases it with the render.
 */
public class SquareTexturesBaseRender extends BaseRender {
    protected BaseFilterGroup mBaseFilterGroup = new BaseFilterGroup();

    public SquareTexturesBaseRender() {
    }

    public SquareTexturesBaseRender(BaseFilter filter) {
        mBaseFilterGroup.addBaseFilter(filter);
    }

    @Override
    public void onInitGLResource() {
        if (!mBaseFilterGroup.isInitialized()) {
            mBaseFilterGroup.init(null);
        }
    }

    @Override
    public void sourceSurfaceSizeChanged(SourceBaseSurface sourceSurface) {
        mBaseFilterGroup.onOutputSizeChanged(sourceSurface.getSurfaceWidth(), sourceSurface.getSurfaceHeight());
    }

    @Override
    public void onReleaseGLResource() {
        mBaseFilterGroup.release();
    }

    /** Places the quad's centre at a point of the target, keeping its size. */
    public int setAnchorOnTarget(int x, int y) {
        return setViewport(getDisplayMode(), x - getViewportWidth() / 2, y - getViewportHeight() / 2, getViewportWidth(), getViewportHeight());
    }

    /** Resizes the quad about its centre. */
    public int setSizeOnTarget(int width, int height) {
        int cx = getViewportX() + getViewportWidth() / 2;
        int cy = getViewportY() + getViewportHeight() / 2;
        return setViewport(getDisplayMode(), cx - width / 2, cy - height / 2, width, height);
    }
}
