package com.bralefen.detail.gift.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Tab strip over a gift pager: one title per tab; a tap on another tab moves the pager there, a
 * tap on the selected tab is reported as a single click on it.
 */
public class GiftPagerSlidingTabStrip extends LinearLayout {

    public interface OnPagerTitleItemClickListener {
        void onSingleClickItem(int clickItem);
    }

    protected ViewPager mPager;
    protected int mSelected;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private OnPagerTitleItemClickListener mTitleClickListener;

    public GiftPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public GiftPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public void setOnPagerTitleItemClickListener(OnPagerTitleItemClickListener listener) {
        mTitleClickListener = listener;
    }

    /** Shows one tab per title over the pager. */
    protected void setTitles(ViewPager pager, List<String> titles) {
        mPager = pager;
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setPadding(20, 0, 20, 0);
            tab.setOnClickListener(v -> {
                if (position == mSelected) {
                    if (mTitleClickListener != null) {
                        mTitleClickListener.onSingleClickItem(position);
                    }
                } else {
                    setSelection(position);
                    if (mPager != null) {
                        mPager.setCurrentItem(pageOf(position));
                    }
                    if (mPageChangeListener != null) {
                        mPageChangeListener.onPageSelected(pageOf(position));
                    }
                }
            });
            addView(tab);
        }
        setSelection(Math.min(mSelected, Math.max(titles.size() - 1, 0)));
    }

    public void setSelection(int position) {
        mSelected = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? Color.WHITE : 0x99FFFFFF);
        }
    }

    public int getSelection() {
        return mSelected;
    }

    /** The pager page a tab shows; the tab's own index unless a subclass maps it. */
    protected int pageOf(int tab) {
        return tab;
    }
}
