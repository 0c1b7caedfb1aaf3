package com.qihoo.videocloud;

import android.content.Context;

/** Stand-in for the Qihoo Qy HEVC decoder plugin (a downloadable native decoder): not available here. */
public class QHVCQyCodec {

    public static boolean supportQy265dec(Context context) {
        return false;
    }

    public static void downloadAndInstall(Context context) {
    }
}
