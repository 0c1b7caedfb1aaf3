/*
 * Fetches, decodes and stores the remote collection configuration. startUpdate checks throttling
 * with shouldUpdate and hands updateConfigOnce to the executor; the task then signals a
 * BlockingResult, so waitForConfig can block for up to five seconds. collectLocalConfig is a
 * synchronous variant that falls back to the bundled ConfigPayload.defaultResponse, and some
 * device models skip decoding altogether. Both paths pass the response to decryptCloudConfig,
 * which writes the static fields, the shared DeviceConfig and a preferences editor. The keys
 * "lut", "ui", "upi", "cv", "u" and the status key keep throttling and version state across runs.
 */
package com.qihoo.antispam.holmes.cloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.qihoo.antispam.device2.DeviceIds;
import com.qihoo.antispam.device2.HttpUtil;
import com.qihoo.antispam.device2.Logger;
import com.qihoo.antispam.holmes.config.ConfigConstants;
import com.qihoo.antispam.holmes.config.ConfigPayload;
import com.qihoo.antispam.holmes.config.DeviceConfig;
import com.qihoo.antispam.holmes.patch.PatchLoader;
import com.qihoo.antispam.holmes.util.BlockingResult;
import com.qihoo.antispam.holmes.util.UpdateManager;
import com.qihoo.antispam.holmes.http.CloudException;
import com.qihoo.antispam.holmes.http.HttpRequest;

