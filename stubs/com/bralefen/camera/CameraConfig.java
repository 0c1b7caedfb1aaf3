package com.bralefen.camera;

/** Stand-in for the camera device's configuration: preview and video sizes. */
public class CameraConfig {
    public int DEFULT_WIDTH = 1280;
    public int DEFULT_HEIGHT = 720;
    public int DEFULT_VIDEO_WIDTH = 720;
    public int DEFULT_VIDEO_HEIGHT = 1280;
    public int videoWidth = 720;
    public int videoHeight = 1280;
}
