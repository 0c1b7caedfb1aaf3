/*
 * Draws a horizontal row of filled circles, one per page, centred in the view, with the circle at
 * the current index painted with one paint and every other circle with a second paint. Radius and
 * spacing start as density-scaled defaults set in init and can be replaced in raw pixels.
 * setCurrentIndexAndCount validates and stores the position and count and requests a redraw, and
 * onDraw reads them. With type 1, onDraw resets both paints to fixed colors on every draw, which
 * overrides anything passed to setColors.
 */
package com.bralefen.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ViewPagerDotIndicator extends ImageView {
    /**
     * Both defaults are in density-independent units; init multiplies them by the screen density
     * and truncates to int. For example, density 1.5 gives radius 4 (from 4.5) and spacing 12.
     */
    private static final int RADUIS_DEFAULT = 3;
    private static final int SPACING_DEFAULT = 8;
    private Context context;
    /**
     * A fresh indicator draws a single circle in the current-page paint, because index starts at 0
     * and count starts at 1.
     */
    private int index = 0;
    private int count = 1;
    private int type = TYPE_WHITE;
    private static final int TYPE_WHITE = 0;
    private static final int TYPE_RED = 1;
    private int radius;
    private int spacing;
    private Paint paintCurrent = new Paint();
    private Paint paintOther = new Paint();

    public ViewPagerDotIndicator(Context context) {
        super(context);
        init(context);
    }

    public ViewPagerDotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewPagerDotIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Returns the left offset that centres the row, measuring it as one radius per circle plus
     * count - 1 gaps. Example: width 200, radius 6, spacing 16 and count 3 give a span of 18 + 32
     * = 50 and an offset of 75.
     */
    private int calculateX() {
        int w = getWidth();
        int radiusTotal = radius * count;
        int spaceTotal = (count - 1) * spacing;
        int width = radiusTotal + spaceTotal;
        return (w - width) / 2;
    }

    private void init(Context context) {
        this.context = context;
        paintCurrent.setColor(Color.WHITE);
        paintOther.setColor(0xff6c6b6b);
        paintCurrent.setAntiAlias(true);
        paintOther.setAntiAlias(true);
        float density = this.context.getResources().getDisplayMetrics().density;
        spacing = (int) (density * SPACING_DEFAULT);
        radius = (int) (density * RADUIS_DEFAULT);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (type == TYPE_WHITE) {

        } else if (type == TYPE_RED) {
            paintCurrent.setColor(0xff8b8b8b);
            paintOther.setColor(0xffbbbbbb);
        }
        if (count < 1) {
            return;
        }
        // Each centre is x plus i times (spacing + radius), vertically centred. Continuing the
        // example, x is 78 and the centres fall at 78, 100 and 122.
        int x = calculateX() + radius / 2;
        for (int i = 0; i < count; i++) {
            if (i == index) {
                canvas.drawCircle(i * spacing + i * radius + x, getHeight() / 2, radius, paintCurrent);
            } else {
                canvas.drawCircle(i * spacing + i * radius + x, getHeight() / 2, radius, paintOther);
            }
        }
    }

    public void setColors(int currentColor, int otherColor) {
        paintCurrent.setColor(currentColor);
        paintOther.setColor(otherColor);
    }

    public void setCurrentIndexAndCount(int index, int count) {
        // A rejected pair leaves the old index and count unchanged and causes no redraw. For
        // example, (3, 3) is ignored because the index must be below the count.
        if (index < 0 || count <= 0 || index >= count) {
            return;
        }
        this.index = index;
        this.count = count;
        invalidate();
    }

    /**
     * These values are used as pixels with no density scaling, and they are picked up on the next
     * onDraw.
     */
    public void setIndicatorShape(int radius, int space) {
        this.spacing = space;
        this.radius = radius;
    }

    /**
     * @param type: 0默认颜色，1灰色
     */
    public void setType(int type) {
        this.type = type;
    }

}
