/*
 * Maps animation progress t through -1.7t⁵ + 8.1t⁴ - 13.1t³ + 7.7t², which gives 0 at t=0 and 1 at
 * t=1.
 */
package com.bralefen.main.keybroaddialog;

import android.view.animation.Interpolator;

public class InterJ implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) (input * input * input * -1.7 * (input * input) + 8.1f * (input * input) * (input * input) - input * input * input * 13.1f + input * input * 7.7f);
    }
}
