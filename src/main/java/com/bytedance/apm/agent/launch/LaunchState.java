package com.bytedance.apm.agent.launch;

/**
 * 启动状态
 */
public final class LaunchState
{

    /**
     * Both flags start true so that the first foreground counts as a pending cold launch.
     */
    public static boolean coldStart = true; //是否为冷启动
    public static boolean pendingLaunch = true; // 启动是否待处理 App启动状态
    public static boolean activityCreated; // 界面是否创建
    public static String currentActivity = ""; //当前界面
    public static String pausedActivity; //暂停界面
    public static boolean restoredFromState; //是否从保存的状态恢复

}
