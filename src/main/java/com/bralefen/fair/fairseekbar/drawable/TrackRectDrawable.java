/*
 * Draws a filled rectangle over the drawable's current bounds with whatever paint the base
 * StateDrawable passes to doDraw, and forwards the color state list to that base class unchanged.
 */
package com.bralefen.fair.fairseekbar.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

public class TrackRectDrawable extends StateDrawable {
    public TrackRectDrawable(@NonNull ColorStateList colorStateList) {
        super(colorStateList);
    }

    @Override
    public void doDraw(Canvas canvas, Paint paint) {
        canvas.drawRect(getBounds(), paint);
    }
}
