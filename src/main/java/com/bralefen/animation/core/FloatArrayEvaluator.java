/*
 * Interpolates float arrays element by element for property animators, optionally writing every
 * result into one reused array.
 */
package com.bralefen.animation.core;

import android.animation.TypeEvaluator;

public class FloatArrayEvaluator implements TypeEvaluator<float[]> {
    private float[] mArray;

    public FloatArrayEvaluator() {
    }

    public FloatArrayEvaluator(float[] reuse) {
        mArray = reuse;
    }

    @Override
    public float[] evaluate(float fraction, float[] startValue, float[] endValue) {
        // With a reuse array, each call overwrites and returns that same array, and its length
        // sets the element count.
        float[] array = mArray != null ? mArray : new float[startValue.length];
        for (int i = 0; i < array.length; i++) {
            final float start = startValue[i];
            // e.g. fraction 0.25, start 2, end 10: 2 + 8*0.25 = 4.
            array[i] = start + (endValue[i] - start) * fraction;
        }
        return array;
    }
}
