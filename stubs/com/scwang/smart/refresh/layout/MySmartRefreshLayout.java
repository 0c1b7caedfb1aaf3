package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

/**
 * Stand-in for the app's own SmartRefreshLayout subclass (not part of the library): the library's
 * layout, which also tells an outer control when it refreshes and a listener when a pull starts.
 */
public class MySmartRefreshLayout extends SmartRefreshLayout {
    /** Told each time the layout starts or stops refreshing. */
    public interface OutRefreshListener {
        void onRefreshing(boolean refreshing);
    }

    private OutRefreshListener outRefresh;
    private Runnable swipeTrigger;

    public MySmartRefreshLayout(Context context) {
        this(context, null);
    }

    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
                boolean refreshing = newState == RefreshState.Refreshing;
                if (outRefresh != null && refreshing != (oldState == RefreshState.Refreshing)) {
                    outRefresh.onRefreshing(refreshing);
                }
                if (swipeTrigger != null && newState.isDragging && !oldState.isDragging) {
                    swipeTrigger.run();
                }
            }
        });
    }

    public void setOutRefreshControll(OutRefreshListener listener) {
        outRefresh = listener;
    }

    /** [trigger] runs when the user starts pulling the list. */
    public void setSwipeTrigger(Runnable trigger) {
        swipeTrigger = trigger;
    }
}
