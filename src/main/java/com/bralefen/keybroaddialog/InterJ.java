/*
 * Eases animation progress with -1.7x^5 + 8.1x^4 - 13.1x^3 + 7.7x^2, mapping 0 to 0 and 1 to 1.
 */
package com.bralefen.keybroaddialog;

import android.view.animation.Interpolator;

public class InterJ implements Interpolator {
    @Override
    public float getInterpolation(float x) {
        float x2 = x * x;
        float x3 = x * x2;
        return (float) (x3 * -1.7 * x2 + 8.1F * x2 * x2 + x3 * -13.1F + x2 * 7.7F);
    }
}
