package com.google.mediapipe.framework;

/** Stand-in for MediaPipe's GPU texture frame (MediaPipe is a native detector). */
public interface TextureFrame {
    int getTextureName();

    int getWidth();

    int getHeight();

    long getTimestamp();

    void release();
}
