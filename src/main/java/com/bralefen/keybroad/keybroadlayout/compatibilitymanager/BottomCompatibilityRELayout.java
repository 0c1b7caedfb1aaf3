/*
 * A RelativeLayout that reads the navigation bar height when it is constructed and records its own
 * height after the first global layout once attached. If the bar height was 0 or less at
 * construction, it is read again in that same callback. The listener removes itself after its
 * first run, so it records one height per attach.
 */
package com.bralefen.keybroad.keybroadlayout.compatibilitymanager;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.bralefen.keybroad.KeyBroadGlobal;

public class BottomCompatibilityRELayout extends RelativeLayout {

    /**
     * Stays 0 until the first global layout after the view is attached.
     */
    private int initHeight = 0;
    private int mNavigationBarHeight = 0;

    public BottomCompatibilityRELayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        mNavigationBarHeight = KeyBroadGlobal.getNavigationBarHeight(getContext());
    }

    public BottomCompatibilityRELayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomCompatibilityRELayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BottomCompatibilityRELayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach registers a new one-shot listener. By the time it runs, layout has finished,
        // so getHeight returns the laid-out height rather than 0.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initHeight = getHeight();
                // Covers the case where the bar height could not be read at construction time.
                if (mNavigationBarHeight <= 0) {
                    mNavigationBarHeight = KeyBroadGlobal.getNavigationBarHeight(getContext());
                }
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
