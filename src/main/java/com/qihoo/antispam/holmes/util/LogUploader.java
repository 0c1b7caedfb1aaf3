/*
 * Collects app and device properties into a JSON payload, passes it through the injected
 * EncryptDataBuilder, and posts the result as a form-style body to a server picked by
 * getServerUrl. scheduleUpload queues work on the executor. That work runs in order: shouldUpload
 * decides whether to send, cloudConfig.waitForConfig must return true, and uploadOnce then builds
 * the body, posts it and records the outcome. Upload count, last upload time, the failure flag and
 * feature statuses are kept in the "holmes" SharedPreferences, so the decision carries across
 * restarts. Most methods first offer the call to PatchProxy and return its result when isSupported
 * is true.
 */
package com.qihoo.antispam.holmes.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.qihoo.antispam.device2.ChannelUtil;
import com.qihoo.antispam.device2.HttpUtil;
import com.qihoo.antispam.device2.Logger;
import com.qihoo.antispam.device2.PermissionChecker;
import com.qihoo.antispam.holmes.NativeModuleImpl;
import com.qihoo.antispam.holmes.cloud.CloudConfigManager;
import com.qihoo.antispam.holmes.cloud.ExecutorFactory;
import com.qihoo.antispam.holmes.cloud.FeatureStatus;
import com.qihoo.antispam.holmes.cloud.SafeRunnable;
import com.qihoo.antispam.holmes.config.ConfigConstants;
import com.qihoo.antispam.holmes.config.DeviceConfig;
import com.qihoo.antispam.holmes.device.DeviceInfoCollector;
import com.qihoo.antispam.holmes.device.DeviceInfoBuilder;
import com.qihoo.antispam.holmes.http.HttpRequest;
import com.qihoo.antispam.holmes.interfaces.EncryptDataBuilder;
import com.qihoo.antispam.robust.ChangeQuickRedirect;
import com.qihoo.antispam.robust.PatchProxy;
import com.qihoo.antispam.robust.PatchProxyResult;
import com.qihoo.antispam.robust.patch.annotaion.Modify;

