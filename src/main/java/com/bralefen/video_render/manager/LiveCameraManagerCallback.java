/*
 * Callback contract a live camera manager uses to pass YUV frames, whose returned bytes come back
 * to it, along with face, rotation, flash, facing, open/close and preview-size events.
 */
package com.bralefen.video_render.manager;

public interface LiveCameraManagerCallback {
    byte[] onCapYuv2(byte[]yuv, int width, int height, long timestamp);
    void onFaceFind(boolean find);
    void onRotate(int rotate);
    void onFlashOpen(boolean isotg);
    void onCameraFaceFront(boolean isFront);
    void onOpenCameraSuccess();
    void onOpenCameraError();
    void onCloseCameraSuccess();
    void onSwitchCameraClose();
    void onCameraOrientation(int cameraOrientation);
    void onCameraPreviewSize(int cameraIndex, int facing, int width,int height);
}
