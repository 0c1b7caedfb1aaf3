/*
 * Wraps one of four unrelated targets in a Runnable so it can be posted elsewhere. Each
 * constructor fixes a kind code, and run() switches on it to pick the action. Kinds 0 and 1 pass
 * the renderer or thread to that class's static runPostedTask helper, and kind 2 releases the face
 * detector.
 */
package com.bribenor;

import com.zalnenix.FUFaceDetector2;

public final class DispatchRunnable implements Runnable {

    /**
     * Set only by the constructors, so it is always 0 to 3 and always matches the runtime type of
     * target.
     */
    public final int kind;

    public final Object target;

    public DispatchRunnable(BaseGLRenderer baseGLRenderer) {
        this.kind = 0;
        this.target = baseGLRenderer;
    }

    public DispatchRunnable(BaseGLThread baseGLThread) {
        this.kind = 1;
        this.target = baseGLThread;
    }

    public DispatchRunnable(FUFaceDetector2 faceDetector) {
        this.kind = 2;
        this.target = faceDetector;
    }

    public DispatchRunnable(Video2BaseSurface.Video2BaseSurfaceListener listener) {
        this.kind = 3;
        this.target = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        if (kind == 0) {
            BaseGLRenderer.runPostedTask((BaseGLRenderer) this.target);
            return;
        }
        // Any kind other than 1 and 2 reaching here is 3, so the target is cast to the listener
        // and onFirstFrame is fired.
        if (kind != 1) {
            if (kind != 2) {
                ((Video2BaseSurface.Video2BaseSurfaceListener) this.target).onFirstFrame();
            } else {
                ((FUFaceDetector2) this.target).release();
            }
        } else {
            BaseGLThread.runPostedTask((BaseGLThread) this.target);
        }
    }
}
