/*
 * Watches each gesture that passes through the pager without changing paging. The down position is
 * saved, and on release the horizontal travel is compared with a threshold. A rightward drag on
 * the first page reports onLeftSide, and a leftward drag on the last page reports onRightSide.
 */
package com.bralefen.yuewan.gift.baseList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.PagerAdapter;

import com.bralefen.detail.gift.views.GiftBaseViewPager;

/**
 * Gift pager that tells when the user drags past its first page (left side) or its last page
 * (right side), so the panel can switch between the gift and backpack lists.
 */
public class GiftNormalViewPager extends GiftBaseViewPager {

    public interface onSideListener {
        void onLeftSide();

        void onRightSide();
    }

    private onSideListener mSideListener;
    private float mDownX;
    private final int mTouchSlop;

    public GiftNormalViewPager(Context context) {
        this(context, null);
    }

    public GiftNormalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four times the paging slop, so that an ordinary page swipe that just misses does not
        // trigger a side callback.
        mTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop() * 4;
    }

    public void setOnSideListener(onSideListener listener) {
        mSideListener = listener;
    }

    /**
     * Runs before the children and the pager's own handling, so every gesture is seen here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                break;
            // ACTION_CANCEL is not handled, so a cancelled drag reports nothing.
            case MotionEvent.ACTION_UP:
                PagerAdapter adapter = getAdapter();
                // A positive dx means the finger moved right.
                float dx = ev.getX() - mDownX;
                if (mSideListener != null && adapter != null) {
                    // Example: a slop of 16 px gives a threshold of 64. An 80 px rightward drag on
                    // page 0 calls onLeftSide.
                    if (dx > mTouchSlop && getCurrentItem() == 0) {
                        mSideListener.onLeftSide();
                    } else if (-dx > mTouchSlop && getCurrentItem() == adapter.getCount() - 1) {
                        mSideListener.onRightSide();
                    }
                }
                break;
            default:
                break;
        }
        // The event always reaches the pager, so the side callbacks add to paging and never
        // replace it.
        return super.dispatchTouchEvent(ev);
    }
}
