/*
 * A two-thumb range slider: it draws a rounded track, a coloured segment between minValue and
 * maxValue, and two thumb bitmaps, and lets the user drag either thumb. The constructor reads
 * styled attributes and prescales the thumb image. onMeasure sets measuredWidth, and onSizeChanged
 * derives trackWidth from it. Both onDraw and onTouchEvent map values to pixels with value *
 * trackWidth / max, so positions only make sense after a layout pass. minActive is shared by
 * drawing and touch handling: it picks which thumb is drawn on top and which is hit-tested first.
 * DhdBarCallBack gets updates while dragging and once when the gesture ends.
 */
package com.elnoro.chat.blindbox.bar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.elnoro.chat.blindbox.R;

public class DoubleSeekBar extends View {

    //总宽度
    public int measuredWidth;

    //bar的高度
    public float barHeight = 0;

    //滑块的宽度
    public float thumbWidth = 0;

    public Bitmap thumbBitmap;

    //背景画笔
    public Paint backgroundPaint;

    //进度
    public Paint progressPaint;
    public Paint bitmapPaint;

    //轨道的宽度
    public float trackWidth;

    //轨道的厚度
    public int trackThickness;

    //最大边界
    public int max = 100;

    //选中的范围
    public int minValue = 0, maxValue = 100;

    //是否是最小的THUMB在动
    public boolean minActive = true;

    //背景颜色
    public int backgroundColor;

    public DhdBarCallBack callBack;

