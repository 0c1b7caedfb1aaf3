/*
 * Bridges Java to the native library: it loads the library, runs the one-time native init, stores
 * identifiers and collects device data for EncryptDataBuilder. The static initializer tries the
 * patched library from PatchLoader first and falls back to System.loadLibrary. sLoadSuccess
 * records the outcome and gates buildEncryptData. The static mEnv is set by the constructor and
 * read by buildEncryptData for the crash-handler switch, so that method relies on an instance
 * having been constructed.
 */
package com.qihoo.antispam.holmes;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.qihoo.antispam.device2.DeviceIds;
import com.qihoo.antispam.device2.HttpUtil;
import com.qihoo.antispam.holmes.config.ConfigConstants;
import com.qihoo.antispam.holmes.config.DeviceConfig;
import com.qihoo.antispam.holmes.interfaces.EncryptDataBuilder;
import com.qihoo.antispam.holmes.patch.PatchLoader;

import java.util.Map;

import org.json.JSONObject;

/**
 * native相关JNI逻辑类
 *
 */
public class NativeModuleImpl implements EncryptDataBuilder {
    /**
     * True once either library load has succeeded; while it is false, buildEncryptData does
     * nothing.
     */
    private static boolean sLoadSuccess = false;
    public static boolean isInit = false;
    private static DeviceConfig mEnv;
    /**
     * Makes sure initXCrash is called at most once per process.
     */
    private static boolean isInitCrash = false;

    static {
        try {
            // Any exception from the patch path is logged, and the finally block still tries the
            // bundled library.
            try {
                PatchLoader patchLoader = PatchLoader.getInstance();
                sLoadSuccess = patchLoader.loadPatchLibrary();
            } catch (Exception e) {
                Log.e("holmes","Patch so load library error:"+e.toString());
            }finally {
                if(!sLoadSuccess){
                    // If loadLibrary throws, sLoadSuccess stays false and control passes to the
                    // outer catch.
                    System.loadLibrary("Holmes");
                    sLoadSuccess = true;
                    Log.e("holmes","load library Success.");
                }
            }
        } catch (Throwable e) {
            Log.e("holmes", "load library error:" + e.toString());
            String model = DeviceIds.getModel();
            String osVersion = DeviceIds.getOsVersion();
            String error = e.toString();
            // The report has the form
            // loadLibraryerror:sdkver:<v>:Devicemodel:<m>:OsVersion:<o>:error:<e> and is sent as
            // the raw POST body.
            String report = "loadLibraryerror:sdkver:" + ConfigConstants.sdkVersion + ":Devicemodel:" + model
                    + ":OsVersion:" + osVersion + ":error:" + error;
            // 离线模式下不上报加载失败信息；类初始化时mEnv可能尚未赋值
            if (mEnv != null && !mEnv.offlineMode) {
                HttpUtil.request("POST", ConfigConstants.errorReportUrl, report.getBytes());
            }
        }
    }

    /**
     * Stores env in a static field, so the most recently constructed instance sets mEnv for every
     * caller.
     */
    public NativeModuleImpl(DeviceConfig env) {
        mEnv = env;
    }

    /**
     * With controllerName true, it matches the thread named exactly main; otherwise it takes the
     * first thread, in the map's iteration order, whose name contains requestThreadName. Each
     * frame becomes a line such as "    at Foo.bar(Foo.java:10)". A result of null means no thread
     * matched or an exception was caught.
     */
    public static String getStacktraceByThreadName(boolean controllerName, String requestThreadName) {
        try {
            Map<Thread, StackTraceElement[]> threadmap = Thread.getAllStackTraces();
            for (Map.Entry<Thread, StackTraceElement[]> entry : threadmap.entrySet()) {
                Thread key = entry.getKey();
                if ((controllerName && (key.getName().equals("main"))) || (!controllerName && key.getName().contains(requestThreadName))) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (StackTraceElement s : entry.getValue()) {
                        stringBuilder.append("    at " + s.toString() + "\n");
                    }
                    return stringBuilder.toString();
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static void initnative(Context context) {
        // isInit is set only after init returns, so a native init that throws is retried on the
        // next call.
        if (!isInit) {
            init(context);
            isInit = true;
        }
    }

    /**
     * jni init函数
     *
     * @param context 上下文
     */
    public static native void init(Context context);

    /**
     * jni ReadID函数
     *
     * @param key key
     * @return idinfo
     */
    public static native String ReadID(String key);

    /**
     * jni SaveID函数
     *
     * @param key    key
     * @param idInfo idinfo
     */
    public static native void SaveID(String key, String idInfo);

    /**
     * 加密对外接口
     *
     * @param context 上下文
     */
    public static native void collectDeviceInfo(Context context, JSONObject mainData, JSONObject subData);

    public static native void initXCrash(int SDK_INT, String packageName);

    public static native String get_version();


    @Override
    public void buildEncryptData(Context ctx, JSONObject mainData, JSONObject subData) {
        if (sLoadSuccess) {
            // The crash handler is installed only when enableXCrash equals 1, and only once.
            // initnative and collectDeviceInfo then run on every call.
            if (!isInitCrash && 1 == mEnv.enableXCrash) {
                initXCrash(Build.VERSION.SDK_INT, ctx.getPackageName());
                isInitCrash = true;
            }
            initnative(ctx);
            collectDeviceInfo(ctx, mainData, subData);
        }
    }
}
