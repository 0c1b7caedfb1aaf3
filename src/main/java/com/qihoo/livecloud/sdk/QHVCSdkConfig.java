/*
 * Gathers SDK settings through a nested Builder: app and machine identity, system and network
 * info, user ID, plugin directory, debug levels, server endpoints and feature switches. build()
 * fills defaults on the builder and then hands it to the QHVCSdkConfig constructor. The
 * constructor copies the builder fields, then reads an optional string-keyed options map to
 * override the cloud-control and stats switches and to set the service area, business ID and key
 * log path. After construction, setters can still change the app ID, user ID, network type, plugin
 * directory and switches, and the URL getters read through the held QHVCServerAddress.
 */
package com.qihoo.livecloud.sdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.NetUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public class QHVCSdkConfig {
    /**
     * These option keys are read by the constructor from the map given to Builder.setOptions; the
     * two enable keys expect Integer values, and the others expect String values.
     */
    public static final String QHVC_KEY_ENABLE_STATS = "enable_stats";

    public static final String QHVC_KEY_ENABLE_CLOUD_CONTROL = "enable_cloud_control";

    public static final String QHVC_KEY_SERVICEAREA = "qhvc_key_servicearea";

    public static final String QHVC_KEY_BUSINESS_ID = "qhvc_key_businessid";

    public static final String QHVC_KEY_LOG_PATH = "qhvc_key_log_path";

    public static final String QHVC_COMMON_GODSEES_KEY = "godsees";

    private Context context;
    private String appId;
    private String appVersion = "0.0.0.0";
    private String machineId;
    private String systemVersion;//系统版本
    private String networkType;//网络类型
    private String userId;//用户ID
    private boolean crashReportEnable = true;
    private String pluginInstallDir;
    private DebugUtils debugUtils;
    private QHVCServerAddress serverAddress;
    private boolean enableCloudControl = true; //云控开关
    private boolean enableStats = true; //qos上报开关
    /**
     * Stays empty unless the business ID option supplies a string, whereas mKeyLogPath stays null
     * when its option is absent.
     */
    private String mGodSeesBsid = "";
    private String mKeyLogPath;

    /**
     * Takes the builder as it is, because only Builder.build() fills defaults. Calling this
     * constructor directly can therefore leave serverAddress null, which is why the URL getters
     * fall back to an empty string.
     */
    public QHVCSdkConfig(Builder builder) {
        context = builder.context;
        appId = builder.appId;
        appVersion = builder.appVersion;
        machineId = builder.machineId;
        systemVersion = builder.systemVersion;
        networkType = builder.networkType;
        userId = builder.userId;
        crashReportEnable = builder.crashReportEnable;
        pluginInstallDir = builder.pluginInstallDir;
        debugUtils = builder.debugUtils;
        serverAddress = builder.serverAddress;
        // A null or empty options map leaves both switches true and leaves the business ID, log
        // path and service area untouched.
        if (builder.options != null && !builder.options.isEmpty()) {

            Logger.i("TAG", "QHVCSdkConfig options = " + builder.options.toString());
            Object value = builder.options.get(QHVC_KEY_ENABLE_CLOUD_CONTROL);
            // Only an Integer counts here: 0 turns cloud control off and any other Integer turns
            // it on. A value of another type, such as Long 0 or the string "0", is ignored, so the
            // default true remains.
            if (value != null && value instanceof Integer) {
                if (((Integer) value).intValue() == 0) {
                    enableCloudControl = false;
                } else {
                    enableCloudControl = true;
                }
            }

            // Follows the same rule as cloud control: Integer 0 disables stats and any other
            // Integer enables them.
            value = builder.options.get(QHVC_KEY_ENABLE_STATS);
            if (value != null && value instanceof Integer) {
                if (((Integer) value).intValue() == 0) {
                    enableStats =  false;
                } else {
                    enableStats = true;
                }
            }

            value = builder.options.get(QHVC_KEY_SERVICEAREA);
            if (value != null && value instanceof String) {
                // The area is set through a static method on ServiceAreaConfig, not on a field of
                // this object, and this happens at construction time.
                ServiceAreaConfig.setCurrentArea((String)value);
            }

            value = builder.options.get(QHVC_KEY_BUSINESS_ID);
            if (value != null && value instanceof String) {
                mGodSeesBsid = (String)value;
            }

            value = builder.options.get(QHVC_KEY_LOG_PATH);
            if (value != null && value instanceof String) {
                mKeyLogPath = (String)value;
            }

        }
    }

    public static QHVCSdkConfig createDefault(Context context) {
        return new Builder(context).build();
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * please use {{@link #getAppId()}} instead
     */
    @Deprecated
    public String getBusinessId() {
        return appId;
    }

    public  Context getContext() {
        return context;
    }

    public String getControlUrl() {
        // Returns an empty string rather than null when no server address is held, and the other
        // URL getters follow the same rule.
        return serverAddress == null ? "" : serverAddress.getControl();
    }

    @Deprecated
    public boolean getCrashReportEnable() {
        return crashReportEnable;
    }

    public DebugUtils getDebugUtils() {
        return debugUtils;
    }

    //是否开启云控
    public boolean getEnableCloudControl() {
        return enableCloudControl;
    }
    //是否开启qos上报
    public boolean getEnableStats() {
        return enableStats;
    }

    public String getFeedbackUrl() {
        return serverAddress == null ? "" : serverAddress.getFeedback();
    }

    public String getGodSeesBsid() {
        return mGodSeesBsid;
    }

    public String getKeyLogPath(){
        return this.mKeyLogPath;
    }

    public String getMachineId() {
        return machineId;
    }

    public String getMergeUrl() {
        return serverAddress == null ? "" : serverAddress.getMerge();
    }

    public String getMicUrl() {
        return serverAddress == null ? "" : serverAddress.getMic();
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getPluginInstallDir() {
        return pluginInstallDir;
    }

    public String getScheduleUrl() {
        return serverAddress == null ? "" : serverAddress.getSchedule();
    }

    public String getStatUrl() {
        return serverAddress == null ? "" : serverAddress.getStat();
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Deprecated
    public void setCrashReportEnable(boolean crashReportEnable) {
        this.crashReportEnable = crashReportEnable;
    }

    //开启或关闭云控
    public void setEnableCloudControl(boolean enableCloudControl) {
        this.enableCloudControl = enableCloudControl;
    }

    //开启或关闭qos上报
    public void setEnableStats(boolean enableStats) {
        this.enableStats = enableStats;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setPluginInstallDir(String pluginInstallDir) {
        this.pluginInstallDir = pluginInstallDir;
    }

    //修改用户ID
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Includes the server address and debug settings through their own toString forms.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("QHVCSdkConfig{");
        sb.append("context=").append(context);
        sb.append(", appId='").append(appId).append('\'');
        sb.append(", appVersion='").append(appVersion).append('\'');
        sb.append(", machineId='").append(machineId).append('\'');
        sb.append(", systemVersion='").append(systemVersion).append('\'');
        sb.append(", networkType='").append(networkType).append('\'');
        sb.append(", userId='").append(userId).append('\'');
        sb.append(", crashReportEnable=").append(crashReportEnable);
        sb.append(", pluginInstallDir='").append(pluginInstallDir).append('\'');
        sb.append(", serverAddress=").append(serverAddress);
        sb.append(", debugUtils=").append(debugUtils);
        sb.append('}');
        return sb.toString();
    }

    /**
     * The setters store values without checks and return the builder for chaining. The only checks
     * happen in build(), which logs missing values rather than rejecting them.
     */
    public static class Builder {
        private Context context;
        private String appId;//必须
        private String appVersion = "0.0.0.0";//必须
        private String machineId;
        private String systemVersion = Build.VERSION.RELEASE;
        private String networkType;
        private String userId;
        @Deprecated
        private boolean crashReportEnable = true;
        private String pluginInstallDir;
        private DebugUtils debugUtils;
        private QHVCServerAddress serverAddress;
        /**
         * Passed by reference and read once, in the QHVCSdkConfig constructor during build(); its
         * keys are the QHVC_KEY_ constants.
         */
        private Map<String, Object> options;

        private static final String controlUrl = "http://control.example/";
        private static final String feedbackUrl = "http://feedback.example/fb.gif";
        private static final String mergeUrl = "http://feedback.example/meg.gif";
        private static final String micUrl = "http://feedback.example/mic.gif";
        private static final String scheduleUrl = "http://schedule.example/";
        private static final String statUrl = "http://qos.example/vc.gif";

        /**
         * Keeps the application context rather than the one passed in and presets machineId to
         * "default"; with a null context, both stay null.
         */
        public Builder(Context context) {
            if (context != null) {
                this.context = context.getApplicationContext();
                this.machineId = "default";
            }
        }

        /**
         * A missing appId or an unchanged appVersion only logs an error, and the build continues.
         * A null or empty userId becomes an empty string, an empty networkType is looked up from
         * the context, and a missing server address is replaced by one built from the constant
         * URLs.
         */
        private void initEmptyFieldsWithDefaultValues() {
            if (TextUtils.isEmpty(appId)) {
                Log.e("QHVCSdkConfig", "Builder. need business id!");
            }

            if (TextUtils.isEmpty(userId)) {
                userId = "";
            }

            // A null appVersion, set through setAppVersion(null), throws NullPointerException at
            // this equals call.
            if (appVersion.equals("0.0.0.0")) {
                Log.e("QHVCSdkConfig", "Builder. need appVersion!");
            }

            if (TextUtils.isEmpty(networkType)) {
                networkType = NetUtil.getNetworkTypeName(context);
            }

            if (serverAddress == null) {
                // The argument order must match the QHVCServerAddress constructor (schedule, stat,
                // merge, mic, feedback, control); all are strings, so a swap would still compile.
                serverAddress = new QHVCServerAddress(scheduleUrl, statUrl, mergeUrl, micUrl, feedbackUrl, controlUrl);
            }
        }

        /**
         * Each call fills defaults on this builder itself, so later builds from the same builder
         * see the filled values, such as the looked-up network type.
         */
        public QHVCSdkConfig build() {
            initEmptyFieldsWithDefaultValues();
            return new QHVCSdkConfig(this);
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        @Deprecated
        public Builder setCrashReportEnable(boolean crashReportEnable) {
            this.crashReportEnable = crashReportEnable;
            return this;
        }

        public Builder setDebugUtils(DebugUtils debugUtils) {
            this.debugUtils = debugUtils;
            return this;
        }

        public Builder setMachineId(String machineId) {
            this.machineId = machineId;
            return this;
        }

        public Builder setNetworkType(String networkType) {
            this.networkType = networkType;
            return this;
        }

        /**
         * The map is read only inside build() by the QHVCSdkConfig constructor, so changes made to
         * it after build() do not affect that config.
         */
        public Builder setOptions(Map<String, Object> options) {
            this.options = options;
            return this;
        }

        public Builder setPluginInstallDir(String pluginInstallDir) {
            this.pluginInstallDir = pluginInstallDir;
            return this;
        }

        public Builder setServerAddress(QHVCServerAddress serverAddress) {
            this.serverAddress = serverAddress;
            return this;
        }

        public Builder setSystemVersion(String systemVersion) {
            this.systemVersion = systemVersion;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }

    /**
     * Source retention drops this annotation from compiled classes, so it has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface QhvcCommonOptionKey {}
}
