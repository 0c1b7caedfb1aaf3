package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for the pull-to-refresh library's layout (not served): only the outer control the list
 * pages look up among their parents. The lists themselves refresh through MySmartRefreshLayout.
 */
public class SwipeToLoadLayout {
    /** A parent that decides whether its inner list may refresh, and is told when it refreshes. */
    public interface OutRefreshControll {
        boolean canRefresh();

        /** An outer control that keeps no refresh state of its own ignores it. */
        default void setRefreshing(boolean refreshing) {
        }
    }
}
