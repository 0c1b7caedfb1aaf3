/*
 * Runs one of two lock-guarded steps on a detector's faceManager queue. Kind 0 clears event 0 and
 * passes a kind-1 RIFaceDetectorTask along. Every other kind acts as release: it clears event 0
 * with no task, queues a kind-2 RIFaceDetectorTask as event 1, and then drops the queue reference.
 */
package com.bribenor;

import com.zalnenix.RIFaceDetector;
import com.zalnenix.RIFaceDetectorTask;
import com.nativecore.utils.LogDebug;
import com.utils.thread.BaseThreadEx;

import java.util.Objects;

public final class FaceDetectorTask implements Runnable {

    /**
     * 0 selects the queue step; any other value runs the release path.
     */
    public final int kind;

    public final RIFaceDetector detector;

    public FaceDetectorTask(RIFaceDetector detector, int kind) {
        this.kind = kind;
        this.detector = detector;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                RIFaceDetector faceDetector = this.detector;
                // The detector's bufferLock is held so the null check and the use of faceManager
                // see the same queue while another thread may be releasing it.
                synchronized (faceDetector.bufferLock) {
                    BaseThreadEx thread = faceDetector.faceManager;
                    if (thread != null) {
                        thread.AsyncQueueClearEvent(0, new RIFaceDetectorTask(faceDetector, 1));
                    }
                }
                return;
            }
            default: {
                RIFaceDetector faceDetector = this.detector;
                Objects.requireNonNull(faceDetector);
                LogDebug.i("mediapipe.RIFaceDetector", "release() in.");
                synchronized (faceDetector.bufferLock) {
                    BaseThreadEx thread = faceDetector.faceManager;
                    if (thread != null) {
                        // The field is read twice here. This is only valid because the lock is
                        // still held and nothing has cleared it yet.
                        thread.AsyncQueueClearEvent(0, null);
                        faceDetector.faceManager.AsyncQueueEvent(1, new RIFaceDetectorTask(faceDetector, 2));
                        // Cleared after the final event is queued. Later tasks of either kind then
                        // find null and do nothing, so a second release is a no-op.
                        faceDetector.faceManager = null;
                    }
                }
                LogDebug.i("mediapipe.RIFaceDetector", "release() out.");
                return;
            }
        }
    }
}