import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudConfigManager {
    public static String devicesInfo;
    public static String cloudConfigVersion;
    public static String configTime;
    /**
     * Set only from a non-empty aes_key. The same rule holds for commands, files and
     * riskCharacteristics, so an empty value keeps the previous one.
     */
    public static String aesKey;
    public static String commands;
    public static String files;
    public static String riskCharacteristics;
    /**
     * Static, so it is shared by all instances. It stays true until updateConfigOnce loads the
     * local config or attempts a fetch, and while it is true shouldUpdate skips the interval
     * check.
     */
    private static boolean firstRun = true;
    public final SharedPreferences prefs;
    public final ExecutorService executor;
    /**
     * Preference key holding 0 after a successful update and -1 after a failure. A -1 makes
     * shouldUpdate allow a fetch regardless of the interval.
     */
    public final String statusKey = "get_config_status";
    /**
     * Raw JSON text of the last cloud or default response, read by both update paths before
     * decoding.
     */
    public String response = null;

    // "code" field of the last cloud response
    public int responseCode = 0;

    /**
     * Signalled by the background update task when it finishes, even after an exception;
     * waitForConfig blocks on it.
     */
    private BlockingResult waiter = new BlockingResult();
    private DeviceConfig config;

    /**
     * Must be assigned before an update runs with ConfigConstants.upgradeSwitch equal to 1,
     * because updateConfigOnce calls it in that case.
     */
    public UpdateManager upgrader;

    public CloudConfigManager(DeviceConfig config, ExecutorService executor) {
        this.config = config;
        this.executor = executor;
        // State lives in the private "holmes" preferences file, so throttling survives process
        // restarts.
        this.prefs = this.config.context.getSharedPreferences("holmes", Context.MODE_PRIVATE);
    }


    /**
     * Debug mode, the first run and a failed last attempt always allow a fetch. Otherwise it
     * compares the time elapsed since "lut" with the interval "ui". Example: lut 1,000,000 ms, ui
     * 3,600,000, now 4,000,000 gives 3,000,000 elapsed, so no fetch.
     */
    private boolean shouldUpdate() {
        if (this.config.debugMode) {
            Logger.debug(null, "%s", "skip interval check by debugMode");
            return true;
        }
        if (firstRun) {
            return true;
        }
        int nGetConfigStatus = this.prefs.getInt(this.statusKey, 0);
        if (-1 == nGetConfigStatus) {
            Logger.error(null, "%s", "getconfigstatus->" + nGetConfigStatus);
            return true;
        }

        long lastUpdateTime = this.prefs.getLong("lut", 0);
        Logger.debug(null, "%s", "shouldUpdate lastUpdateTime->" + lastUpdateTime);

        // Falls back to ConfigConstants.updateInterval, which decryptCloudConfig also overwrites,
        // when no interval has been stored.
        int uInterval = this.prefs.getInt("ui", ConfigConstants.updateInterval);
        Logger.debug(null, "%s", "shouldUpdate updateInterval->" + uInterval);

        long curTime = System.currentTimeMillis();
        Logger.debug(null, "%s", "shouldUpdate CurrentTime->" + curTime);

        return (curTime - lastUpdateTime) >= uInterval;
    }

    /**
     * Always returns 0; the result of updateConfigOnce stays inside the submitted task. The
     * monitor covers only the check and the submission, and the task calls shouldUpdate again when
     * it runs.
     */
    public synchronized int startUpdate() {
        int ret = 0;
        if (this.config.offlineMode) {
            Logger.debug(null, "%s", "skip by offlineMode");
            return ret;
        }

        if (!shouldUpdate()) {
            return ret;
        }

        this.executor.submit(new SafeRunnable() {
            @Override
            public int doWork() {
                // Clears the previous signal so waitForConfig waits for this run and not an
                // earlier one.
                getWaiter(CloudConfigManager.this).clear();
                int ret = 0;
                try {
                    ret = updateConfigOnce();
                    // Loads the patch only when the decoded config set a patch URL and sdkPatch
                    // equals 1.
                    if (!getConfig(CloudConfigManager.this).sdkPatchInfoUrl.isEmpty()) {
                        if (getConfig(CloudConfigManager.this).sdkPatch == 1) {
                            PatchLoader.getInstance().load(getConfig(CloudConfigManager.this).sdkPatchInfoUrl);
                            PatchLoader.getInstance().checkUpdate();
                        }
                    }
                } catch (Throwable t) {
                    Logger.error(t, "updateConfigOnce2 execute");
                    // A failure marks the status -1, so the next shouldUpdate forces a fetch.
                    prefs.edit().putInt(statusKey, -1).apply();
                    t.printStackTrace();
                }
                // Reached even after an exception, so waiters are released rather than left to hit
                // the timeout.
                getWaiter(CloudConfigManager.this).setValue(new Object());
                Logger.debug(null, "%s", "shouldWaitUpdate1 ret");
                return ret;
            }
        });
        Logger.debug(null, "%s", "update out");
        return ret;
    }

    /**
     * Formatted with the default time zone and locale; sent as the "chs" request parameter.
     */
    public String getCurrentTimeString() {

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);

    }

    /*
        若云配置读取失败则通过机型判断是否需要走离线采集配置
        此时response使用默认采集配置
    * */
    public synchronized boolean collectLocalConfig() {
        // Returns true when no usable response was obtained and the model is in
        // ConfigPayload.offlineModels. It also returns true when the decoded response has code 2,
        // which sets isCollection.
        boolean ret = false;
        SharedPreferences.Editor editor = prefs.edit();

        if (this.config.offlineMode) {
            Logger.debug(null, "%s", "CloudLocalConfigCollection skip by offlineMode");
            return ret;
        }

        // Every exception below is caught and printed; the method then returns false and keeps any
        // preference edits already applied.
        try {
            if (this.config.useLocalConfig) {
                this.response = ConfigPayload.defaultResponse;
            } else {
                // Sends 0 as cv instead of the stored version number.
                Map params = buildRequestParams(0);
                this.response = HttpRequest.doGet(ConfigConstants.configUrl, params);
            }

            long lastUpdateTime = 0;
            if (this.config.useLocalConfig || TextUtils.isEmpty(this.response)) {
                String bm = Build.MODEL;
                Logger.debug(null, "CloudLocalConfigCollection bm %s", bm);
                // A matching model returns true at once, skipping decoding, patch setup and the
                // status write.
                for (String item : ConfigPayload.offlineModels) {
                    if (bm.equals(item)) {
                        ret = true;
                        return ret;
                    }
                }
                this.response = ConfigPayload.defaultResponse;
                Logger.error(null, "CloudLocalConfigCollection grespStr=null");
                // Local-config mode and an empty response are both recorded as status -1, even
                // though the defaults are then decoded.
                editor.putInt(this.statusKey, -1);
                editor.apply();
            } else {
                // Only a non-empty network response updates "lut", which restarts the update
                // interval.
                lastUpdateTime = System.currentTimeMillis();
                editor.putInt(this.statusKey, 0);
                editor.putLong("lut", lastUpdateTime);
                editor.apply();
            }

            if (!decryptCloudConfig(this.response, editor)) {
                Logger.error(null, "%s", "decryptCloudConfig fail");
            }
            editor.apply();

            // Enables or disables the patch loader from the sdkPatch value just decoded, before
            // any load.
            PatchLoader.getInstance().setEnabled(config.sdkPatch == 1);
            if (!config.sdkPatchInfoUrl.isEmpty() && config.sdkPatch == 1) {
                PatchLoader.getInstance().load(config.sdkPatchInfoUrl);
                PatchLoader.getInstance().checkUpdate();
            }

            Logger.debug(null, "CloudLocalConfigCollection grespStr %s", this.response);
            JSONObject jResp = new JSONObject(this.response);
            int code = jResp.optInt("code");
            this.responseCode = code;
            if (2 == this.responseCode) {
                this.config.isCollection = true;
                ret = true;
                Logger.debug(null, "%s", "collection = true");
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (CloudException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns 1 for response code 2 (collection mode), 0 after a normal update, and -1 when data
     * is empty, decoding fails or anything throws. Empty responses and other codes are replaced by
     * the default response, so decoding usually goes ahead with the defaults.
     */
    public int updateConfigOnce() {
        SharedPreferences.Editor editor = this.prefs.edit();
        // Version number saved by the last decode, sent as the cv parameter.
        long cv = this.prefs.getLong("cv", 0);
        try {
            if (config.useLocalConfig) {
                if (!decryptCloudConfig(ConfigPayload.defaultResponse, editor)) {
                    Logger.error(null, "%s", "decryptCloudConfig fail");
                    return -1;
                }
                // Local mode decodes the bundled default and clears firstRun without any network
                // call.
                firstRun = false;
                editor.apply();
                return 0;
            }
            // When no fetch is due, the response left in the field from earlier is reused.
            if (shouldUpdate()) {
                firstRun = false;
                Map params = buildRequestParams(cv);
                this.response = HttpRequest.doGet(ConfigConstants.configUrl, params);
                // "lut" is written whenever a fetch is made, even one that returns nothing, and
                // reaches storage only at a later apply.
                editor.putLong("lut", System.currentTimeMillis());
            }
            // Without waitForCloudConfig, a fetched response is discarded in favour of the
            // default, but the fetch and the "lut" write above still happen.
            if (!this.config.waitForCloudConfig) {
                Logger.debug(null, "mWaitForCloudConfig = %s", "mWaitForCloudConfig true");
                this.response = ConfigPayload.defaultResponse;
            }

            if (TextUtils.isEmpty(this.response)) {
                this.response = ConfigPayload.defaultResponse;
                Logger.error(null, "updateConfigOnce grespStr=null");
            }

            Logger.debug(null, "updateConfigOnce grespStr %s", this.response);

            JSONObject jResp = new JSONObject(this.response);
            int code = jResp.optInt("code");
            // optInt reads a missing code as 0, so it counts as success. Any other code, such as
            // 1, is replaced by the default response and that response's code.
            if ((0 != code) && (2 != code)) {
                this.response = ConfigPayload.defaultResponse;
                jResp = new JSONObject(this.response);
                code = jResp.optInt("code");
            }

            if (2 == code) {
                this.config.isCollection = true;
                Logger.debug(null, "%s", "mIscollection = true");
                editor.apply();
                return 1;
            }

            if (0 == code) {
                // getString throws when data is absent; the catch then returns -1.
                String data = jResp.getString("data");
                if (TextUtils.isEmpty(data)) {
                    return -1;
                }
                if (!decryptCloudConfig(this.response, editor)) {
                    Logger.error(null, "%s", "decryptCloudConfig fail");
                    return -1;
                }
                // Applying first makes the "u" value just written by decryptCloudConfig readable
                // from prefs. If "u" was never stored, getString gives null, building the
                // JSONObject throws, and the method returns -1.
                if ((1 == ConfigConstants.upgradeSwitch)) {
                    editor.apply();
                    JSONObject upgradeConfig = new JSONObject(this.prefs.getString("u", null));
                    Logger.debug(null, "CloudConfig updateConfigOnce upgradeConfig:%s", upgradeConfig.toString());
                    this.upgrader.saveUpdateInfo(upgradeConfig);
                    this.upgrader.checkForUpdate();
                }
            }
            editor.putInt(this.statusKey, 0);
            editor.apply();
        } catch (Throwable t) {
            // Unless in offline mode, the failure is posted to errorReportUrl with the SDK
            // version, device model, OS version and exception text. The status then becomes -1 to
            // force a fetch next time.
            String sdkversion = ConfigConstants.sdkVersion;
            String error = t.toString();
            String deviceModel = DeviceIds.getDeviceModel();
            String osVersion = DeviceIds.getOsVersion();
            String key = "updateConfigOnce_error:sdkver:" + sdkversion + ":Devicemodel:" + deviceModel + ":OsVersion:" + osVersion + ":error:" + error;

            if (!this.config.offlineMode) {
                HttpUtil.send("POST", ConfigConstants.errorReportUrl, key.getBytes());
            }
            Logger.error(null, "updateConfigOnce_error：%s", key);
            t.printStackTrace();
            this.prefs.edit().putInt(this.statusKey, -1).apply();
            return -1;
        }
        return 0;
    }

    /**
     * Zero in debug mode; otherwise the stored "upi" value, defaulting to
     * ConfigConstants.uploadInterval.
     */
    public int getUploadInterval() {
        if (this.config.debugMode) {
            return 0;
        }
        return this.prefs.getInt("upi", ConfigConstants.uploadInterval);
    }

    /**
     * With waitForCloudConfig set, returns whether the background update's signal arrived within
     * 5000 ms; the declared exceptions come from that wait. With the flag off it returns true at
     * once.
     */
    public boolean waitForConfig() throws InterruptedException, TimeoutException {
        if (this.config.waitForCloudConfig) {
            return !(((this.waiter.getValue(5000L)) == null));
        }
        return true;
    }


    /**
     * Base64-decodes the response's "data" field into JSON and copies its settings into the static
     * fields, the DeviceConfig and the editor. It never applies the editor, so callers must.
     * Returns false on empty input, a null editor or any exception; values copied before an
     * exception stay.
     */
    public boolean decryptCloudConfig(String response, SharedPreferences.Editor editor) {
        if (TextUtils.isEmpty(response) || (editor == null)) {
            return false;
        }

        try {
            JSONObject jsonResp = new JSONObject(response);
            String encryptData = jsonResp.getString("data");
            if (TextUtils.isEmpty(encryptData)) {
                return false;
            }
            //Base64数据解码
            byte[] d = Base64.decode(encryptData.getBytes("UTF-8"), Base64.NO_WRAP);
            // Converts the decoded bytes with the platform default charset.
            String encryptStr = new String(d);

            if (TextUtils.isEmpty(encryptStr)) {
                return false;
            }

            JSONObject jsonResp1 = new JSONObject(encryptStr);
            // The keys config_time, cloud_config_version, devices_info, commands, files,
            // risk_characteristics and aes_key are read with getters that throw when a key is
            // absent, which leads to a false return.
            configTime = jsonResp1.getString("config_time");
            Logger.debug(null, "config_time : %s", configTime);
            cloudConfigVersion = jsonResp1.getString("cloud_config_version");
            Logger.debug(null, "m_cloud_config_version : %s", cloudConfigVersion);
            JSONObject json = jsonResp1.getJSONObject("devices_info");
            String mencCommands = null;
            String mencFiles = null;
            String mencRisk_characteristics = null;
            String maes_key = null;
            if (null == json) {
                return false;
            }
            Logger.debug(null, "devices_info : %s", json.toString());

            // sdk_patchinfo_url must come with sdk_patch, or getString throws.
            if (jsonResp1.has("sdk_patch")) {
                this.config.sdkPatch = jsonResp1.getInt("sdk_patch");
                this.config.sdkPatchInfoUrl = jsonResp1.getString("sdk_patchinfo_url");
            }

            if (jsonResp1.has("is_Crash")) {
                this.config.isCrash = jsonResp1.getInt("is_Crash");
            }

            mencCommands = json.getString("commands");
            mencFiles = json.getString("files");
            mencRisk_characteristics = (jsonResp1.getString("risk_characteristics"));
            Logger.debug(null, "m_enccommands : %s", mencCommands);
            Logger.debug(null, "m_encfiles : %s", mencFiles);
            Logger.debug(null, "m_encrisk_characteristics : %s", mencRisk_characteristics);
            maes_key = jsonResp1.getString("aes_key");

            if (!TextUtils.isEmpty(maes_key)) {
                aesKey = maes_key;
            }
            if (!TextUtils.isEmpty(mencCommands)) {
                commands = mencCommands;

            }
            if (!TextUtils.isEmpty(mencFiles)) {
                files = mencFiles;
            }
            if (!TextUtils.isEmpty(mencRisk_characteristics)) {

                riskCharacteristics = mencRisk_characteristics;
            }
            // Each interval is written both to the editor and to the ConfigConstants fallback, so
            // the new value serves as the default even before the editor is applied.
            if (jsonResp1.has("log_profile_upload_interval")) {
                editor.putInt("upi", jsonResp1.getInt("log_profile_upload_interval"));
                ConfigConstants.uploadInterval = jsonResp1.getInt("log_profile_upload_interval");
            }
            if (jsonResp1.has("cloud_server_update_interval")) {
                editor.putInt("ui", jsonResp1.getInt("cloud_server_update_interval"));
                ConfigConstants.updateInterval = jsonResp1.getInt("cloud_server_update_interval");
            }
            if (jsonResp1.has("devices_info")) {
                devicesInfo = json.toString();
            }

            jsonResp1.has("sdk_need_update");

            if (jsonResp1.has("sdk_update_info")) {
                editor.putString("u", jsonResp1.getString("sdk_update_info"));
            }

            // Written as "cv" even when the key is absent, which resets the stored version to 0.
            long cloudConfigVersionNum = 0;
            if (jsonResp1.has("cloud_config_version_num")) {
                cloudConfigVersionNum = jsonResp1.getLong("cloud_config_version_num");
            }

            if (jsonResp1.has("ishttp")) {
                this.config.isHttp = (jsonResp1.getInt("ishttp"));
            }

            if (jsonResp1.has("Authoritymonitoring")) {
                this.config.authorityMonitoring = (jsonResp1.getLong("Authoritymonitoring"));
            }

            editor.putLong("cv", cloudConfigVersionNum);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public Map buildRequestParams(long cv) {
        Map params = new HashMap();
        params.put("organization", this.config.organization);
        params.put("appkey", this.config.appKey);
        params.put("productId", this.config.productId);
        params.put("m2", this.config.m2);
        params.put("m1", this.config.m1);
        params.put("channel", this.config.channel);
        params.put("package", this.config.packageName);
        params.put("osv", this.config.osVersion);
        params.put("cv", String.valueOf(cv));
        params.put("devicemodel", this.config.deviceModel);
        params.put("appVersion", this.config.appVersion);
        params.put("sdkver", this.config.sdkVersion);
        params.put("sdkUpdateVersion", String.valueOf(this.config.sdkUpdateVersion));
        params.put("chs", getCurrentTimeString());
        return params;
    }

    public static BlockingResult getWaiter(CloudConfigManager c) {
        return c.waiter;
    }

    public static DeviceConfig getConfig(CloudConfigManager c) {
        return c.config;
    }
}
