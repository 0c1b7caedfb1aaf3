/*
 * Lays children out in rows that wrap, or in columns when orientation is non-zero. onMeasure does
 * all the placement: it measures each visible child, decides whether it starts a new line, and
 * stores its top-left corner in the child's LayoutParams posX and posY. onLayout then applies
 * those positions with no further math, so it depends on a measure pass having run first. Column
 * mode reuses the row logic by swapping each child's width and height and its two gaps, then swaps
 * the final size back. drawChild overlays arrow guides for the gaps and a tick at forced breaks.
 */
package com.elnoro.app.userlevel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.netease.biz_live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局
 */
public class FlowLayout extends ViewGroup {

    /**
     * 水平间距
     */
    public int horizontalSpacing = 0;

    /**
     * 垂直间距
     */
    public int verticalSpacing = 0;

    /**
     * 布局方向
     */
    public int orientation = HORIZONTAL;

    /**
     * 换行次数
     */
    public int lineCount = 0;

    /**
     * 每行第一个子控件的索引
     */
    public List<Integer> lineIndex;

    /**
     * 水平方向
     */
    private static final int HORIZONTAL = 0;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * 为线条创建画笔
     * @param color
     * @return
     */
    public final Paint createPaint(int color){
        // A new Paint is built on every call, and drawChild calls this three times per child on
        // each draw; the stroke is 2 px wide.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(2);
        return paint;
    }

