package com.bralefen.camera;

import android.hardware.Camera;

/** Stand-in for the camera device helper, over android.hardware.Camera. */
public class CameraHelper {

    public static int getCameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    public static boolean hasFrontCamera() {
        return getCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT) >= 0;
    }

    /** The rotation that shows the camera's image upright at the activity's rotation. */
    public static int getCameraDisplayOrientation(int cameraId, int activityRotation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + activityRotation) % 360) % 360;
        }
        return (info.orientation - activityRotation + 360) % 360;
    }

    public boolean isFrontCamera(int cameraId) {
        return cameraId >= 0 && cameraId == getCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public Camera openCamera(int cameraId) {
        return Camera.open(cameraId);
    }

    public Camera openFrontCamera() {
        return openCamera(getCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT));
    }

    public Camera openBackCamera() {
        return openCamera(getCameraId(Camera.CameraInfo.CAMERA_FACING_BACK));
    }
}
