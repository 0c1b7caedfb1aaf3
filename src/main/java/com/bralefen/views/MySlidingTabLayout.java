/*
 * Adapts the library's tab layout to the app's own tab listener. setOnTabSelectListener keeps the
 * app listener and wraps it in the library's listener, which forwards select and reselect.
 * notifyDataSetChanged also tells the listener after the tabs are rebuilt.
 */
package com.bralefen.views;

import android.content.Context;
import android.util.AttributeSet;

import com.bralefen.mytask.slidingTabLayout.OnTabSelectListener;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * The app's sliding tab bar: the library's tab layout over a pager's page titles, whose listener
 * also hears when the tabs are rebuilt.
 */
public class MySlidingTabLayout extends SlidingTabLayout {
    /**
     * Null until setOnTabSelectListener is called. Tab rebuilds before then notify nobody.
     */
    private OnTabSelectListener mListener;

    public MySlidingTabLayout(Context context) {
        super(context);
    }

    public MySlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
        // Overload resolution on the parameter type picks the library's setter here, so this call
        // does not recurse.
        setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                listener.onTabSelect(position);
            }

            @Override
            public void onTabReselect(int position) {
                listener.onTabReselect(position);
            }
        });
    }

    @Override
    public void notifyDataSetChanged() {
        // The tabs are rebuilt first, so onTabUpdate already sees the new tabs.
        super.notifyDataSetChanged();
        if (mListener != null) {
            mListener.onTabUpdate();
        }
    }
}
