/*
 * Centers an image span vertically on its text line: getSize reshapes the line's font metrics
 * around the drawable's height, and draw offsets the image to the middle of the line box.
 */
package com.bralefen.face.faceview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable d) {
        super(d);
    }

    public VerticalImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // 在行内垂直居中绘制
        int transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect b = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = b.bottom - b.top;
            // For a drawable 40 tall and a font 32 tall, ascent and top become -(20 + 8) = -28 and
            // descent and bottom become 20 - 8 = 12, so the line is 40 tall.
            int centerY = drHeight / 2 - fontHeight / 4;
            int top = -(drHeight / 2 + fontHeight / 4);
            fm.ascent = top;
            fm.descent = centerY;
            fm.top = top;
            fm.bottom = centerY;
        }
        // The right edge equals the span width when the bounds start at zero.
        return b.right;
    }
}
