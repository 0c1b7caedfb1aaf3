package com.alberen.utils;

/**
 * Stand-in for the beauty SDK's effect parameters: indexed strengths (smooth, white, face shape,
 * ...), a makeup mode and the image rotation.
 */
public class EffectParams {
    private final float[] mParams = new float[32];
    private int mMakeupMode;
    private int mImgRotate;

    public float get_effect_param(int index) {
        return mParams[index];
    }

    public void set_effect_param(int index, float value) {
        mParams[index] = value;
    }

    public int get_makeup_mode() {
        return mMakeupMode;
    }

    public void set_makeup_mode(int mode) {
        mMakeupMode = mode;
    }

    public int getImgRotate() {
        return mImgRotate;
    }
}
