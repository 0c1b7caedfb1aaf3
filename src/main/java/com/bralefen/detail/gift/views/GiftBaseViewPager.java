package com.bralefen.detail.gift.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager the gift and backpack pages swipe in.
 */
public class GiftBaseViewPager extends ViewPager {

    /** Page changes of a gift pager. */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public GiftBaseViewPager(Context context) {
        super(context);
    }

    public GiftBaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
