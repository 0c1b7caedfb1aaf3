/*
 * Loads the native crash library and passes a crash directory and the SDK identity fields to
 * native code. Loading is tried in a static initializer and again in init if that first try
 * failed. Native setup runs only when the SDK config exists and the library has loaded.
 */
package com.qihoo.livecloud.crashupload;

import android.text.TextUtils;
import android.util.Log;

import com.qihoo.livecloud.sdk.QHVCSdk;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.SDKUtils;
import com.qihoo.livecloud.tools.Stats;

public class QHVCNativeCrashHandler {
    private QHVCSdkConfig mConfig;

    private QHVCNativeCrashHandler(){

    }

    public static class QHVCNativeCrashHandlerHold {
        private static QHVCNativeCrashHandler instance = new QHVCNativeCrashHandler();

        private QHVCNativeCrashHandlerHold() {
        }
    }

    public static QHVCNativeCrashHandler getInstance() {
        return QHVCNativeCrashHandlerHold.instance;
    }

    /**
     * Shared by the static initializer and init; once it is true, loadSo does nothing.
     */
    private static boolean loadSoSuccess = false;

    static {          //jni库
        loadSo();
    }

    private static void loadSo(){
        if (!loadSoSuccess){
            // Needs Stats.getContext at class-load time; if the load fails there, init retries it.
            loadSoSuccess = SDKUtils.loadLibrary(Stats.getContext(), "qhvc_breakpad");
        }
    }


    /**
     * 触发native崩溃，用于测试
     */
    public void crashTest() {
        crashTest1();
    }

    public void init(String crashPath){
        mConfig = QHVCSdk.getInstance().getConfig();

        if (TextUtils.isEmpty(crashPath)){
            return;
        }else {
            // A single trailing slash is removed, so /files/Crash/log/ becomes /files/Crash/log;
            // an empty path returns before the library is loaded.
            if (crashPath.endsWith("/")){
                crashPath = crashPath.substring(0, crashPath.length()-1);
            }
        }

        loadSo();
        if (mConfig != null) {
            if (loadSoSuccess) {
                // Empty fields become non, the same fallback the Java zip name uses.
                String businessId = checkParam(mConfig.getBusinessId());
                String versionName = checkParam(mConfig.getAppVersion());
                String machineId = checkParam(mConfig.getMachineId());
                String userId = checkParam(mConfig.getUserId());

                initial(crashPath, businessId, versionName, machineId, userId);
            }
        } else {
            Logger.e("LiveCloud_crashUpload", "ERROR! QHVCSdkConfig is null, QHVCNativeCrashHandler can't initialized.");
        }
    }

    private synchronized static String checkParam(String param){
        if (TextUtils.isEmpty(param)){
            return "non";
        }else {
            return param;
        }
    }

    // crash后回调的地方
    private static void nativeCrashCallback(String crashFileName) {
        // Only logs the path it receives from native code; it neither uploads nor moves the file.
        Log.i("dev", "dev, nativeCrash, nativeCrashCallback, path : " + crashFileName);
        Logger.i("Logger", "dev, nativeCrashCallback, path= " + crashFileName);
    }

    //jni调用
    private native void initial(String crashPath, String businessId, String versionName, String machineId, String userId);
    private native void crashTest1();

}
