package com.qihoo.videocloud.api;

import android.content.Context;

import com.qihoo.videocloud.p2p.P2PServerHelper;

import net.qihoo.videocloud.LocalServer;

import java.util.Map;

/**
 * Stand-in for the Qihoo local-cache/P2P service (native "localserver"), which QHVCPlayer calls by
 * reflection: no cache or P2P task exists here, so every query reports none and play urls are
 * played from their origin.
 */
public class QHVCNet {

    private static int sLogLevel;
    private static int sCacheSizeM;

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    public static boolean startLocalServer(Context context, String cacheDir, String deviceId, String appId, Map<String, Object> params) {
        return false;
    }

    public static void setCacheSize(int sizeM) {
        sCacheSizeM = sizeM;
    }

    public static String getPlayUrl(String id, String originUrl, String sn, int flag, Map<String, String> headers, int level) {
        return originUrl;
    }

    public static LocalServer.FileCacheInfo[] getALLCacheFileInfo() {
        return null;
    }

    public static void removeCacheFile(LocalServer.FileCacheInfo... files) {
    }

    public static int getFileAvailedSize(String rid, String url, int position, int duration) {
        return -1;
    }

    public static void cancelP2pTask(String url) {
    }

    public static String getP2pVendorByUrl(String url) {
        return "";
    }

    public static int getP2pTaskInfo(String url, P2PServerHelper.TaskInfo info) {
        return -1;
    }
}
