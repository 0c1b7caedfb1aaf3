package com.elnoro.baselibrary.activity;

import androidx.annotation.NonNull;

import com.elnoro.baselibrary.fragment.NavigationFragment;

/**
 * Navigation contract that pages use to reach their host activity. getExistingFragment may return
 * null, which dismissFragment checks.
 */
public interface PresentableActivity {
    void onNavigationEvent(@NonNull String eventType, int eventCode);

    /**
     * 退栈至回退栈内的第一个Fragment
     *
     * @param inclusive 是否同时移除第一个Fragment
     */
    void popFragments(boolean inclusive);

    /**
     * 退出或保持Activity
     */
    void exitIfRoot();

    /**
     * 模态打开页面
     *
     * @param fragment Fragment实例
     */
    void presentFragment(@NonNull NavigationFragment fragment);

    /**
     * 寻找存在的Fragment
     *
     * @param controlFragment 当前Fragment
     */
    NavigationFragment getExistingFragment(@NonNull final NavigationFragment controlFragment);

    /**
     * 界面离开栈
     *
     * @param fragment 当前Fragment
     */
    void dismissFragment(@NonNull NavigationFragment fragment);
}
