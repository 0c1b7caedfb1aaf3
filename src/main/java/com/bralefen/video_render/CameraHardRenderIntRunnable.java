/*
 * Turns a task number and an int value into a call on CameraHardRender, so a queued int task can
 * run later as a plain Runnable. Task 0 and task 1 each have their own method, and any other
 * number runs the third.
 */
package com.bralefen.video_render;

/**
 * Runs one of the render's queued tasks that take an int value, selected by {@code taskId}.
 */
public final class CameraHardRenderIntRunnable implements Runnable {
    public final int taskId;
    public final int value;
    public final CameraHardRender render;

    /**
     * The render and value are stored as given and only read when run() executes, on whatever
     * thread runs this Runnable.
     */
    public CameraHardRenderIntRunnable(CameraHardRender render, int value, int taskId) {
        this.taskId = taskId;
        this.render = render;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            // Any taskId other than 0 or 1, negatives included, lands here, so an unknown number
            // still runs a task rather than doing nothing.
            default: {
                CameraHardRender.runQueuedIntTask2(this.render, this.value);
                break;
            }
            case 1: {
                CameraHardRender.runQueuedIntTask1(this.render, this.value);
                break;
            }
            case 0: {
                CameraHardRender.runQueuedIntTask0(this.render, this.value);
            }
        }
    }
}
