package com.zalnenix;

import android.content.Context;
import android.hardware.Camera;

/**
 * Stand-in for the MediaPipe glue's shared types (MediaPipe is a device-side detector): camera
 * image buffers, the listener and landmark interfaces, and the camera-orientation helpers.
 */
public class MPUtils {

    public static class ImageBuffer {
        public byte[] data;
        public int width;
        public int height;
        public int format;
        public int flags;
        public int cameraId;
        public int displayRotation;
        public int sensorOrientation;
        public long timestamp;
        public float[] transformMatrix = new float[16];
    }

    /** Refinement flags a landmark reader fills in. */
    public static class MPWapper {
        public boolean a;
        public boolean enabled;
    }

    public interface OnBufferListener {
        int onBufferReady(ImageBuffer image);
    }

    public interface DetectingBufferInterface {
        int registerBufferListener(OnBufferListener listener);
    }

    public interface OnBufferAvailableListener {
        void onBufferAvailable(DetectingBufferInterface bufferManager);
    }

    public interface LandmarksInterface {
        int getLandmarksSize();

        int getLandmarks(long timestamp, float[] landmarks, float[] matrix, MPWapper wapper, int flags);
    }

    public interface TextureFrameInterface {
        boolean isTextureReady();

        void processTextureFrame(com.google.mediapipe.framework.AppTextureFrame frame);
    }

    public interface ProcessorListener {
        void onProcessed(long timestamp, int width, int height);
    }

    public interface MediaPipeInterface {
    }

    public static Camera.CameraInfo getCameraInfo(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(cameraId, info);
        } catch (RuntimeException e) {
            // no such camera: the info keeps its defaults
        }
        return info;
    }

    /** The rotation that turns the camera image upright for its display rotation. */
    public static int computeDisplayRotation(ImageBuffer image) {
        Camera.CameraInfo info = getCameraInfo(image.cameraId);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation + image.displayRotation) % 360;
        }
        return (info.orientation - image.displayRotation + 360) % 360;
    }

    /** MediaPipe's native asset manager: nothing native to set up here. */
    public static boolean initializeNativeAssetManager(Context context, String debugPath) {
        return context != null;
    }
}
