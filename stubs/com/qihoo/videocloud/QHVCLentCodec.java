package com.qihoo.videocloud;

import android.content.Context;

/** Stand-in for the Qihoo Lent HEVC decoder plugin (a downloadable native decoder): not available here. */
public class QHVCLentCodec {

    public static boolean supportLent265dec(Context context) {
        return false;
    }

    public static void downloadAndInstall(Context context) {
    }

    public static boolean isLentSoInApk(Context context) {
        return false;
    }

    public static String getLentSoInstallPath(Context context) {
        return "";
    }

    public static String getPluginDir() {
        return "";
    }
}
