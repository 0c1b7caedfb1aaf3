/*
 * Tears down one of two detector kinds, chosen by the constructor: mode 0 destroys the shared
 * QhFaceApi native state of a QHFaceAPIManager, and mode 1 releases an FUFaceDetector2's
 * FUFaceDetector and clears its image size and buffer.
 */
package com.zalnenix;

import com.welsatix.fu.FUFaceDetector;

public final class CleanupTask implements Runnable {
    public final int mode;
    public final Object target;

    public CleanupTask(RIFaceDetector.QHFaceAPIManager target) {
        this.target = target;
        this.mode = 0;
    }

    public CleanupTask(FUFaceDetector2 target) {
        this.target = target;
        this.mode = 1;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                RIFaceDetector.QHFaceAPIManager.releaseNative((RIFaceDetector.QHFaceAPIManager) this.target);
                return;
        }

        // Any mode other than 0 ends up here, so target must then be an FUFaceDetector2.
        FUFaceDetector2 detector = (FUFaceDetector2)this.target;
        FUFaceDetector faceDetector = detector.faceDetector;
        if (faceDetector != null) {
            faceDetector.release();
            detector.faceDetector = null;
        }

        detector.imageHeight = 0;
        detector.imageWidth = 0;
        detector.imageData = null;
    }
}
