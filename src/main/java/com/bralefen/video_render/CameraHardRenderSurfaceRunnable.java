/*
 * Delays a surface-related call on CameraHardRender by capturing the render, a SurfaceTexture and
 * a task number in a Runnable. When run, task 0 calls the first surface method and any other
 * number calls the second.
 */
package com.bralefen.video_render;

import android.graphics.SurfaceTexture;

/**
 * Runs one of the render's queued surface tasks, selected by {@code taskId}.
 */
public final class CameraHardRenderSurfaceRunnable implements Runnable {
    public final int taskId;
    public final CameraHardRender render;
    public final SurfaceTexture surfaceTexture;

    /**
     * The surface texture is only held here and passed through unchanged when the task runs.
     */
    public CameraHardRenderSurfaceRunnable(CameraHardRender render, SurfaceTexture surfaceTexture, int taskId) {
        this.taskId = taskId;
        this.render = render;
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            // Every taskId except 0 selects runQueuedSurfaceTask1.
            default: {
                CameraHardRender.runQueuedSurfaceTask1(this.render, this.surfaceTexture);
                break;
            }
            case 0: {
                CameraHardRender.runQueuedSurfaceTask0(this.render, this.surfaceTexture);
            }
        }
    }
}
