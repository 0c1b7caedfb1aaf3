/*
 * Packs a render and a task number into a Runnable, so the matching CameraHardRender task can be
 * queued and run later. run() picks one of thirteen static methods: numbers 0 to 11 each map to
 * their own method, and every other value maps to the thirteenth.
 */
package com.bralefen.video_render;

/**
 * Runs one of the render's queued tasks, selected by {@code taskId}.
 */
public final class CameraHardRenderRunnable implements Runnable {
    public final int taskId;
    public final CameraHardRender render;

    /**
     * Nothing is checked here. A taskId outside 0 to 11 is accepted and only has an effect at run
     * time.
     */
    public CameraHardRenderRunnable(CameraHardRender render, int taskId) {
        this.taskId = taskId;
        this.render = render;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            // Reached by every taskId not listed below, for example 12, 13 or -1, all of which
            // call runQueuedTask12.
            default: {
                CameraHardRender.runQueuedTask12(this.render);
                break;
            }
            case 11: {
                CameraHardRender.runQueuedTask11(this.render);
                break;
            }
            case 10: {
                CameraHardRender.runQueuedTask10(this.render);
                break;
            }
            case 9: {
                CameraHardRender.runQueuedTask9(this.render);
                break;
            }
            case 8: {
                CameraHardRender.runQueuedTask8(this.render);
                break;
            }
            case 7: {
                CameraHardRender.runQueuedTask7(this.render);
                break;
            }
            case 6: {
                CameraHardRender.runQueuedTask6(this.render);
                break;
            }
            case 5: {
                CameraHardRender.runQueuedTask5(this.render);
                break;
            }
            case 4: {
                CameraHardRender.runQueuedTask4(this.render);
                break;
            }
            case 3: {
                CameraHardRender.runQueuedTask3(this.render);
                break;
            }
            case 2: {
                CameraHardRender.runQueuedTask2(this.render);
                break;
            }
            case 1: {
                CameraHardRender.runQueuedTask1(this.render);
                break;
            }
            // The last case needs no break because no statement follows it.
            case 0: {
                CameraHardRender.runQueuedTask0(this.render);
            }
        }
    }
}
