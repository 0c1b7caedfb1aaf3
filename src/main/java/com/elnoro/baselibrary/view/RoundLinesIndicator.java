/*
 * Draws a banner page indicator as a row of rounded rectangles, one per page, in the normal color.
 * The current page's slot is then drawn again in the selected color. All geometry comes from
 * config: each slot is selectedWidth wide and config height tall, with indicatorSpace between
 * slots. onMeasure sizes the view to fit the row exactly. With fewer than two pages nothing is
 * drawn and the superclass's measured size is kept.
 */
package com.elnoro.baselibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.youth.banner.indicator.BaseIndicator;

public class RoundLinesIndicator extends BaseIndicator {


    public RoundLinesIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLinesIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //设置样式为填充
        mPaint.setStyle(Paint.Style.FILL);
    }

    @NonNull
    @Override
    public View getIndicatorView() {
        // Layout params are set only when the indicator is attached to the banner: a FrameLayout
        // position along the top, plus the configured margins.
        if(config.isAttachToBanner()){
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Gravity values 0, 1 and 2 map to start, center and end. Any other value leaves the
            // default gravity in the params.
            switch (config.getGravity()) {
                case 0://左
                    params.gravity = Gravity.START | Gravity.TOP;
                    break;
                case 1://居中
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    break;
                case 2://右
                    params.gravity = Gravity.END | Gravity.TOP;
                    break;
            }
            params.leftMargin = config.getMargins().leftMargin;
            params.rightMargin = config.getMargins().rightMargin;
            params.topMargin = config.getMargins().topMargin;
            params.bottomMargin = config.getMargins().bottomMargin;
            setLayoutParams(params);
        }
        return this;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        //count为0或者1的时候不绘制
        if (count <= 1) {
            return;
        }
        //设置默认的颜色
        mPaint.setColor(config.getNormalColor());

        //绘制默认的圆角矩形
        for (int index = 0; index < count; index++) {
            // Slot x positions: with width 20 and space 8, index 2 starts at 56.
            int left = (config.getSelectedWidth() + config.getIndicatorSpace()) * index;
            RectF rectF = new RectF(left, 0, left + config.getSelectedWidth(), config.getHeight());
            canvas.drawRoundRect(rectF, config.getRadius(), config.getRadius(), mPaint);
        }

        //设置选中的颜色
        mPaint.setColor(config.getSelectedColor());


        int selectedPosition = config.getCurrentPosition();

        // The selected rectangle uses the same formula as its slot, so it exactly covers that
        // slot's normal-color shape.
        int left = (config.getSelectedWidth() + config.getIndicatorSpace()) * selectedPosition;
        RectF rectF = new RectF(left, 0, left + config.getSelectedWidth(), config.getHeight());

        //绘制选中状态的矩形
        canvas.drawRoundRect(rectF, config.getRadius(), config.getRadius(), mPaint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        // With zero or one page the superclass's measured size stays.
        if (count <= 1) {
            return;
        }
        //计算代码View的宽度,就是所有item的宽度和
        int viewWidth = (config.getSelectedWidth() + config.getIndicatorSpace()) * count - config.getIndicatorSpace();
        int viewHeight = config.getHeight();
        //设置宽高
        setMeasuredDimension(viewWidth, viewHeight);

    }
}
