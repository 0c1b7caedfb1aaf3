/*
 * A RelativeLayout that makes its height equal to the width it is given.
 */
package com.bralefen.imchat.imchatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Measures itself first from the incoming specs, only to learn the width it is allowed.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
        		getDefaultSize(0, heightMeasureSpec));        
        int windowwidth = getMeasuredWidth();
        getMeasuredHeight();
        int sqw = windowwidth;
        int childWidthSize = sqw;
        // 宽高设为一致 
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);
        // Passing the width spec for both sides gives an exact square: a width of 300 pixels
        // yields 300 by 300 for the layout and its children.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
