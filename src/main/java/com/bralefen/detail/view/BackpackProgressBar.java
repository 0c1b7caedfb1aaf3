/*
 * Circular countdown view that keeps its own long max and progress alongside RoundProgressBar's
 * int pair. onDraw first lets the parent draw, then paints over it with the parent's colors and
 * shared paint. It fills a disk while progress is nonzero, strokes a ring, sweeps an arc from the
 * top for progress/max of a turn, and centers the remaining count (max minus progress) followed by
 * "s". The synchronized setters clamp the values and call postInvalidate, so they can be called
 * off the UI thread.
 */
package com.bralefen.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class BackpackProgressBar extends RoundProgressBar {

    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint circlePaint =new Paint(Paint.ANTI_ALIAS_FLAG);// 画实心圆的画笔
    public final Paint progressPaint = new Paint(); // 画圆弧的画笔

    /**
     * These longs are separate from the parent's int max and progress. A call with an int
     * argument, such as setMax(5), picks the parent's int overload and leaves these fields
     * unchanged.
     */
    private long max;
    private long progress;
    private float outerRadius; // 圆环的半径
    private int borderColor; // 边框颜色
    private float borderWidth; // 边框大小
    private int backgroundColor; // 下面大圆背景色
    private int progressColor; // 圆弧的颜色
    private float innerRadius; // 圆弧的半径

    public BackpackProgressBar(Context context) {
        this(context, null);
    }

    public BackpackProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackpackProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void drawBorder(Canvas canvas, int centerX, int centerY) {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
        canvas.drawCircle(centerX, centerY, outerRadius, this.borderPaint);
    }

    /**
     * 画圆
     */
    private void drawCircle(Canvas canvas, int startX, int startY) {
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(backgroundColor);
        canvas.drawCircle(startX, startY, outerRadius, this.circlePaint);
    }

    /**
     * 画圆弧
     */
    private void drawProgress(Canvas canvas, int startX, int startY) {
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);
        // The wedge starts where the finished part ends and sweeps the unfinished part. For
        // example, max 10 and progress 4 give a start of -90+144=54 and a sweep of 216 degrees.
        final RectF rectf = new RectF(
                (float) startX - innerRadius,
                (float) startY - innerRadius,
                (float) startX + innerRadius,
                (float) startY + innerRadius);
        // Nothing is drawn at zero progress, and the check also rules out a zero max in the
        // divisions.
        if (progress > 0 && progress <= max) {
            canvas.drawArc(rectf, (-90L + progress * 360L / max)
                            , (max - progress) * 360L / max
                    , true, this.progressPaint);
        }
    }

    public synchronized long getCurrentProgress() {
        return progress;
    }

    public synchronized long getMaxProgress() {
        return max;
    }


    @Override
    public void onDraw(Canvas canvas) {
        // The parent draws first, using its own int fields, and everything below draws on top of
        // it.
        super.onDraw(canvas);
        // 画最里面的圆
        int centre = getWidth() / 2;
        // The radius is inset by half the stroke width so the ring stays inside the view. For
        // example, a width of 200 and roundWidth 10 give centre 100 and radius 95. Only the width
        // is used.
        int radius = (int) (centre - roundWidth / 2); // 圆环的半径
        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限

        paint.setAntiAlias(true);  //---------消除锯齿
        paint.setColor(super.getCricleColor());  //--------画一个实心圆 而不是镂空一样只能看见小圆环
        float angle = 0;
        // A zero max would divide by zero, so the angle stays 0 in that case. Long integer
        // division truncates: max 60 and progress 15 give 90 degrees.
        if (max != 0) {
            angle = progress * 360 / max;
        }
        paint.setStyle(Paint.Style.FILL);
        if (progress != 0) {
            canvas.drawArc(oval, 0, 360, true, paint);  //---------画圆弧 -----真个圆
        }

        //画中间的小圆
        paint.setColor(super.getCricleMaxColor());  //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE);   //  -----------设置paint样式为空心
        paint.setStrokeWidth(roundWidth);  // ----------------设置小圆的线宽
        canvas.drawCircle(centre, centre, radius, paint);  //画一个中间的小空心圆
        paint.setStrokeWidth(roundWidth);  // ----------------把进度弧画在刚才画的小圆上
        paint.setColor(super.getCricleProgressColor());
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(oval, -90, angle, false, paint); // 根据进度画圆弧

        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT);
        // This local holds the remaining count, not a font size, and it shadows the field. The
        // font size below is therefore read through this.textSize. For example, max 60 and
        // progress 15 show "45s".
        long textSize = max - progress;
        // The width is measured with the same paint used to draw, so subtracting half of it
        // centers the text horizontally.
        float textWidth = paint.measureText(textSize + "s");   // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        if (textIsDisplayable) {
            canvas.drawText(textSize + "s", centre - textWidth / 2, centre + this.textSize / 3, paint);
        }

    }

    /**
     * 设置进度条最大值
     */
    public synchronized void setMax(long maxlen) {
        // Negative values are ignored rather than rejected. Zero is accepted, and onDraw then
        // leaves the angle at 0.
        if (maxlen < 0) {
            return;
        }
        max = maxlen;
    }

    /**
     * 设置进度
     */
    public synchronized void setProgress(long progressGap) {
        // Negative values are ignored, unlike the parent's int version, which throws.
        if (progressGap < 0) {
            return;
        }
        // Values above max are clamped, so the check below always stores the value and posts a
        // redraw, which works from any thread.
        if (progressGap > max) {
            progressGap = max;
        }
        if (progressGap <= max) {
            progress = progressGap;
            postInvalidate();
        }
    }

}
