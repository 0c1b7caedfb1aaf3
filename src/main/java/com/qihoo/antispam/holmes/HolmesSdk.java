/*
 * Static entry point that owns the single HolmesContext for the process. init sets the logger
 * level, picks ProviderHolmesContext or HolmesDelegate according to
 * ConfigConstants.useCloudProvider, completes the config with a channel and a product id, and
 * calls the context's init. updateConfig and getqcid both require init to have assigned the
 * context. All three public methods are synchronized on the class, so they never overlap, and each
 * logs failures instead of throwing.
 */
package com.qihoo.antispam.holmes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.antispam.device2.Logger;
import com.qihoo.antispam.holmes.config.ConfigConstants;
import com.qihoo.antispam.holmes.config.HolmesConfig;
import com.qihoo.antispam.holmes.config.InitListener;
import com.qihoo.antispam.holmes.config.RuntimeConfig;
import com.qihoo.antispam.holmes.interfaces.HolmesContext;
import com.qihoo.antispam.holmes.provider.ProviderHolmesContext;

/**
 * Holmes SDK 主接口
 *
 * <p>
 * 用于初始化以及实时配置更新
 */

public class HolmesSdk {
    private static HolmesContext holmesContext;

    /**
     * Fills mChannel from the DC_CHANNEL manifest meta-data only when the caller left it empty. A
     * missing meta-data bundle or a failed lookup is logged, and the channel stays as it was.
     */
    private static void applyChannelFromManifest(Context context, final HolmesConfig config) {
        try {
            if (TextUtils.isEmpty(config.mChannel)) {
                @SuppressLint("PackageManagerGetMetaData") ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                String value = info.metaData.getString("DC_CHANNEL");
                if (!TextUtils.isEmpty(value)) {
                    config.mChannel = value;
                }
            }
        } catch (Throwable th) {
            Logger.error(th, "channel not set.");
        }
    }

    /**
     * 获取qcid
     *
     * @param context
     * @param qcid
     * @return qcid
     */
    public static synchronized String getqcid(Context context, String qcid) {
        // Returns an empty string when init has not run, when qcid is empty, or when a native call
        // throws, for example because the native library failed to load.
        String result = "";
        if (holmesContext == null) {
            Logger.error(null, "must call init first.");
            return result;
        }

        if (TextUtils.isEmpty(qcid)) {
            Logger.error(null, "config is null");
            return result;
        }

        try {
            // The native side is initialized once per process before the first ReadID.
            NativeModuleImpl.initnative(context);
            result = NativeModuleImpl.ReadID(qcid);
            return result;
        } catch (Throwable ex) {
            Logger.error(ex, "gitqcid error.");
        }

        return result;
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param config  初始化配置
     */
    public static synchronized void init(Context context, HolmesConfig config) {
        if (config == null) {
            Logger.error(null, "%s", "config is null");
            return;
        }
        // holmesContext is assigned before the guarded init call below, so even an init that
        // throws blocks every later attempt.
        if (holmesContext != null) {
            Logger.warn(new Throwable(), "sdk already inited.");
            return;
        }

        // Log.DEBUG is 3, and Integer.MAX_VALUE is above every android.util.Log level. mDebugMode
        // overrides both with level 1, which is below Log.VERBOSE.
        if (config.mEnableLog) {
            Logger.level = Log.DEBUG;
        } else {
            Logger.level = Integer.MAX_VALUE;
        }
        if (config.mDebugMode) {
            Logger.level = 1;
        }


        if (ConfigConstants.useCloudProvider) {
            holmesContext = new ProviderHolmesContext();
        } else {
            holmesContext = new HolmesDelegate();
        }


        try {
            // The InitListener carries the SDK version and the default channel into the context's
            // init.
            InitListener result = new InitListener();
            result.sdkVersion = ConfigConstants.sdkVersion;
            result.channel = ConfigConstants.defaultChannel;

            applyChannelFromManifest(context, config);
            // mWaitCloudConfig is forced to true whatever the caller set, and an empty product id
            // is replaced with the default.
            config.mWaitCloudConfig = true;

            if (TextUtils.isEmpty(config.mProductId)) {
                config.mProductId = ConfigConstants.defaultProductId;
            }

            holmesContext.init(context, config, result);
        } catch (Throwable e) {
            Logger.error(e, e.toString());
        }
    }

    /**
     * 实时更新配置
     *
     * @param context 上下文
     * @param config  更新配置
     */
    public static synchronized void updateConfig(Context context, RuntimeConfig config) {
        // Reads the static field once. Because this method is synchronized with init, the value
        // cannot change during the call.
        HolmesContext ctx = holmesContext;
        if (ctx == null) {
            Logger.error(null, "must call init first.");
            return;
        }

        if (config == null) {
            Logger.error(null, "config is null");
            return;
        }

        try {
            ctx.updateConfig(config);
        } catch (Throwable ex) {
            Logger.error(ex, "updateConfig error.");
        }
    }

}
