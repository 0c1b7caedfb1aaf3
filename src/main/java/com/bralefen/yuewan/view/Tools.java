package com.bralefen.yuewan.view;

import android.graphics.Paint;

/**
 * Text measuring helper of the view utilities.
 */
public class Tools {
    /** The height of a line of text drawn with this paint, in pixels. */
    public static int getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }
}