    public DoubleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Converts with the system display metrics rather than this view's context, and truncates
     * toward zero.
     */
    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()
        );
    }

    /**
     * Each styleable attribute falls back to the default given here.
     */
    public DoubleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // defStyleAttr is passed through so a theme style can supply values. The TypedArray is
        // recycled before any bitmap work starts.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DoubleSeekBar, defStyleAttr, 0);
        barHeight = typedArray.getDimension(R.styleable.DoubleSeekBar_dsb_barHeight, dpToPx(44));
        thumbWidth = typedArray.getDimension(R.styleable.DoubleSeekBar_dsb_thumbWidth, dpToPx(44));
        backgroundColor = typedArray.getColor(R.styleable.DoubleSeekBar_dsb_backgroundColor, Color.parseColor("#f6f7f9"));
        trackThickness = (int) typedArray.getDimension(R.styleable.DoubleSeekBar_dsb_trackThickness, dpToPx(4));
        int progress = typedArray.getColor(R.styleable.DoubleSeekBar_dsb_progressColor, Color.parseColor("#7030FF"));
        //默认滑块图片
        int src = typedArray.getResourceId(R.styleable.DoubleSeekBar_dsb_thumb, R.drawable.bb_seek_thumb);
        typedArray.recycle();
        progressPaint.setColor(progress);
        backgroundPaint.setColor(backgroundColor);
        Bitmap tempBitmap = BitmapFactory.decodeResource(context.getResources(), src);
        float widthTemp = thumbWidth;
        float heightTemp = barHeight;
        int w = tempBitmap.getWidth();
        int h = tempBitmap.getHeight();
        Matrix matrix = new Matrix();
        // Scales the decoded image to exactly thumbWidth by barHeight, so a thumb drawn at y = 0
        // fills the full view height. Example: a 132 px square source with 44 px targets gives a
        // factor of 1/3 on both axes.
        float scaleWidth = widthTemp / w, scaleHeight = heightTemp / h;
        matrix.postScale(scaleWidth, scaleHeight);
        thumbBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, w, h, matrix, true);
    }

    /**
     * 设置当前选中的范围
     *
     * @param min 最小值
     * @param max 最大值
     */
    public void setRange(int min, int max) {
        // Input with min below zero or min above max is ignored, and no callback fires.
        if (min >= 0 && min <= max) {
            this.minValue = min;
            this.maxValue = max;
            // With both values at zero the thumbs stack at the left and the min thumb cannot move,
            // being clamped to [0, maxValue], so the max thumb is made active and is grabbed
            // first.
            if (min == 0 && max == 0)
                minActive = false;
            // Fires onRangeChanged, not onRangeFinished, even though no drag took place.
            if (this.callBack != null)
                this.callBack.onRangeChanged(min, max);
        }
    }

    public int getMax() {
        return this.max;
    }

    public int getMaxValue() {
        return this.maxValue;
    }

    public int getMinValue() {
        return this.minValue;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background track runs between the thumb centres at each end and is centred
        // vertically in barHeight. trackThickness / 2 is integer division, and it gives the
        // rounded ends.
        RectF basic = new RectF(thumbWidth / 2, (barHeight - trackThickness) / 2, measuredWidth - thumbWidth / 2, (barHeight + trackThickness) / 2);
        canvas.drawRoundRect(basic, trackThickness / 2, trackThickness / 2, backgroundPaint);
        // The progress segment runs from the min thumb's centre to the max thumb's centre.
        // Example: trackWidth 356, max 100, thumbWidth 44 and range 25..75 give 89 + 22 = 111 to
        // 267 + 22 = 289.
        RectF progress = new RectF(minValue * trackWidth / max + thumbWidth / 2, (barHeight - trackThickness) / 2, maxValue * trackWidth / max + thumbWidth / 2, (barHeight + trackThickness) / 2);
        canvas.drawRoundRect(progress, trackThickness / 2, trackThickness / 2, progressPaint);
        // The bitmap drawn second lands on top, so with minActive the min thumb is drawn last.
        if (minActive) {
            canvas.drawBitmap(thumbBitmap, maxValue * trackWidth / max, 0, bitmapPaint);
            canvas.drawBitmap(thumbBitmap, minValue * trackWidth / max, 0, bitmapPaint);
        } else {
            canvas.drawBitmap(thumbBitmap, minValue * trackWidth / max, 0, bitmapPaint);
            canvas.drawBitmap(thumbBitmap, maxValue * trackWidth / max, 0, bitmapPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widMode = MeasureSpec.getMode(widthMeasureSpec);
        switch (widMode) {
            case MeasureSpec.UNSPECIFIED:
                // With no parent constraint the width falls back to 200 px, and AT_MOST also caps
                // it at 200, so wrap_content never exceeds 200. The height is always barHeight,
                // whatever the height spec says.
                measuredWidth = 200;
                break;
            case MeasureSpec.AT_MOST:
                measuredWidth = Math.min(200, MeasureSpec.getSize(widthMeasureSpec));
                break;
            case MeasureSpec.EXACTLY:
                measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
                break;
        }
        setMeasuredDimension(measuredWidth, (int) barHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputed on every size change so the value-to-pixel mapping follows the new width.
        trackWidth = measuredWidth - thumbWidth;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flag = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                boolean in = false;
                // Runs on every touch-down, whether or not a thumb was hit.
                performClick();
                // Keeps parent scroll containers from taking over the gesture once it starts here.
                getParent().requestDisallowInterceptTouchEvent(true);
                float x = event.getX();
                // Centre x of each thumb, computed as in onDraw. A hit is any x strictly within
                // half a thumb width of a centre.
                float sMinThumbStart = minValue * trackWidth / max + thumbWidth / 2;
                float sMaxThumbStart = maxValue * trackWidth / max + thumbWidth / 2;
                // The active thumb is checked first, so overlapping thumbs resolve to the one
                // dragged last.
                if (minActive) {
                    if (x > sMinThumbStart - thumbWidth / 2 && x < sMinThumbStart + thumbWidth / 2) {
                        in = true;
                        minActive = true;
                    } else if (x > sMaxThumbStart - thumbWidth / 2 && x < sMaxThumbStart + thumbWidth / 2) {
                        in = true;
                        minActive = false;
                    }
                } else {
                    if (x > sMaxThumbStart - thumbWidth / 2 && x < sMaxThumbStart + thumbWidth / 2) {
                        in = true;
                        minActive = false;
                    } else if (x > sMinThumbStart - thumbWidth / 2 && x < sMinThumbStart + thumbWidth / 2) {
                        in = true;
                        minActive = true;
                    }
                }
                // Returning false on a miss means this view gets none of the gesture's later MOVE
                // or UP events, so there is no drag and no onRangeFinished.
                flag = in;
                break;
            case MotionEvent.ACTION_MOVE:
                int oldMin = minValue;
                int oldMax = maxValue;
                // Turns touch x into the left edge of a centred thumb, then into a value truncated
                // toward zero. Example: x = 200, thumbWidth 44, max 100 and trackWidth 356 give
                // offset 178 and value 50.
                int offset = (int) ((int) event.getX() - thumbWidth / 2);
                int value = (int) (offset * max / trackWidth);
                // The min thumb is clamped to [0, maxValue] and the max thumb to [minValue, max],
                // so the thumbs can meet but never cross.
                if (minActive) {
                    if (value < 0)
                        minValue = 0;
                    else if (value > maxValue)
                        minValue = maxValue;
                    else
                        minValue = value;
                } else {
                    if (value < minValue)
                        maxValue = minValue;
                    else if (value > max)
                        maxValue = max;
                    else
                        maxValue = value;
                }
                // Redraws and calls back only when a value actually changed, so moves within one
                // value step send nothing.
                if (oldMin != minValue || oldMax != maxValue) {
                    invalidate();
                    if (this.callBack != null)
                        this.callBack.onRangeChanged(this.minValue, this.maxValue);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Fires on every up or cancel of a gesture that hit a thumb, even if nothing
                // moved.
                if (this.callBack != null)
                    this.callBack.onRangeFinished(this.minValue, this.maxValue);
                break;
        }
        return flag;
    }

    public void setCallBack(DhdBarCallBack rangeCallback) {
        this.callBack = rangeCallback;
    }

    /**
     * Both methods have empty bodies, so a subclass overrides only the one it needs.
     */
    public abstract static class DhdBarCallBack {
        /**
         * 拖动结束后回调
         * @param min    最小值
         * @param max    最大值
         */
        public void onRangeFinished(int min, int max) {
        }

        /**
         * 拖动过程就持续回调
         * @param min    最小值
         * @param max    最大值
         */
        public void onRangeChanged(int min, int max) {
        }
    }

    /**
     * Stores the new scale only. minValue, maxValue and the drawing are left as they are until the
     * next draw or setRange.
     */
    public void setMax(int max) {
        this.max = max;
    }

}
