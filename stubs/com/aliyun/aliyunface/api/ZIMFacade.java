/*
 * Stand-in for Aliyun's face verification client (an identity service that can't be had): it
 * installs nothing, gives this device's meta info and answers every verification "not verified".
 */
package com.aliyun.aliyunface.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public class ZIMFacade {
    ZIMFacade() {
    }

    public static void install(Context context) {
    }

    /** The device's meta info the server asks a certify id with. */
    public static String getMetaInfos(Context context) {
        return "{\"deviceType\":\"android\",\"deviceModel\":\"" + Build.MODEL + "\",\"osVersion\":\"" + Build.VERSION.RELEASE + "\"}";
    }

    /** Answers the callback on the main thread: the face of the certify id is not verified (code 2006; 1000 would be passed). */
    public void verify(String certifyId, boolean useMsgBox, ZIMCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.response(new ZIMResponse(2006, "not verified", "", "")));
    }
}
