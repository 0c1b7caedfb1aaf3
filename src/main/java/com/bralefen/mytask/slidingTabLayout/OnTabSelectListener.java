package com.bralefen.mytask.slidingTabLayout;

/**
 * Tab events of the app's sliding tab bar: a tab selected, the selected tab tapped again, and
 * the tabs rebuilt from the pager's titles.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);

    void onTabUpdate();
}
