package com.qihoo.livecloud.tools;

import java.util.Map;

/**
 * Stand-in for the Qihoo SDK's statistics reporter (it uploads to the vendor's stats service,
 * which can't be had): reports are dropped, and no package is on the local auth whitelist, so the
 * app's auth status stays in force.
 */
public class Stats {

    public static boolean localAuchCheck(String packageName) {
        return false;
    }

    public static void sessionStart(String sessionId, String userId, String channelId, String networkType, String sn,
                                    Map<String, String> params) {
    }

    public static void sessionStop(String sessionId) {
    }

    public static void sessionStop(String sessionId, Map<String, String> params) {
    }

    public static void sessionDestroy(String sessionId) {
    }

    public static void notifyCommonStat(String sessionId, String key, int type, int value, String ext) {
    }

    public static void notifyCommonStat(String sessionId, String key, int type, int value, Map<String, String> ext) {
    }

    public static void notifyAddExtParams(String sessionId, Map<String, String> params) {
    }

    public static void userBackground(String sessionId) {
    }

    public static void userForeground(String sessionId) {
    }

    public static void test_setNotifyUrl(String qosUrl, String feedbackUrl, String micUrl, String extUrl) {
    }
}
