/*
 * Keeps an app-wide authentication status and checks an app id against a remote auth service.
 * authInvokeCheck reads the cloud control config to enable checking, and it schedules one delayed
 * task that marks the status as not invoked if apiAuth has not been called by then. apiAuth posts
 * the signed request through commonHttpPost, which parses the server's errno, records failures and
 * delivers results on the main thread. Each finished request is also reported as a one-off
 * statistics event by auhtDot. getAuthStatus returns the stored status unless the package passes
 * the local whitelist check.
 */
package com.qihoo.livecloud.authentication;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.livecloud.network.HttpCallBack;
import com.qihoo.livecloud.network.LCHttpPost;
import com.qihoo.livecloud.network.LiveCloudHttpParam;
import com.qihoo.livecloud.sdk.QHVCSdk;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;
import com.qihoo.livecloud.tools.CloudControlManager;
import com.qihoo.livecloud.tools.CloudControlTrans;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.MD5;
import com.qihoo.livecloud.tools.NetUtil;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.livecloud.tools.UrlSafeEncode;

import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class QHVCAppAuth {
    private final static String TAG = QHVCAppAuth.class.getSimpleName();
    /**
     * Static, so setDebug on any instance switches the server for all; true selects the
     * development server.
     */
    private static boolean DEBUG = false;
    private Context mContext;

    private final String QHVCITL_RELEASE_ENV_ROOM_SERVER_URL = "https://auth.vcloud.example";
    private final String QHVCITL_DEV_ENV_ROOM_SERVER_URL = "http://10.182.222.108:8187";

    private final String AUTH_PATH = "/ApiAuth/getAppidInfo";

    private ScheduledExecutorService mExecutorService = null;
    private final String AUTH_VERSION = "1.0";

    private Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts at AUTH_OK (1), so the status reads as passed until a server error or the delayed
     * check changes it.
     */
    private int mAuthStatus = 1;
    private AtomicBoolean invokedAuthAPI = new AtomicBoolean(false);
    /**
     * Stays zero until authInvokeCheck reads a nonzero value from cloud control; while it is zero,
     * apiAuth does nothing.
     */
    private int enableAuthenticate = 0;

    private synchronized void setAuthStatus(int status) {
        mAuthStatus = status;
    }

    /**
     * Whitelisted packages get AUTH_OK whatever the stored value is; with no context set, the name
     * passed to the local check is null.
     */
    public synchronized int getAuthStatus() {
        String packageName = getPackageName();
        boolean isWhiteList = Stats.localAuchCheck(packageName);
        Logger.i(TAG, TAG + ", authInvokeCheck,  isWhiteList:  " + isWhiteList + ", packageName: " + packageName);
        if (isWhiteList) {
            return StatusCode.AUTH_OK;
        }
        return mAuthStatus;
    }

    public interface StatusCode {
        int AUTH_OK = 1;
        int AUTH_FAILED = -11001;
        int AUTH_NOT_INVOKED = -11002;
    }

    public interface ResultCallback<T> {
        void onSuccess(T t);
        void onFailed(int errorCode, String errorMessage);
    }

    /**
     * The holder defers creating the single instance until getInstance first touches it, and class
     * initialization runs once, so only one instance is created.
     */
    public static class QHVCAppAuthHolder {
        private static QHVCAppAuth instance = new QHVCAppAuth();
        private QHVCAppAuthHolder() {

        }
    }

    public static QHVCAppAuth getInstance() {
        return QHVCAppAuthHolder.instance;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public void setDebug(boolean DEBUG) {
        QHVCAppAuth.DEBUG = DEBUG;
    }

    private String getServerRoomServerUrl() {
        return DEBUG ? QHVCITL_DEV_ENV_ROOM_SERVER_URL : QHVCITL_RELEASE_ENV_ROOM_SERVER_URL;
    }

    /**
     * Returns null when no context is set or the package lookup throws; the exception is only
     * printed.
     */
    private synchronized String getPackageName() {
        String packageName = null;
        try {
            if (mContext != null) {
                PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                packageName = packageInfo.packageName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    private void commonHttpPost(String urlStr, final String appId, final String authorization, final long authTime, final int randomNum, HttpCallBack callback) {
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("appid", appId);
        HashMap<String, String> requestProperties = new HashMap<>();
        requestProperties.put("Auth-Time", authTime + "");
        requestProperties.put("Auth-Ver", AUTH_VERSION);
        requestProperties.put("Authorization", authorization);
        requestProperties.put("Rand-Num", randomNum + "");
        LiveCloudHttpParam param = new LiveCloudHttpParam();
        param.setPostParameter(postParams);
        param.setRequestProperty(requestProperties);
        // Translates the raw HTTP result into calls posted to the main looper, so the caller's
        // callback runs on the main thread.
        new LCHttpPost(urlStr, param, new HttpCallBack() {
            @Override
            public void onSuccess(final String result) {
                if (callback == null) {
                    return;
                }
                int errCode = 0;
                String errMsg = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // If the body is not JSON or lacks errno, errCode stays 0 and the response
                    // counts as success.
                    errCode = jsonObject.optInt("errno", 0);
                    errMsg = jsonObject.optString("errmsg");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (errCode == 0) {
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } else {
                    // A nonzero errno marks auth as failed and cancels the pending not-invoked
                    // check; transport failures below leave the status unchanged.
                    setAuthStatus(StatusCode.AUTH_FAILED);
                    releaseExecutorService();
                    final int finalErrCode = errCode;
                    final String finalErrMsg = errMsg;
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(finalErrCode, finalErrMsg);
                        }
                    });
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                // the server may send its own error code and message as JSON
                try {
                    // If errorMessage is not JSON or lacks these keys, the original code and
                    // message are kept, and parse errors are ignored.
                    JSONObject jsonObject = new JSONObject(errorMessage);
                    if (jsonObject.has("errno")) {
                        errorCode = jsonObject.optInt("errno");
                    }
                    if (jsonObject.has("errmsg")) {
                        errorMessage = jsonObject.optString("errmsg");
                    }
                } catch (Throwable e) {
                }
                final int finalErrorCode = errorCode;
                final String finalErrorMessage = errorMessage;
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailed(finalErrorCode, finalErrorMessage);
                        }
                    }
                });
            }

            @Override
            public void onProgressAdd(final int progress) {
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onProgressAdd(progress);
                        }
                    }
                });
            }
        }).post();
    }

    public void apiAuth(final String appId, final String authorization, final long authTime, final int randomNum, final ResultCallback<String> callback) {
        Logger.i(TAG, TAG + ", apiAuth, appId: " + appId + " authorization: " + (authorization != null ? "***" : null) + " authTime: " + authTime + " randomNum: " + randomNum);
        // Unless an earlier authInvokeCheck enabled authentication, the call returns here and the
        // callback is never invoked.
        if (enableAuthenticate == 0) {
            return;
        }
        // Set before the request is sent, so the delayed check treats the API as invoked even if
        // the request later fails.
        invokedAuthAPI.set(true);
        String urlString = getServerRoomServerUrl() + AUTH_PATH;
        this.commonHttpPost(urlString, appId, authorization, authTime, randomNum, new HttpCallBack() {
            @Override
            public void onFailed(int errorCode, String errorMessage) {
                Logger.i(TAG, "apiAuth(), onFailed, errCode: " + errorCode + " errMessage: " + errorMessage);
                if (callback != null) {
                    callback.onFailed(errorCode, errorMessage);
                }
                // Every outcome goes to stats: errors with their code and message, and success
                // with code 0 and message "non".
                auhtDot(appId, authorization, authTime, randomNum, errorCode, errorMessage);
            }

            @Override
            public void onProgressAdd(int progress) {

            }

            @Override
            public void onSuccess(String result) {
                Logger.i(TAG, "apiAuth(), onSuccess, result: " + result);
                if (callback != null) {
                    callback.onSuccess(result);
                }
                auhtDot(appId, authorization, authTime, randomNum, 0, "non");
            }
        });
    }

    public void authInvokeCheck() {

        int authenticateDelay = 120;
        // If the config is missing or cannot be parsed, enableAuthenticate keeps its current value
        // (initially 0) and the delay stays at 120 seconds.
        CloudControlTrans cloudControlTrans = CloudControlTrans.fromJsonString(CloudControlManager.getInstance().getConfigJson());
        if (cloudControlTrans != null) {
            enableAuthenticate = cloudControlTrans.enable_authenticate;
            authenticateDelay = cloudControlTrans.authenticate_delay;
        }
        Logger.i(TAG, TAG + ", authInvokeCheck, enableAuthenticate: " + enableAuthenticate + " authenticateDelay: " + authenticateDelay);
        if (enableAuthenticate == 0) {
            return;
        }
        // Only one pending check exists at a time; calls made while it is pending change nothing
        // but the enable flag.
        if (mExecutorService == null) {
            mExecutorService = Executors.newScheduledThreadPool(1);
            // after the delay, mark auth as not invoked unless apiAuth was called
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (!invokedAuthAPI.get()) {
                        setAuthStatus(StatusCode.AUTH_NOT_INVOKED);
                    }
                    releaseExecutorService();
                }
            };
            // Although scheduled at a fixed rate, the task shuts the executor down on its first
            // run, so it fires once, after authenticateDelay seconds (120 by default).
            mExecutorService.scheduleAtFixedRate(runnable, authenticateDelay, authenticateDelay, TimeUnit.SECONDS);
        }
    }

    private synchronized void releaseExecutorService() {
        // Shutdown runs on a new thread because the delayed task itself calls this method, and
        // waiting for termination on the executor's own thread would wait on itself.
        Thread releaseThread = new Thread() {
            @Override
            public void run() {
                ScheduledExecutorService service = mExecutorService;
                if (service != null) {
                    service.shutdown();
                    try {
                        service.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    synchronized (QHVCAppAuth.this) {
                        // Clears the field only if it still refers to the executor just stopped,
                        // so an executor created by a later authInvokeCheck is kept.
                        if (mExecutorService == service) {
                            mExecutorService = null;
                        }
                    }
                }
            }
        };
        releaseThread.start();
    }

    private void auhtDot(String appid, String authorization, long authTime, int randNum, int errCode, String errMessage) {
        // Current milliseconds joined with a random int, then hashed with MD5, give a session id
        // for this one report.
        String session = String.valueOf(System.currentTimeMillis()) + String.valueOf(new Random().nextInt());
        String seq = MD5.encryptMD5(session);
        HashMap<String, String> ext = new HashMap<>();
        ext.put("appid", appid);
        ext.put("token", authorization);
        ext.put("time", authTime + "");
        ext.put("random", randNum + "");
        ext.put("errmsg", errMessage);

        String userId = "";
        QHVCSdkConfig qhvcSdkConfig = QHVCSdk.getInstance().getConfig();
        if (qhvcSdkConfig != null) {
            userId = qhvcSdkConfig.getUserId();
        }
        String networkType = "unknow";
        if (mContext != null) {
            networkType = NetUtil.getNetworkTypeName(mContext);
        }
        // Opens a session, sends a single event and closes and destroys it at once, so each report
        // is a self-contained stats session.
        Stats.sessionStart(seq, userId, "QHVC_auth", networkType, UrlSafeEncode.encode(appid + authorization + authTime + randNum), null);
        Stats.notifyCommonStat(seq, "aksk_auth", 413, errCode, ext);
        Stats.sessionStop(seq);
        Stats.sessionDestroy(seq);
    }
}