    /**
     * 获取xml中声明的属性。
     */
    public final void readAttributes(Context context, AttributeSet attributeSet) {
        // Indices 0, 4 and 3 are positions in R.styleable.TagFlowLayout and shift if the attribute
        // order changes. An orientation other than 0 means vertical.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.TagFlowLayout);
        try {
            // Absent attributes default to 0, and the finally block recycles the array even if a
            // getter throws.
            horizontalSpacing = typedArray.getDimensionPixelSize(0, 0);
            verticalSpacing = typedArray.getDimensionPixelSize(4, 0);
            orientation = typedArray.getInteger(3, 0);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams pass. Anything else goes through
        // generateLayoutParams(ViewGroup.LayoutParams), which keeps width and height but leaves
        // both margins at -1 and newLine false.
        return p instanceof LayoutParams;
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The guides are drawn after the child itself, so they sit on top of it.
        boolean result = super.drawChild(canvas, child, drawingTime);

        // 创建各种画笔用于不同的目的绘图
        Paint pMargin = createPaint(0);
        Paint pSpacing = createPaint(0);
        Paint pLineIndex = createPaint(0);

        float x;
        float y;
        float centerY;
        float centerX;

        // 绘图Child控件的水平布局参数（靠右）。
        LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();

        // 绘制带箭头的线段
        if(layoutParams.marginRight > 0){
            // An arrow points right from the child's right edge at its vertical middle, with the
            // length of the gap: marginRight when positive, otherwise horizontalSpacing. Example:
            // right edge 100, middle 20 and gap 10 give a shaft from (100,20) to (110,20), with
            // head strokes from (106,16) and (106,24) to the tip.
            x = child.getRight();
            y = child.getTop();
            centerY = y + child.getHeight() / 2.0f;

            canvas.drawLine(x, centerY, x + layoutParams.marginRight, centerY, pMargin);
            canvas.drawLine(x + layoutParams.marginRight - 4, centerY - 4, x + layoutParams.marginRight, centerY, pMargin);
            canvas.drawLine(x + layoutParams.marginRight - 4, centerY + 4, x + layoutParams.marginRight, centerY, pMargin);
        }
        else if(horizontalSpacing > 0){
            x = child.getRight();
            y = child.getTop();
            centerY = y + child.getHeight() / 2.0f;

            canvas.drawLine(x, centerY, x + horizontalSpacing, centerY, pSpacing);
            canvas.drawLine(x + horizontalSpacing - 4, centerY - 4, x + horizontalSpacing, centerY, pSpacing);
            canvas.drawLine(x + horizontalSpacing - 4, centerY + 4, x + horizontalSpacing, centerY, pSpacing);
        }

        // 绘图Child控件的垂直布局参数（靠下）。
        if(layoutParams.marginBottom > 0){
            // This is the same arrow pointed down from the midpoint of the bottom edge, using
            // marginBottom when positive, otherwise verticalSpacing. Both arrows keep their screen
            // directions in column mode.
            x = child.getLeft();
            centerX = x + child.getWidth() / 2.0f;
            y = child.getBottom();

            canvas.drawLine(centerX, y, centerX, y + layoutParams.marginBottom, pMargin);
            canvas.drawLine(centerX - 4, y + layoutParams.marginBottom - 4, centerX, y + layoutParams.marginBottom, pMargin);
            canvas.drawLine(centerX + 4, y + layoutParams.marginBottom - 4, centerX, y + layoutParams.marginBottom, pMargin);
        }
        else if(verticalSpacing > 0){
            x = child.getLeft();
            centerX = x + child.getWidth() / 2.0f;
            y = child.getBottom();

            canvas.drawLine(centerX, y, centerX, y + verticalSpacing, pSpacing);
            canvas.drawLine(centerX - 4, y + verticalSpacing - 4, centerX, y + verticalSpacing, pSpacing);
            canvas.drawLine(centerX + 4, y + verticalSpacing - 4, centerX, y + verticalSpacing, pSpacing);
        }

        // 绘图Child布局的换行位置。
        if(layoutParams.newLine){
            // Only newLine breaks are marked, not wraps caused by length. The mark is a 12 px tick
            // on the left edge in row mode, or on the top edge in column mode.
            if(orientation == HORIZONTAL) {
                x = child.getLeft();
                y = child.getTop();
                centerY = y + child.getHeight() / 2.0f;

                canvas.drawLine(x, centerY - 6, x, centerY + 6, pLineIndex);
            }
            else {
                x = child.getLeft();
                centerX = x + child.getWidth() / 2.0f;
                y = child.getTop();

                canvas.drawLine(centerX - 6, y, centerX + 6, y, pLineIndex);
            }
        }

        return result;
    }

    /**
     * Children added without params get WRAP_CONTENT both ways, unset margins and no forced break.
     */
    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    public int getLineCount() {
        return lineCount;
    }

    public List<Integer> getLineIndex() {
        return lineIndex;
    }

    /**
     * l, t, r and b are unused. Each child is placed at the posX and posY written by the last
     * onMeasure, sized to its measured size, in this view's own coordinates.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            int cl = layoutParams.posX;
            int ct = layoutParams.posY;
            int cr = cl + child.getMeasuredWidth();
            int cb = ct + child.getMeasuredHeight();
            child.layout(cl, ct, cr, cb);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 初始化参数，检测和适应控件大小模式
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // In column mode the height and its mode stand in for the width, so selfWidth becomes the
        // padded length along the main axis.
        widthMode = this.orientation == HORIZONTAL ? widthMode : heightMode;
        selfWidth = this.orientation == HORIZONTAL ? selfWidth : selfHeight;

        int totalWidth = 0;                                                                                 //  保存已布局的最大行宽
        int totalHeight = 0;                                                                                //  保存已布局的总高度
        int lineWidth = 0;                                                                                  //  保存当前行的累计的宽度（含间距）
        int lineHeight = 0;                                                                                 //  保存当前行的高度（含间距）
        int lineMaxHeight = 0;                                                                              //  保存当前行最高控件的高度（不含间距）
        int lineTop = 0;                                                                                    //  保存当前行的起始位置

        int count = getChildCount();                                                                        //  防止反复的访问
        // lineCount counts breaks, so with three lines it is normally 2. If the first child itself
        // breaks, by newLine or by being longer than selfWidth, index 0 is added a second time.
        this.lineCount = 0;
        lineIndex = new ArrayList<Integer>();
        if(count > 0)
            lineIndex.add(0);

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // GONE children take no space and are never recorded in lineIndex, though later
            // indices still count them.
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            // Children are measured against the real width and height specs, before any axis swap.
            int childSpecWidth = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), layoutParams.width);
            int childSpecHeight = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), layoutParams.height);
            //  告知该控件特定条件的大小
            child.measure(childSpecWidth, childSpecHeight);

            // A value of -1 means the child set no margin, so the layout-wide spacing applies; an
            // explicit 0 removes the gap.
            int currentMarginHorizontal = layoutParams.marginRight != LayoutParams.DEFAULT_MARGIN ? layoutParams.marginRight : horizontalSpacing;
            int currentMarginVertical = layoutParams.marginBottom != LayoutParams.DEFAULT_MARGIN ? layoutParams.marginBottom : verticalSpacing;

            /** 按主要布局方向处理 */
            int currentW = child.getMeasuredWidth();
            int currentH = child.getMeasuredHeight();

            if (this.orientation != HORIZONTAL){
                // 互换主方向信息。水平 <=> 垂直
                int temp = currentW;
                currentW = currentH;
                currentH = temp;

                temp = currentMarginHorizontal;
                currentMarginHorizontal = currentMarginVertical;
                currentMarginVertical = temp;
            }

            //  当前控件在行内的结束位置（不含右边间距）
            int lineEnd = lineWidth + currentW;
            // lineWidth includes the trailing gap, so the next child starts after it. lineEnd,
            // which is used for the fit test, does not, so a child may end exactly at selfWidth.
            lineWidth = lineEnd + currentMarginHorizontal;

            // 强制换行或超出可用宽度时换行
            boolean endOfLine = layoutParams.newLine || widthMode != MeasureSpec.UNSPECIFIED
                    && lineEnd > selfWidth;
            // && binds tighter than ||, so newLine always breaks, while length breaks only when
            // the main-axis mode is not UNSPECIFIED. Example: with selfWidth 100, spacing 10 and
            // three 40 px children, the ends are 40, 90 and then 140 > 100. The third child
            // therefore starts a new line at x 0, after the first two at 0 and 50.
            if (endOfLine) {
                lineCount++;                        // +其他行数
                lineIndex.add(i);                   // 保存换行索引

                // The new line starts below the full gap-inclusive height of the previous line,
                // and the breaking child becomes the first item of the new line.
                lineTop += lineHeight;
                lineHeight = currentH + currentMarginVertical;

                lineWidth = currentW + currentMarginHorizontal;
                lineEnd = currentW;
                lineMaxHeight = currentH;
            } else {
                // 如果不换行,只需要更新当前行的最大高度
                lineHeight = Math.max(lineHeight,currentH + currentMarginVertical);
                // lineHeight includes each child's gap below and positions the next line, while
                // lineMaxHeight excludes it and sizes the last line.
                lineMaxHeight = Math.max(lineMaxHeight, currentH);
            }

            {
                //  获取对应的坐标
                int posX;
                int posY;
                if(orientation == HORIZONTAL){
                    // 如果是水平布局
                    posX = getPaddingLeft() + lineEnd - currentW;
                    posY = getPaddingTop() + lineTop;
                }
                else{
                    // 垂直布局
                    posX = getPaddingLeft() + lineTop;
                    // Column mode maps the offset across columns to x and the position within the
                    // column to y.
                    posY = getPaddingTop() + lineEnd - currentW;
                }

                layoutParams.posX = posX;
                layoutParams.posY = posY;
            }

            // Trailing gaps are left out of both totals. totalHeight is overwritten for every
            // child, so after the loop it ends at the last line's tallest child.
            totalWidth = Math.max(totalWidth, lineEnd);
            totalHeight = lineTop + lineMaxHeight;
        }

