/*
 * Runs one of three jobs on a RIFaceDetector, chosen by mode. Mode 0 creates the LibYUV2 converter
 * that onBufferReady uses, and mode 1 clears the face queue. Any other value releases the
 * converter, drops the YUV buffer, zeroes the input size and clears the queue. RIFaceDetector.init
 * queues mode 0 on the manager thread.
 */
package com.zalnenix;

import com.libyuv.LibYUV2;
import com.nativecore.utils.LogDebug;

import java.util.Objects;

public final class RIFaceDetectorTask implements Runnable
{
    public final int mode;
    public final RIFaceDetector detector;

    public RIFaceDetectorTask(RIFaceDetector detector, int mode) {
        this.mode = mode;
        this.detector = detector;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                RIFaceDetector detector = this.detector;
                Objects.requireNonNull(detector);
                detector.yuvConverter = new LibYUV2();
                return;
            }
            case 1: {
                RIFaceDetector detector = this.detector;
                // Cleared under facesLock, the same lock updateFaces holds while changing the
                // queue.
                synchronized (detector.facesLock) {
                    detector.facesQueue.clear();
                }
                break;
            }
            default: {
                RIFaceDetector detector = this.detector;
                Objects.requireNonNull(detector);
                LogDebug.i("mediapipe.RIFaceDetector", "release.AsyncQueueEvent() in.");
                LibYUV2 yuvConverter = detector.yuvConverter;
                if (yuvConverter != null) {
                    yuvConverter.b();
                    detector.yuvConverter = null;
                }

                detector.yuvBuffer = null;
                // With the size at zero, the next onBufferReady that computes a nonzero size
                // allocates a fresh buffer.
                detector.inputHeight = 0;
                detector.inputWidth = 0;
                synchronized (detector.facesLock) {
                    detector.facesQueue.clear();
                }

                LogDebug.i("mediapipe.RIFaceDetector", "release.AsyncQueueEvent() out.");
            }
        }
    }
}