import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUploader {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so it is shared by every instance. getServerUrl clears it on its first call for
     * server type 1, or for type 2 below API level 28, and after that those types return the
     * alternate URL.
     */
    private static boolean firstAttempt = true;
    private final CloudConfigManager cloudConfig;
    private final DeviceConfig config;
    private final SharedPreferences prefs;
    private final EncryptDataBuilder encryptDataBuilder;
    private final ExecutorService executor = ExecutorFactory.newSingleThreadExecutor();
    public boolean pending = false;
    /**
     * Set to 0 after a request that got HTTP 200 and to -1 after any other status. shouldUpload
     * treats -1 as a reason to send again without waiting for the interval.
     */
    private final String postLogStatusKey = "post_log_status";
    /**
     * Key for the serialized FeatureStatus string. The constructor loads it, and shouldUpload
     * rewrites it when refreshStatuses returns entries.
     */
    private final String pmsKey = "pms";

    public LogUploader(CloudConfigManager cloudConfig, DeviceConfig config, EncryptDataBuilder encryptDataBuilder) {
        this.cloudConfig = cloudConfig;
        this.config = config;
        this.prefs = config.context.getSharedPreferences("holmes", Context.MODE_PRIVATE);
        this.encryptDataBuilder = encryptDataBuilder;
        // FeatureStatus is initialised with the context before loadStatuses restores the saved
        // string. When nothing has been saved, an empty string is passed.
        FeatureStatus.init(config.context);
        FeatureStatus.loadStatuses(prefs.getString(pmsKey, ""));
    }

    /**
     * Builds the identifying fields sent with every upload. putOpt leaves a key out when its value
     * is null. $times is read before uploadOnce increments it, so the first upload sends 0.
     */
    private JSONObject buildCommonFields() throws JSONException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16,
                new Class[0], JSONObject.class);
        if (patchProxyResult.isSupported) {
            return (JSONObject) patchProxyResult.result;
        }
        JSONObject payload = new JSONObject();
        payload.put("$appkey", config.appKey);
        payload.putOpt("$channel", config.channel);
        payload.put("$package", config.packageName);
        payload.put("$appVersion", config.appVersion);
        payload.put("$sdkVersion", config.sdkVersion);
        payload.put("$sdkInstanceId", config.sdkInstanceId);
        payload.putOpt("$times", prefs.getLong("uploadTimes", 0));
        payload.put("$instanceId", config.instanceId);
        payload.put("$m2", config.m2);
        return payload;
    }

    private JSONObject makePayload() throws JSONException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18,
                new Class[0], JSONObject.class);
        if (patchProxyResult.isSupported) {
            return (JSONObject) patchProxyResult.result;
        }
        JSONObject options = new JSONObject();
        JSONObject payload = buildCommonFields();
        // Starts with only $appkey, is handed to buildEncryptData together with options, and is
        // the object returned and later Base64-encoded by buildBody.
        JSONObject payload_json = new JSONObject();
        try {
            JSONObject app_prop = DeviceInfoBuilder.buildDeviceInfo(config.context, config);
            JSONObject newInfo = DeviceInfoCollector.collectDeviceInfo(config.context);
            // new_info is optional. When collectDeviceInfo returns null, the cloud config time and
            // version are not sent at all.
            if (newInfo != null && !TextUtils.isEmpty(CloudConfigManager.configTime)) {
                newInfo.put("cloud_config_time", CloudConfigManager.configTime);
            }
            if (newInfo != null && !TextUtils.isEmpty(CloudConfigManager.cloudConfigVersion)) {
                newInfo.put("cloud_config_version", CloudConfigManager.cloudConfigVersion);
            }
            if (newInfo != null) {
                app_prop.put("new_info", newInfo);
            }
            // Copies each device property, including new_info, into the common fields. A key
            // already set by buildCommonFields is replaced by the device value.
            Iterator keylist = app_prop.keys();
            while (keylist.hasNext()) {
                String key = (String) keylist.next();
                payload.putOpt(key, app_prop.get(key));
            }

            options.put("d", payload);
            // Cloud config values are added only when non-empty, so they are left out until the
            // cloud config has supplied them.
            if (!TextUtils.isEmpty(CloudConfigManager.aesKey)) {
                options.put("aes_key", CloudConfigManager.aesKey);
            }
            if (!TextUtils.isEmpty(CloudConfigManager.commands)) {
                options.put("commands", CloudConfigManager.commands);
            }
            if (!TextUtils.isEmpty(CloudConfigManager.files)) {
                options.put("files", CloudConfigManager.files);
            }
            if (!TextUtils.isEmpty(CloudConfigManager.riskCharacteristics)) {
                options.put("risk_characteristics", CloudConfigManager.riskCharacteristics);
            }

            payload_json.put("$appkey", config.appKey);
            Logger.debug(null, "m_NDK_DATA_AES_KEY=%s", TextUtils.isEmpty(CloudConfigManager.aesKey) ? "" : "***");
            Logger.debug(null, "m_NDK_DATA_COMMANDS=%s", CloudConfigManager.commands);
            Logger.debug(null, "m_NDK_DATA_FILES=%s", CloudConfigManager.files);
            Logger.debug(null, "m_NDK_DATA_RISK_CHARACTERISTICS=%s", CloudConfigManager.riskCharacteristics);
            // the key is left out of the logged copy
            JSONObject loggedOptions = new JSONObject(options.toString());
            loggedOptions.remove("aes_key");
            Logger.debug(null, "options=" + loggedOptions.toString());
            encryptDataBuilder.buildEncryptData(config.context, options, payload_json);
        } catch (Throwable throwable) {
            // Any failure, such as a JSONException from the device builders or an error from
            // encryption, is logged with basic device info and rethrown unchecked. uploadOnce
            // catches it and reports it.
            String errorDeviceInfo = buildDeviceInfo();
            String errorInfo = errorDeviceInfo + ":" + throwable.toString();
            Logger.error(null, "makePayload_error：%s", errorInfo);
            throwable.printStackTrace();
            throw new RuntimeException(throwable);
        }
        Logger.debug(null, "%s", "makePayload out");
        return payload_json;
    }

    /**
     * Returns -1 only when the HTTP status is not 200. A thrown error is reported and still yields
     * 0, and on that path the preferences are not edited, so the failure flag and upload count
     * stay as they were.
     */
    private int uploadOnce() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20,
                new Class[0], int.class);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        try {
            Log.e("holmes", "uploadOnce in");
            byte[] uploadBody = buildBody(makePayload());
            // getServerUrl may clear the static firstAttempt flag, so successive calls can pick
            // different hosts for server types 1 and 2.
            String result = HttpRequest.doPost(getServerUrl(config.serverType), uploadBody);
            // With useTestServer set and a test URL present, the same body is posted a second time
            // and the test server's reply replaces result, so that reply is the one saved below.
            if (config.useTestServer) {
                Log.e("holmes", "mTestServerUrl:" + config.testServerUrl);
                if (!TextUtils.isEmpty(config.testServerUrl)) {
                    result = HttpRequest.doPost(config.testServerUrl, uploadBody);
                } else {
                    Log.e("holmes", "mTestServerUrl null");
                }
            }
            int statusCode = HttpRequest.getLastResponseCode();
            Logger.debug(null, "getStatusCode = %d", statusCode);
            // A non-empty reply is passed to NativeModuleImpl.SaveID together with the app key,
            // even when the status is not 200.
            if (!TextUtils.isEmpty(result)) {
                NativeModuleImpl.SaveID(result, config.appKey);
            }
            // Each request that completes counts as an attempt, so uploadTimes and lastUploadTime
            // advance on both success and failure. After a failure the -1 flag still lets
            // shouldUpload send again on the next schedule without waiting for the interval.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(postLogStatusKey, 0);
            editor.putLong("uploadTimes", prefs.getLong("uploadTimes", 0) + 1);
            editor.putLong("lastUploadTime", System.currentTimeMillis());
            if (200 != statusCode) {
                Logger.error(null, "POST_LOG_STATUS -1");
                editor.putInt(postLogStatusKey, -1);
                editor.apply();
                Logger.error(null, "POST_LOG_STATUS fali");
                Log.e("holmes", "POST_LOG_STATUS code : " + statusCode);
                return -1;
            } else {
                editor.apply();
            }
        } catch (Throwable error) {
            String errorDeviceInfo = buildDeviceInfo();
            String errorInfo = errorDeviceInfo + ":" + error.toString();
            String errorFinal = "uploadOnce_error:sdkver:" + ConfigConstants.sdkVersion + ":" + errorInfo;
            // In offline mode the error is only logged and not posted.
            if (!config.offlineMode) {
                HttpUtil.request("POST", ConfigConstants.errorReportUrl, errorFinal.getBytes());
            }
            Logger.error(null, "uploadOnce_error:%s", errorFinal);
            error.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns at once, and the checks and the upload run later on the executor. doWork yields 0
     * when it skips, or else uploadOnce's 0 or -1.
     */
    @Modify
    public void scheduleUpload() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15,
                new Class[0], void.class);
        if (patchProxyResult.isSupported) {
            return;
        }
        executor.submit(new SafeRunnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int doWork() throws InterruptedException, TimeoutException {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        24, new Class[0], int.class);
                if (patchProxyResult.isSupported) {
                    return (Integer) patchProxyResult.result;
                }
                if (!shouldUpload()) {
                    return 0;
                }
                // The payload carries the cloud config's key, commands, files and risk settings,
                // so nothing is sent until waitForConfig returns true. If it returns false, no
                // state is changed and the next schedule tries again.
                if (!cloudConfig.waitForConfig()) {
                    Logger.info(null, "%s", "cloud config not ready.");
                    return 0;
                }
                return uploadOnce();
            }
        });
    }

    /**
     * Returns a short JSON string of app and device identifiers that is used as context in error
     * messages. If a put fails, the error is printed and the fields added so far are still
     * returned.
     */
    public String buildDeviceInfo() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17,
                new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        JSONObject payload = new JSONObject();
        try {
            payload.put("$appkey", config.appKey);
            payload.putOpt("$channel", config.channel);
            payload.put("$package", config.packageName);
            payload.put("$appVersion", config.appVersion);
            payload.put("$sdkVersion", config.sdkVersion);
            payload.put("$OsVersion", config.osVersion);
            payload.putOpt("$Devicemodel", config.deviceModel);
            payload.put("$m2", config.m2);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return payload.toString();
    }

    /**
     * Callable whose call returns a Boolean telling whether the context holds READ_PHONE_STATE, as
     * reported by PermissionChecker.
     */
    public Callable permissionCheck = new Callable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Boolean checkPermission() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23,
                    new Class[0], Boolean.class);
            if (patchProxyResult.isSupported) {
                return (Boolean) patchProxyResult.result;
            }
            return PermissionChecker.hasPermission(config.context, "android.permission.READ_PHONE_STATE");
        }

        @Override
        public Object call() {
            return this.checkPermission();
        }
    };

    /**
     * Checks in priority order: offline mode blocks, forceUpload allows, any entries from
     * FeatureStatus.refreshStatuses allow, and a stored -1 failure flag allows. Otherwise the time
     * since lastUploadTime must reach the cloud interval.
     */
    public boolean shouldUpload() {
        boolean ret = false;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22,
                new Class[0], boolean.class);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        if (config.offlineMode) {
            Logger.debug(null, "%s", "shouldUpload mDebugMode" + config.offlineMode);
            return false;
        }
        if (config.forceUpload) {
            Logger.debug(null, "%s", " shouldUpload mDebugMode true");
            return true;
        }
        // The refreshed statuses are saved here, before any upload happens, so they persist even
        // if the upload later fails.
        boolean status = FeatureStatus.refreshStatuses().size() > 0;
        if (status) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(pmsKey, FeatureStatus.toStatusString());
            editor.apply();
            return true;
        }
        int post_log_status = prefs.getInt(postLogStatusKey, 0);
        if (-1 == post_log_status) {
            Logger.debug(null, "%s", "postlogstatus->" + post_log_status);
            return true;
        }
        int interval = cloudConfig.getUploadInterval();
        long lastUpload = prefs.getLong("lastUploadTime", 0);
        // Example: with an interval of 3600000 and lastUploadTime 1000, any clock value from
        // 3601000 on returns true. A missing lastUploadTime reads as 0, so the first run passes
        // this check.
        if (System.currentTimeMillis() - lastUpload >= interval) {
            ret = true;
        }
        return ret;
    }

    /**
     * Produces "p=holmes&<params>&content=<Base64 payload>" as bytes in the platform default
     * charset. NO_WRAP keeps the Base64 text on one line.
     */
    private byte[] buildBody(JSONObject payload) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{payload}, this, changeQuickRedirect, false,
                19, new Class[]{JSONObject.class}, byte[].class);
        if (patchProxyResult.isSupported) {
            return (byte[]) patchProxyResult.result;
        }
        String encoded = Base64.encodeToString(payload.toString().getBytes(), Base64.NO_WRAP);
        String organization = config.organization;
        String appKey = config.appKey;
        String productId = config.productId;
        String channel = config.channel;
        String operatorType = config.m2;
        String m1 = config.m1;
        String packageName = config.packageName;
        String deviceModel = config.deviceModel;
        String osv = config.osVersion;
        String sdkVer = config.sdkVersion;
        Integer updateVer = config.sdkUpdateVersion;
        String appVer = config.appVersion;
        String chs = ChannelUtil.getChs();
        String bodyFormat = "p=holmes&%s&content=%s";

        StringBuilder params = new StringBuilder();
        // StringBuilder writes a null field as the text null, so any unset config value still
        // appears under its key.
        params.append("organization=").append(organization)
                .append("&appkey=").append(appKey)
                .append("&productId=").append(productId)
                .append("&channel=").append(channel)
                .append("&m2=").append(operatorType)
                .append("&m1=").append(m1)
                .append("&packag=").append(packageName)
                .append("&devicemodel=").append(deviceModel)
                .append("&osv=").append(osv)
                .append("&sdkver=").append(sdkVer)
                .append("&sdkUpdateVersion=").append(updateVer)
                .append("&appVersion=").append(appVer)
                .append("&chs=").append(chs);

        // params fills the first %s and the encoded payload fills the second.
        String body = String.format(bodyFormat, params.toString(), encoded);
        Logger.debug(null, "buildBody: body: " + body);
        return body.getBytes();
    }

    /**
     * Type 0 and any unknown type return the primary URL. Type 1 returns the primary URL on its
     * first call since the class was loaded and the alternate on every later call. Type 2 always
     * uses the primary at API level 28 or higher and otherwise behaves like type 1. Example: with
     * type 1, the first uploadOnce posts to serverUrl and the second to alternateServerUrl.
     */
    public static String getServerUrl(int testType) {
        if (0 == testType) {
            return ConfigConstants.serverUrl;
        } else if (1 == testType) {
            // only the first request goes to the primary server
            if (firstAttempt) {
                firstAttempt = false;
            } else {
                return ConfigConstants.alternateServerUrl;
            }
        } else if (2 == testType) {
            if (Build.VERSION.SDK_INT >= 28) {
                return ConfigConstants.serverUrl;
            } else if (Build.VERSION.SDK_INT < 28) {
                if (firstAttempt) {
                    firstAttempt = false;
                } else {
                    return ConfigConstants.alternateServerUrl;
                }
            }
        }

        return ConfigConstants.serverUrl;
    }
}
