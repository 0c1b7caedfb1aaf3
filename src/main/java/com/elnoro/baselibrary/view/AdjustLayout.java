/*
 * Lays out visible children as a grid with a fixed number of equal-width columns, wrapping to a
 * new row after every columnCount items. onMeasure gives each child one column's width and sizes
 * the layout from the tallest child. onLayout then places children left to right using the
 * measured sizes. Both passes share columnCount and the two spacings, which come from styled
 * attributes (defaults: 4 columns, 13dp gaps). setColumnCount only stores the new value and does
 * not request a new layout.
 */
package com.elnoro.baselibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralefen.baseui.R;
import com.bralefen.utils.DisplayUtils;

/**
 * 自适应布局
 * 实现自适应宽度，自动换行
 */
public class AdjustLayout extends FrameLayout {

    public int columnCount;         //列数
    public int verticalSpacing;        //垂直间距
    public int horizontalSpacing = DisplayUtils.dip2px(13f) ;      //水平间距

    public AdjustLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdjustLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdjustLayout);
        // Attributes are read by position in the styleable, in this order: column count,
        // horizontal spacing, vertical spacing.
        columnCount = a.getInt(0, 4);
        horizontalSpacing = (int)a.getDimension(1, DisplayUtils.dip2px(13f));
        verticalSpacing = (int)a.getDimension(2, DisplayUtils.dip2px(13f));
        a.recycle();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        int left = 0;
        int top = 0;
        int cloumn = 0;//列
        int row = 0;//行
        int rowOffset = 0;//非首行的顶部位置，不含顶部内边距
        int maxHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != VISIBLE) continue;
            // A new row begins each time the count of placed children is a multiple of
            // columnCount, so left goes back to the left padding.
            if(cloumn%columnCount==0){
                left = getPaddingLeft();
            }
            if(row==0){
                top = getPaddingTop();
            } else {
                top = getPaddingTop() + rowOffset;
            }
            int childRight = left + child.getMeasuredWidth();
            int childBottom = top + child.getMeasuredHeight();
            cloumn++;
            left = childRight + horizontalSpacing;
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            // row is computed after the increment, so it turns 1 only once a full row is placed.
            // Example with 4 columns: after the 4th child cloumn is 4, row is 1 and rowOffset
            // grows, so the 5th child starts a lower row.
            row = cloumn/columnCount;
            if(cloumn%columnCount==0){
                // rowOffset adds the tallest child of the row just finished, so rows with
                // different heights stack without overlapping.
                rowOffset += maxHeight + verticalSpacing;
                maxHeight = 0;
            }
            child.layout(childRight - child.getMeasuredWidth(), childBottom - child.getMeasuredHeight(), childRight, childBottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);

        // One column's width. Example: width 400, no padding, spacing 13, 4 columns gives (400 -
        // 39) / 4 = 90 after integer division. The parent's width mode is kept.
        widthMeasureSpec = (totalWidth - getPaddingLeft()-getPaddingRight() - horizontalSpacing*(columnCount-1))/columnCount;
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthMeasureSpec, mode);

        final int count = getChildCount();
        int itemHeight = 0;
        int viewableCount = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if(child.getVisibility()!=VISIBLE) continue;
            viewableCount++;
        }
        // This is the ceiling of visible children divided by columns: 5 visible with 4 columns
        // gives 2 rows, and 0 visible gives 0 rows.
        int row = viewableCount%columnCount==0? viewableCount/columnCount : viewableCount/columnCount+1;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Every child is measured here, hidden ones too, with the parent's height spec passed
            // on unchanged.
            child.measure(widthMeasureSpec, heightMeasureSpec);
            itemHeight = Math.max(child.getMeasuredHeight(), itemHeight);
        }
        // Height is rows times the tallest child, plus gaps between rows, plus vertical padding.
        // With zero rows only the padding remains.
        setMeasuredDimension(totalWidth, itemHeight*row + verticalSpacing*Math.max(row-1, 0) + getPaddingTop() + getPaddingBottom());
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }
}
