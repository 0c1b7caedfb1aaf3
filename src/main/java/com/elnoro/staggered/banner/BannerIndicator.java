/*
 * Draws a centred row of dots and highlights the dot at position, either as a larger circle or as
 * a rounded bar. An optional rounded shadow backdrop can sit behind the dots. The constructor
 * reads sizes, colours and shadow settings from XML attributes, and onDraw lays the dots out from
 * those fields on every pass. setPosition triggers a redraw; the other setters only change fields.
 */
package com.elnoro.staggered.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.elnoro.R;

/**
 * Indicator,指示器
 */
public class BannerIndicator extends View {

    public Paint paint;
    public RectF rect;
    public int color;//指示器颜色
    public int highlightColor;//高亮颜色
    public int radius;//指示器半径
    public int spacing;//指示器间间距
    public double highlightScale;//缩放比例
    public int count;//数量
    public int position;//当前位置
    //高亮是否是矩形的
    public boolean rectHighlight = false;
    public int centerY;

    public Paint shadowPaint;
    public boolean hasShadow = false;
    public int shadowSize;
    public int shadowPaddingH;
    public int shadowPaddingV;
    public int shadowColor;//阴影颜色

    public BannerIndicator(Context context, AttributeSet attr) {
        super(context, attr);

        // Attributes are read by raw index into the R.styleable.BannerIndicator array, so each
        // index must match that array's order. Defaults apply when an attribute is absent, for
        // example radius 10 px and spacing 14 px.
        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.BannerIndicator);

        color = typedArray.getColor(6, 0x66FFFFFF);
        highlightColor = typedArray.getColor(7, 0xFFFFFFFF);
        radius = typedArray.getDimensionPixelSize(5, 10);
        spacing = typedArray.getDimensionPixelSize(4, 14);
        highlightScale = typedArray.getFloat(8, (float) 1.3);
        count = typedArray.getInt(3, 0);
        position = typedArray.getInt(9, 0);
        hasShadow = typedArray.getBoolean(11, false);
        rectHighlight = typedArray.getBoolean(10, false);
        if (hasShadow) {
            shadowPaddingH = typedArray.getDimensionPixelSize(1, 0);
            shadowPaddingV = typedArray.getDimensionPixelSize(2, 0);
            shadowColor = typedArray.getColor(0, 0x80000000);

        }
        typedArray.recycle();

        paint = new Paint();
        if (hasShadow) {
            shadowPaint = new Paint();
            shadowPaint.setColor(shadowColor);
            shadowPaint.setAntiAlias(true);
            // shadowSize is half the backdrop height. With radius 10 and vertical padding 4 it is
            // 14, so the backdrop spans 28 px around centerY.
            shadowSize = radius + shadowPaddingV;
        }

        rect = new RectF();

    }

    public int getColor() {
        return color;
    }

    public int getCount() {
        return count;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public double getHighlightScale() {
        return highlightScale;
    }

    public Paint getPaint() {
        return paint;
    }

    public int getPosition() {
        return position;
    }

    public int getRadius() {
        return radius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With fewer than two dots, nothing is drawn at all, not even the shadow.
        if (count < 2) {
            return;
        }
        // centerY is cached on the first draw. Because it is then non-zero, a later change in view
        // height does not move the dots.
        if (0 == centerY) {
            centerY = getHeight() / 2;
        }
        int width = getWidth();

        // Example: count 3, radius 10 and spacing 14 give 3*20 + 2*14 = 88. In a 200 px wide view
        // dx is 56, so the dot centres fall at 66, 100 and 134.
        int imageWidth = radius * 2 * count + (count - 1) * spacing;//指示器圆点总宽度
        int dx = (width - imageWidth) / 2;//指示器开始绘制的x 坐标,相对width左侧边界
        if (hasShadow) {
            // The backdrop reaches shadowPaddingH past the dots on each side. Its corner radius
            // equals shadowSize, which rounds the ends fully.
            rect.set(dx - shadowPaddingH, centerY - shadowSize, dx + imageWidth + shadowPaddingH, centerY + shadowSize);
            canvas.drawRoundRect(rect, shadowSize, shadowSize, shadowPaint);
        }

        //x坐标,相对指示器左侧边界
        int x = dx + radius;
        //居中显示所有指示器点
        for (int i = 0; i < count; i++) {
            int oldRadius = radius;
            int oldColor = color;
            if (position == i) {
                paint.setColor(highlightColor);
                if (rectHighlight) {
                    // The bar is 4 px wider than a dot on each side and has fixed 8 px corners,
                    // but it is only as tall as a normal dot.
                    rect.set(x - radius - 4, centerY - radius, x + radius + 4, centerY + radius);
                    canvas.drawRoundRect(rect, 8, 8, paint);
                } else {
                    // The scaled radius is truncated to an int: radius 10 at scale 1.3 gives 13.
                    int radiusHL = (int) (radius * highlightScale);
                    canvas.drawCircle(x, centerY, radiusHL, paint);
                }
            } else {
                paint.setColor(oldColor);
                canvas.drawCircle(x, centerY, oldRadius, paint);
            }
            // Each step uses the normal diameter even for the highlighted dot, so the highlight
            // never shifts the other dots.
            x += oldRadius * 2 + spacing;
        }
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public void setHighlightScale(double highlightScale) {
        this.highlightScale = highlightScale;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    /**
     * Only this setter calls invalidate. After setCount, setColor or setRadius, the caller must
     * trigger a redraw itself.
     */
    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    public String toString() {
        return "BannerIndicator{" +
                "color=" + color +
                ", highlightColor=" + highlightColor +
                ", radius=" + radius +
                ", highlightScale=" + highlightScale +
                ", count=" + count +
                ", position=" + position +
                '}';
    }
}
