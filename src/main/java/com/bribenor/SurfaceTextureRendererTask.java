/*
 * Defers one no-argument lifecycle call on a SurfaceTextureGLRenderer, selected by kind.
 */
package com.bribenor;

public final class SurfaceTextureRendererTask implements Runnable {

    /**
     * 0 closes face mesh, 1 prepares GL, 2 releases GL, 3 pauses and 4 resumes. Any other value
     * closes hands.
     */
    public final int kind;

    public final SurfaceTextureGLRenderer renderer;

    public SurfaceTextureRendererTask(SurfaceTextureGLRenderer surfaceTextureGLRenderer, int i) {
        this.kind = i;
        this.renderer = surfaceTextureGLRenderer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                SurfaceTextureGLRenderer.closeMPFaceMeshDirect(this.renderer);
                return;
            case 1:
                SurfaceTextureGLRenderer.onGLPrepareDirect(this.renderer);
                return;
            case 2:
                SurfaceTextureGLRenderer.onGLReleaseDirect(this.renderer);
                return;
            case 3:
                SurfaceTextureGLRenderer.onGLPauseDirect(this.renderer);
                return;
            case 4:
                SurfaceTextureGLRenderer.onGLResumeDirect(this.renderer);
                return;
            // Reached for any kind outside 0 to 4, including negative values.
            default:
                SurfaceTextureGLRenderer.closeMPHandsDirect(this.renderer);
                return;
        }
    }
}
