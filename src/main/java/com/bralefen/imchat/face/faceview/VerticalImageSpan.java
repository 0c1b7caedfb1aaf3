/*
 * ImageSpan that centres its drawable vertically in the text line and reports font metrics sized
 * to the drawable.
 */
package com.bralefen.imchat.face.faceview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {
    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    public VerticalImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = this.getDrawable();
        canvas.save();
        // center the drawable vertically inside the line
        canvas.translate(x, (float) (((bottom - top) - drawable.getBounds().bottom) / 2 + top));
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * For a 40-pixel drawable and a 32-pixel font, ascent is -28 and descent 12, so 40 pixels in
     * all. The width is the bounds' right edge.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = this.getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            int fontHeight = fontMetrics.bottom - fontMetrics.top;
            int drawableHalf = (rect.bottom - rect.top) / 2;
            int fontQuarter = fontHeight / 4;
            int below = drawableHalf - fontQuarter;
            fm.ascent = -(drawableHalf + fontQuarter);
            fm.top = -(drawableHalf + fontQuarter);
            fm.bottom = below;
            fm.descent = below;
        }

        return rect.right;
    }
}
