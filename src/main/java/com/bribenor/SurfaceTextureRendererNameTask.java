/*
 * Defers opening or closing a named model on a SurfaceTextureGLRenderer. Kind 0 calls
 * openMPModelDirect with the name.
 */
package com.bribenor;

public final class SurfaceTextureRendererNameTask implements Runnable {

    public final int kind;

    public final SurfaceTextureGLRenderer renderer;

    public final String name;

    public SurfaceTextureRendererNameTask(SurfaceTextureGLRenderer surfaceTextureGLRenderer, String str, int i) {
        this.kind = i;
        this.renderer = surfaceTextureGLRenderer;
        this.name = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every nonzero kind closes the model, so only 0 opens it.
        if (this.kind != 0) {
            SurfaceTextureGLRenderer.closeMPModelDirect(this.renderer, this.name);
        } else {
            SurfaceTextureGLRenderer.openMPModelDirect(this.renderer, this.name);
        }
    }
}
