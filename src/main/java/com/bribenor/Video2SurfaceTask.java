/*
 * Defers one of three PlayerListener handlers: 0 queries the surface, 1 handles segment prepared,
 * and any other value handles segment complete.
 */
package com.bribenor;

public final class Video2SurfaceTask implements Runnable {

    public final int kind;

    public final Video2BaseSurface.PlayerListener playerListener;

    public Video2SurfaceTask(Video2BaseSurface.PlayerListener playerListener, int i) {
        this.kind = i;
        this.playerListener = playerListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        if (i == 0) {
            Video2BaseSurface.PlayerListener.handleQuerySurface(this.playerListener);
        } else if (i != 1) {
            Video2BaseSurface.PlayerListener.handleSegComplete(this.playerListener);
        } else {
            Video2BaseSurface.PlayerListener.handleSegPrepared(this.playerListener);
        }
    }
}
