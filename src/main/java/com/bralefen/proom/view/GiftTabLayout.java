/*
 * Builds a horizontal strip of TextView tabs from a title list and tracks which index is current.
 * setTitle rebuilds every child and its click handler, resets the current index if it no longer
 * fits, restyles, then calls onTabUpdate. setCurrentTab and setTabPadding only restyle the
 * existing children through updateTabs. A tab click compares its own captured position with
 * mCurrentTab to choose between reselect and select.
 */
package com.bralefen.proom.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The category tabs above the gift and backpack pages: one text per title, the current one
 * highlighted; a tap selects a tab (or reselects the current one).
 */
public class GiftTabLayout extends LinearLayout {

    public interface OnGiftTabSelectListener {
        void onTabSelect(int tabPosition);

        void onTabReselect(int tabPosition);

        void onTabUpdate();
    }

    private final List<String> mTitles = new ArrayList<>();
    private OnGiftTabSelectListener mListener;
    /**
     * setCurrentTab does not range-check this index, so a value outside 0..childCount-1 leaves no
     * tab highlighted in updateTabs.
     */
    private int mCurrentTab;
    private float mTabPadding;

    public GiftTabLayout(Context context) {
        this(context, null);
    }

    public GiftTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Default padding is 10 dp in pixels, e.g. 20 px at density 2.0; updateTabs casts it to
        // int, dropping any fraction.
        mTabPadding = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnTabSelectListener(OnGiftTabSelectListener listener) {
        mListener = listener;
    }

    public void setTitle(ArrayList<String> titles) {
        mTitles.clear();
        if (titles != null) {
            mTitles.addAll(titles);
        }
        removeAllViews();
        for (int i = 0; i < mTitles.size(); i++) {
            // Copied into a final local so each click lambda keeps its own index rather than the
            // loop variable.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(mTitles.get(i));
            tab.setTextSize(14);
            tab.setOnClickListener(v -> {
                if (position == mCurrentTab) {
                    if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                } else {
                    // The selection and styling change before onTabSelect, so a listener that
                    // calls getCurrentTab already sees the new tab.
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // When the new list is shorter than the old current index, selection falls back to the
        // first tab; e.g. current 3 with two titles becomes 0, and an empty list also gives 0.
        if (mCurrentTab >= mTitles.size()) {
            mCurrentTab = 0;
        }
        updateTabs();
        // Runs after the children exist and are styled, so the listener can query them.
        if (mListener != null) {
            mListener.onTabUpdate();
        }
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabs();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /** The space on each side of a tab's text, in pixels. */
    public void setTabPadding(float padding) {
        mTabPadding = padding;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds because setTitle adds only TextViews as children.
            TextView tab = (TextView) getChildAt(i);
            tab.setPadding((int) mTabPadding, 0, (int) mTabPadding, 0);
            tab.setSelected(i == mCurrentTab);
            // Tabs that are not current use white with alpha 0x99, about 60% opacity.
            tab.setTextColor(i == mCurrentTab ? Color.WHITE : 0x99FFFFFF);
        }
    }
}
