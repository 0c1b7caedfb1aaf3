package com.qihoo.videocloud.api;

import com.qihoo.videocloud.p2p.P2PServerHelper;

/**
 * Stand-in for the Qihoo local-cache/P2P service (native "localserver"), which QHVCPlayer calls by
 * reflection: no cache or P2P task exists here, so every query reports none.
 */
public class QHVCNet {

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
