/*
 * Defers one of two calls into a Runnable that holds an owner and an argument. Kind 0 notifies a
 * Video2BaseSurface listener through PlayerListener.notifyListener. Kind 1 hands a
 * detecting-buffer callback to RenderManagerBaseRender.applyDetectingBufferInterface.
 */
package com.bribenor;

import com.zalnenix.MPUtils;

public final class RenderManagerTask implements Runnable {

    /**
     * Fixed by the constructor used, and it decides how owner and argument are cast in run().
     */
    public final int kind;

    public final Object owner;

    public final Object argument;

    public RenderManagerTask(RenderManagerBaseRender renderManagerBaseRender, MPUtils.DetectingBufferInterface detectingBufferInterface) {
        this.kind = 1;
        this.owner = renderManagerBaseRender;
        this.argument = detectingBufferInterface;
    }

    public RenderManagerTask(Video2BaseSurface.PlayerListener playerListener, Video2BaseSurface.Video2BaseSurfaceListener listener) {
        this.kind = 0;
        this.owner = playerListener;
        this.argument = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        // Any kind other than 0 can only be 1, so the render-manager casts are the ones that
        // apply.
        if (i == 0) {
            Video2BaseSurface.PlayerListener.notifyListener((Video2BaseSurface.PlayerListener) this.owner, (Video2BaseSurface.Video2BaseSurfaceListener) this.argument);
        } else {
            RenderManagerBaseRender.applyDetectingBufferInterface((RenderManagerBaseRender) this.owner, (MPUtils.DetectingBufferInterface) this.argument);
        }
    }
}
