/*
 * Prepares an FUFaceDetector2 for frames of a given size. It stores the size and mirroring flag,
 * allocates the frame buffer, and creates and initializes an FUFaceDetector from the model path
 * and bytes. CleanupTask mode 1 undoes this setup.
 */
package com.zalnenix;

import android.content.Context;

import app.math2.ProductRatio;

import com.welsatix.fu.FUFaceDetector;
import com.nativecore.utils.LogDebug;

public final class FaceDetectorInitTask implements Runnable
{
    public final FUFaceDetector2 detector;
    public final int width;
    public final int height;
    public final boolean frontCamera;
    public final Context context;
    public final String modelPath;
    public final byte[] modelData;

    public FaceDetectorInitTask(FUFaceDetector2 detector, int width, int height, boolean frontCamera, Context context, String modelPath, byte[] modelData) {
        this.detector = detector;
        this.width = width;
        this.height = height;
        this.frontCamera = frontCamera;
        this.context = context;
        this.modelPath = modelPath;
        this.modelData = modelData;
    }

    @Override
    public final void run() {
        FUFaceDetector2 detector = this.detector;

        int width = this.width;
        int height = this.height;
        boolean frontCamera = this.frontCamera;
        Context context = this.context;
        String modelPath = this.modelPath;
        byte[] modelData = this.modelData;

        detector.imageWidth = width;
        detector.imageHeight = height;
        // The buffer length comes from ProductRatio.multiplyDivide over the frame size, and is
        // replaced on every run.
        detector.imageData = new byte[ProductRatio.multiplyDivide(width, height,3, 2)];
        detector.mirrored = frontCamera;
        FUFaceDetector faceDetector = new FUFaceDetector();
        detector.faceDetector = faceDetector;
        // The fourth init argument is fixed to true, and frontCamera is passed on for mirroring.
        int ret = faceDetector.init(context, width, height, true, frontCamera, modelPath, modelData);
        // Any nonzero result counts as failure. The detector reference is dropped so the
        // FUFaceDetector2 holds none, while the size and buffer set above stay in place.
        if (ret != 0) {
            LogDebug.e("mediapipe.FUFaceDetector2", "init() error! (ret != MTUtils.ResOK)");
            detector.faceDetector = null;
        }
    }
}
