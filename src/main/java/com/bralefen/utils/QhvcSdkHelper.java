/*
 * Initializes the QHVC live-cloud SDK at most once per process through a singleton, then signs and
 * sends an app validity check on an IO worker. initQHVCSdk tests a shared atomic flag and only
 * then enters the synchronized __init, which configures the SDK with a machine id and user id,
 * initializes it, sets the flag and queues videocloudValidCheck. That check decrypts the stored
 * keys and builds an authorization string through getServerAuthorization, getParams, makeParamSign
 * and encryptHMAC. destroy clears the flag so a later initQHVCSdk initializes again, and
 * updateUserID pushes the current user id into the live config.
 */
package com.bralefen.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.bralefen.env.AppEnvLite;
import com.bralefen.manager.PreferenceManagerLite;
import com.bralefen.network.HttpConstant;
import com.bralefen.user.UserUtilsLite;
import com.bralefen.utils.youke.YoukeHelper;
import com.qihoo.livecloud.authentication.QHVCAppAuth;
import com.qihoo.livecloud.sdk.DebugUtils;
import com.qihoo.livecloud.sdk.QHVCSdk;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;
import com.qihoo.livecloud.tools.MD5;
import com.qihoo.livecloud.tools.Stats;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class QhvcSdkHelper {
    private static final String TAG = "QhvcSdkHelper";

    private static final String accessKeyEncrypt = "67b1bfd75841a0f3b00dcf9cc9810eedd207c8c8d670b9251ad576b7117c7a066883f3de8825e165";
    private static final String appId = "YOUR_APP_ID";
    private static final String secretKeyEncrypt = "4b382e5abe8673ed73c24854b990677e8b464c49a450764ccfc122abeb7af30ad4d0eebf2b989f72";

    /**
     * Created eagerly; with the private constructor, getInstance is the only way to reach it.
     */
    private static QhvcSdkHelper instance = new QhvcSdkHelper();
    /**
     * Read without a lock as a fast path in initQHVCSdk, but set or cleared only inside the
     * synchronized __init and destroy.
     */
    private AtomicBoolean mQhvcSdkInited;

    /**
     * Static bridge that lets the anonymous Runnable in __init call the private check.
     */
    public static void runVideocloudCheck(QhvcSdkHelper qhvcSdkHelper) {
        qhvcSdkHelper.videocloudValidCheck();
    }

    private QhvcSdkHelper() {
        this.mQhvcSdkInited = new AtomicBoolean(false);
    }

    public static QhvcSdkHelper getInstance() {
        return instance;
    }

    private synchronized void __init() {
        // The flag is checked again under the lock because two threads can both pass the unlocked
        // check in initQHVCSdk, and only the first may initialize.
        if (this.mQhvcSdkInited.get()) {
            return;
        }
        DebugUtils debugUtils = new DebugUtils();
        // Verbose SDK logging is turned on only when the "qhvc_trace_log" preference is true; it
        // defaults to false.
        if (PreferenceManagerLite.getBoolean("qhvc_trace_log", false)) {
            debugUtils.setWriteLogs(true);
            debugUtils.setKeyLogLevel(1);
        }
        String deviceId = Utils.getDeviceId();
        // When no device id is available, the guest uid is used as the machine id.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = YoukeHelper.getYoukeUid();
        }
        QHVCSdkConfig.Builder builder = new QHVCSdkConfig.Builder(AppEnvLite.getContext())
                .setAppId(appId)
                .setAppVersion(AppEnvLite.getVersionName())
                .setMachineId(deviceId)
                .setUserId(getExistUserID())
                .setDebugUtils(debugUtils);
        QHVCSdk.getInstance().init(builder.build());
        if (HttpConstant.DEBUG) {
            Stats.test_setNotifyUrl("http://tqos.live.360.cn/vc.gif", "http://fbtest.live.360.cn/fb.gif",
                    "http://fbtest.live.360.cn/mic.gif", null);
        }
        // The flag is set before the check is queued, so the signing and request run on the IO
        // worker and not inside this lock.
        this.mQhvcSdkInited.set(true);
        JobWorker.submit_IO(new Runnable() {
            @Override
            public void run() {
                QhvcSdkHelper.runVideocloudCheck(QhvcSdkHelper.this);
            }
        });
    }

    public static String encryptHMAC(String data, String key) throws Exception {
        // HMAC-SHA1 gives a 20-byte digest, which Base64 flag 0 (DEFAULT) turns into 28 characters
        // before any line break.
        SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(signingKey);
        return Base64.encodeToString(mac.doFinal(data.getBytes()), 0);
    }

    private String getExistUserID() {
        // Returns the logged-in user id, or the guest uid when it is empty; both __init and
        // updateUserID rely on this.
        String userId = UserUtilsLite.getUserId();
        return TextUtils.isEmpty(userId) ? YoukeHelper.getYoukeUid() : userId;
    }

    // Joins the non-empty entries as "key=value" pairs sorted by key, separated by '&'
    private static String getParams(Map<String, String> map) {
        String result = "";
        if (map == null || map.isEmpty()) {
            return result;
        }
        StringBuilder sb = new StringBuilder();
        Object[] keys = map.keySet().toArray();
        if (keys != null) {
            // Sorting makes the output independent of HashMap order, e.g. {b=2, a=1, c=""} gives
            // "a=1&b=2", with c skipped for its empty value.
            Arrays.sort(keys);
            for (Object obj : keys) {
                String key = (String) obj;
                String value = map.get(key);
                if (!TextUtils.isEmpty(value)) {
                    sb.append("&");
                    sb.append(key);
                    sb.append("=");
                    sb.append(value);
                }
            }

            // Each pair is written with a leading '&', so dropping the first character leaves only
            // the separators between pairs.
            result = sb.substring(1);
        }
        return result;
    }

    // Builds "accessKey:signature", where the signature is the HMAC-SHA1 of
    // "accessKey\ntimestamp\nnonce\nparamSign" keyed with the secret key
    private String getServerAuthorization(String appIdValue, String accessKey, String secretKey, int nonce, long timestamp) {
        Map params = new HashMap<>();
        // Only appid is signed, so getParams returns "appid=" followed by the app id.
        params.put("appid", appIdValue);
        String makeParamSign = makeParamSign(getParams(params), nonce);
        StringBuilder sb = new StringBuilder();
        sb.append(accessKey);
        String separator = "\n";
        sb.append(separator);
        sb.append(timestamp);
        sb.append(separator);
        sb.append(nonce);
        sb.append(separator);
        sb.append(makeParamSign);
        String signSource = sb.toString();
        String encrypted = null;
        try {
            // If signing throws, the exception is only printed and encrypted stays null, which is
            // then appended as the text "null".
            encrypted = encryptHMAC(signSource, secretKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LivingLog.i(TAG, "apiAuth(), encryptString: " + encrypted);
        StringBuilder authorization = new StringBuilder();
        authorization.append(accessKey);
        authorization.append(":");
        authorization.append(encrypted);
        return authorization.toString();
    }

    private static String makeParamSign(String params, int nonce) {
        // paramSign is MD5(MD5(params) + nonce), with the nonce appended as decimal digits, e.g.
        // nonce 42 adds "42".
        String encryptMD5 = MD5.encryptMD5(params);
        StringBuilder sb = new StringBuilder();
        sb.append(encryptMD5);
        sb.append(nonce);
        return MD5.encryptMD5(sb.toString());
    }

    private void videocloudValidCheck() {
        int nextInt = new Random(100000000L).nextInt();
        // Converts milliseconds to whole seconds, e.g. 12345678 ms becomes 12345.
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        String serverAuthorization = getServerAuthorization(appId, SecurityUtils.DES_decrypt(accessKeyEncrypt),
                SecurityUtils.DES_decrypt(secretKeyEncrypt), nextInt, currentTimeMillis);
        // The same nonce and timestamp go into the signature and into validityCheck; both
        // callbacks only log, so the outcome never changes the init flag.
        QHVCSdk.getInstance().validityCheck(appId, serverAuthorization, currentTimeMillis, nextInt, new QHVCAppAuth.ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LivingLog.i(TAG, "validityCheck onSuccess, data: " + data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LivingLog.e(TAG, "validityCheck onFailed, errCode: " + errCode + ", errMsg: " + errMsg);
            }
        });
    }

    public synchronized void destroy() {
        // The flag is cleared before the SDK is torn down, and any Throwable from destroy is
        // printed, so the flag stays false either way.
        this.mQhvcSdkInited.set(false);
        try {
            QHVCSdk.getInstance().destroy();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void initQHVCSdk() {
        if (this.mQhvcSdkInited.get()) {
            return;
        }
        __init();
    }

    public void updateUserID() {
        // Any exception while updating the config is printed and swallowed, so callers never see a
        // failure.
        try {
            QHVCSdk.getInstance().getConfig().setUserId(getExistUserID());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
