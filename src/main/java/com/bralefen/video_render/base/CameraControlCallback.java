package com.bralefen.video_render.base;

/**
 * Camera state changes reported by a camera render.
 */
public interface CameraControlCallback {
    void onFaceFront(boolean isFront);

    void onFlashOpen(boolean isOpen);

    void onPreviewSize(int width, int height);

    void onSupportFlash(boolean isSupport);
}
