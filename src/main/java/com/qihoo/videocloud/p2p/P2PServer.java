package com.qihoo.videocloud.p2p;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qihoo.videocloud.p2p.core.IP2PServer;
import com.qihoo.videocloud.p2p.core.P2PLogger;
import com.qihoo.videocloud.p2p.core.P2PMagager;

import java.util.Map;

/**
 * Static facade. Every method except setLogLevel and getErrorMsg forwards to the P2PMagager
 * singleton. The public fields are read by name through reflection from P2PServerHelper.
 */
public class P2PServer implements IP2PServer {

    /**
     * These mirror P2PLogger's levels. P2PServerHelper copies each one by its exact field name, so
     * renaming one leaves the helper's copy at -1.
     */
    public static int LOG_LEVEL_TRACE = P2PLogger.LOG_LEVEL_TRACE;
    public static int LOG_LEVEL_DEBUG = P2PLogger.LOG_LEVEL_DEBUG;
    public static int LOG_LEVEL_INFO = P2PLogger.LOG_LEVEL_INFO;
    public static int LOG_LEVEL_WARN = P2PLogger.LOG_LEVEL_WARN;
    public static int LOG_LEVEL_ERROR = P2PLogger.LOG_LEVEL_ERROR;
    public static int LOG_LEVEL_NONE = P2PLogger.LOG_LEVEL_NONE;

    private static int sLogLevel = LOG_LEVEL_NONE;  //保存设置的日志等级

    /**
     * 取消任务
     *
     * @param url      http/https链接
     * @param callback 取消任务回调
     */
    public static void cancelTask(@NonNull String url, @Nullable CancelTaskCallback callback) {
        P2PMagager.getInstance().cancelTask(url, callback);
    }

    /**
     * 清空缓存
     * @return 错误码
     */
    public static int clearCache () {
        return P2PMagager.getInstance().clearCache();
    }

    /**
     * 创建任务
     *
     * @param url     http/https链接
     * @return 本地代理服务器的链接
     */
    public static String createTask(@NonNull String url) {
        // Same as createTask(url, false), so no check for a repeated task is made.
        return createTask(url, false);
    }

    /**
     * 释放资源
     */
    public synchronized static void destroy() {
        P2PMagager.getInstance().destroy();
    }

    /**
     * 获取startPos起始点后，连续缓存多大，如果startPos上没有缓存数据，返回0
     * @param startPos 单位字节
     * @param url      url
     * @return 单位字节
     */
    public static long getContinuousCacheSizeFromPos(@NonNull String url, long startPos) {
        return P2PMagager.getInstance().getContinuousCacheSizeFromPos(url, startPos);
    }

    /**
     * 获取SDK key
     *
     * @return SDK key
     */
    @NonNull
    public static String getKey() {
        return P2PMagager.getInstance().getKey();
    }

    /**
     * 获取SDK 底层版本号
     *
     * @return SDK 底层版本号
     */
    @NonNull
    public static String getNativeVersion() {
        return P2PMagager.getInstance().getNativeVersion();
    }

    /**
     * 获取网络类型
     *
     * @return 网络类型
     */
    @NonNull
    public static String getNetworkType() {
        return P2PMagager.getInstance().getNetworkType();
    }

    /**
     * 根据本地代理服务器的链接获取源链接
     *
     * @param url 本地代理服务器的链接
     * @return http/https链接
     */
    @NonNull
    public static String getOriginUrl(@NonNull String url) {
        return P2PMagager.getInstance().getOriginUrl(url);
    }

    /**
     * 获取任务状态
     *
     * @param url      http/https链接
     * @param taskInfo 任务状态
     * @return 错误码
     */
    public static int getTaskInfo(String url, TaskInfo taskInfo) {
        return P2PMagager.getInstance().getTaskInfo(url, taskInfo);
    }

    /**
     * 获取SDK外层版本号
     *
     * @return SDK外层版本号
     */
    public static String getVersion() {
        return P2PMagager.getInstance().getVersion();
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param appId   应用标识
     * @param appKey  应用key
     * @param sign    加密
     * @param options 可选参数
     * @return 错误码
     */
    public synchronized static int initialize(@NonNull Context context, @NonNull String appId, @NonNull String appKey, @NonNull String sign, @Nullable Map<String, Object> options) {
        return P2PMagager.getInstance().initialize(context, appId, appKey, sign, options);
    }

    /**
     * 设置缓存大小
     *
     * @param size 缓存大小
     * @return 错误码
     */
    public static int setCacheSize(int size) {
        return P2PMagager.getInstance().setCacheSize(size);
    }

    /**
     * 只接受 LOG_LEVEL_TRACE 到 LOG_LEVEL_NONE 之间的日志等级
     *
     * @param logLevel 日志等级
     */
    public static void setLogLevel(int logLevel) {
        // This relies on TRACE being the lowest value and NONE the highest. A level outside that
        // range is dropped silently and no error code is returned.
        if (logLevel >= LOG_LEVEL_TRACE && logLevel <= LOG_LEVEL_NONE) {
            P2PLogger.setLogLevel(logLevel);
        }
    }

    /**
     * 设置精准播放时长
     *
     * @param url      http/https链接
     * @param duration 视频时长
     * @return 错误码
     */
    public static int setVideoDuration(@NonNull String url, int duration) {
        return P2PMagager.getInstance().setVideoDuration(url, duration);
    }

    /**
     * 设置码率
     *
     * @param url  http/https链接
     * @param rate 码率
     * @return 错误码
     */
    public static int setVideoRate(@NonNull String url, int rate) {
        return P2PMagager.getInstance().setVideoRate(url, rate);
    }

    /**
     * 创建任务
     *
     * @param url         http/https链接
     * @param checkRepeat 是否检测任务重复
     * @return 本地代理服务器的链接
     */
    public static String createTask(@NonNull String url, boolean checkRepeat) {
        return P2PMagager.getInstance().createTask(url, checkRepeat);
    }

    /**
     * 根据错误码获取错误信息
     *
     * @param code 错误码
     * @return 错误信息
     */
    public static String getErrorMsg(int code) {
        // Any code not listed below, including 0, gives an empty string, never null. Several pairs
        // of codes share one message, such as 1000 and 2000.
        String msg = "";
        switch (code) {
            case 1003:
            case 2005:
                msg = "权限不足，访问被拒绝";
                break;
            case 2008:
                msg = "正在授权中";
                break;
            case 2009:
                msg = "授权失败";
                break;
            case 2007:
                msg = "绑定本地端口失败";
                break;
            case 1000:
            case 2000:
                msg = "无效的参数";
                break;
            case 1002:
            case 2006:
                msg = "模块没有初始化";
                break;
            case 2001:
                msg = "磁盘空间不足";
                break;
            case 2004:
                msg = "找不到任务";
                break;
            case 2003:
                msg = "创建任务失败";
                break;
            case -1:
                msg = "未知错误";
                break;
        }
        return msg;
    }

}
