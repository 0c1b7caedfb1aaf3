package com.alberen.utils;

/** Stand-in for the beauty SDK's camera-frame callback. */
public interface FrameAvaiableCb {
    void onUpdateTexImage(float[] matrix);

    void onFrameAvaiable();
}