        // 在所有计算完成之后，设置自身尺寸
        int newW = 0;
        int newH = 0;
        // In column mode totalWidth is the vertical extent and totalHeight the horizontal one, so
        // the padding pairs are swapped to match.
        if(orientation == HORIZONTAL){
            newW = getPaddingLeft() + getPaddingRight() + totalWidth;
            newH = getPaddingBottom() + getPaddingTop() + totalHeight;
        }
        else{
            newW = getPaddingBottom() + getPaddingTop() + totalWidth;
            newH = getPaddingLeft() + getPaddingRight() + totalHeight;
        }

        // resolveSize takes the spec's size for EXACTLY and the smaller of the two sizes for
        // AT_MOST; column mode swaps newW and newH back onto screen axes.
        if(orientation == HORIZONTAL)
            setMeasuredDimension(resolveSize(newW, widthMeasureSpec), resolveSize(newH, heightMeasureSpec));
        else
            setMeasuredDimension(resolveSize(newH, widthMeasureSpec), resolveSize(newW, heightMeasureSpec));

    }

    /**
     * 流式布局的布局参数
     *
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        /**
         * 未设置间距时的取值
         */
        private static final int DEFAULT_MARGIN = -1;

        /**
         * 右侧间距，-1 表示使用默认水平间距
         */
        public int marginRight = DEFAULT_MARGIN;

        /**
         * 下方间距，-1 表示使用默认垂直间距
         */
        public int marginBottom = DEFAULT_MARGIN;

        /**
         * 强制换行
         */
        public boolean newLine = false;

        /**
         * X坐标位置布局时暂时保存变量以加快使用。
         */
        public int posX;

        /**
         * Y坐标位置布局时暂时保存变量以加快使用。
         */
        public int posY;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            // Indices 0, 2 and 1 are positions in R.styleable.TagFlowLayout_Layout. Missing
            // attributes leave -1, which means use the layout spacing, and false.
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout_Layout);
            try {
                marginRight = a.getDimensionPixelSize(0, DEFAULT_MARGIN);
                marginBottom = a.getDimensionPixelSize(2, DEFAULT_MARGIN);
                newLine = a.getBoolean(1, false);
            } finally {
                a.recycle();
            }
        }

        /**
         * Margins stay at -1 and newLine stays false, so the layout-wide spacing applies.
         */
        public LayoutParams(int w, int h) {
            super(w, h);
        }

        /**
         * Only width and height are copied from source; the margins return to -1 and newLine to
         * false.
         */
        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

}
