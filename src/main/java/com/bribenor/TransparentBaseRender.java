/*
 * Draws the first source through a single TransparentFilter built for that source's texture type,
 * and lets the alpha change at runtime. setAlpha acts only on the render's work thread and returns
 * -1 from any other thread.
 */
package com.bribenor;

import com.nativecore.utils.LogDebug;
import com.bribenor.BaseFilter.TransparentFilter;

public class TransparentBaseRender extends SquareTexturesBaseRender {
    private static final String TAG = "BaseRender.TransparentBaseRender";

    @Override
    public int onConfigGLResource(SourceBaseSurface[] sources) {
        // Only the first source is checked and used; any extra sources are accepted.
        if (sources == null || sources.length < 1 || sources[0] == null) {
            LogDebug.e(TAG, "onConfigGLResource() error! (sources == null || sources.length < 1 || sources[0] == null)");

            return -1;
        }

        mBaseFilterGroup.addBaseFilter(new TransparentFilter(sources[0].getTextureType()));

        return super.onConfigGLResource(sources);
    }

    /**
     * Returns 0 once the alpha is applied.
     */
    public int setAlpha(final float alpha) {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "setAlpha() error! (mWorkThread != Thread.currentThread())");

            return -1;
        }

        ((TransparentFilter) mBaseFilterGroup.getMainBaseFilter()).setAlpha(alpha);

        return 0;
    }
}
