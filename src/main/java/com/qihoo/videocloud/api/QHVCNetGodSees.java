package com.qihoo.videocloud.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.CheckResult;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.annotation.StringDef;

import com.qihoo.livecloud.sdk.QHVCSdk;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;
import com.qihoo.livecloud.sdk.ServiceAreaConfig;
import com.qihoo.livecloud.tools.CloudControlManager;
import com.qihoo.livecloud.tools.RC4;
import com.qihoo.videocloud.config.CloudControlNet;
import com.qihoo.videocloud.godsees.GodSees;
import com.qihoo.videocloud.godsees.MqttManager;
import com.qihoo.videocloud.godsees.QHVCGodSeesRecordTimeline;
import com.qihoo.videocloud.godsees.QHVCGodSeesRecordTimelineDay;
import com.qihoo.videocloud.godsees.QHVCNetGodSeesDownloadRecordFileStatus;
import com.qihoo.videocloud.godsees.QHVCNetGodSeesRecordTimeline;
import com.qihoo.videocloud.mqtt.MqttHelper;
import com.qihoo.videocloud.utils.NetLogger;
import com.qihoo.videocloud.utils.QHVCToolUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.qihoo.videocloud.LocalServer;
import net.qihoo.videocloud.relaysign.LicenseManager;
import net.qihoo.videocloud.relaysign.QHVCRelaySign;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends QHVCNet, whose startService, stopService, sBusinessId and sContext this class relies on
 * for the shared service lifecycle; every member here is static, so all state below is
 * process-wide and shared across sessions.
 */
public class QHVCNetGodSees extends QHVCNet {

    /**
     * Keys of the options Map passed to session creation and record download;
     * startGodSeesDownloadRecordFileByProductId reads the stream type and reconnect count,
     * defaulting to QHVC_NET_GODSEES_STREAM_TYPE_MAIN and 3 when a key is absent or the map is
     * empty.
     */
    public static final String QHVC_NET_GODSEES_KEY_STREAM_TYPE = "QHVC_NET_GODSEES_KEY_STREAM_TYPE";
    public static final String QHVC_NET_GODSEES_KEY_RECONNECT_MAX_COUNT = "QHVC_NET_GODSEES_KEY_RECONNECT_MAX_COUNT";
    public static final String QHVC_NET_GODSEES_KEY_PLAYER_RECEIVE_DATA_TYPE = "QHVC_NET_GODSEES_KEY_PLAYER_RECEIVE_DATA_TYPE";

    /**
     * Session type codes passed unchanged to GodSees.createSession through the private
     * createGodSeesSession overload.
     */
    public static final int QHVC_NET_GODSEES_SESSION_TYPE_LIVE = 1;
    public static final int QHVC_NET_GODSEES_SESSION_TYPE_RECORD = 2;
    public static final int QHVC_NET_GODSEES_SESSION_TYPE_FILE_DOWNLOAD = 3;

    /**
     * Rule values listed by QHVCNetGodSeesDecryptionRules; they are a separate numbering from the
     * private ENCRYPT_ALGO values used in signalling JSON, where RC4 is 1 rather than 2, so the
     * two sets must not be mixed.
     */
    public static final int QHVC_NET_GODSEES_DECRYPTION_RULES_NONE = 0;
    public static final int QHVC_NET_GODSEES_DECRYPTION_RULES_XOR = 1;
    public static final int QHVC_NET_GODSEES_DECRYPTION_RULES_RC4 = 2;

    public static final int QHVC_NET_GODSEES_STREAM_TYPE_MAIN = 1;//主码流
    public static final int QHVC_NET_GODSEES_STREAM_TYPE_DEPUTY = 2;//辅码流
    public static final int QHVC_NET_GODSEES_STREAM_TYPE_THIRD = 3;//第三码流

    /**
     * Allowed values for the QHVC_NET_GODSEES_KEY_PLAYER_RECEIVE_DATA_TYPE option, as listed in
     * QHVCNetGodSeesPlayerReceiveDataMode.
     */
    public static final int QHVC_NET_GODSEES_PLAYER_RECEIVE_DATA_MODE_CALLBACK = 1;

    /**
     * 数据以flv的形式回调
     */
    public static final int QHVC_NET_GODSEES_PLAYER_RECEIVE_DATA_MODE_FLV = 2;

    //半双工
    public static final int QHVC_NET_GODSEES_TALLK_MODE_HALF_DUPLEX = 1;
    //全双工
    public static final int QHVC_NET_GODSEES_TALLK_MODE_FULL_DUPLEX = 2;

    private static final String TAG = "QHVCNetGodSees";

    public static final int QHVC_NET_GODSEES_SESSION_SUCCESS = 1;
    public static final int QHVC_NET_GODSEES_SESSION_BE_USED = 2;
    public static final int QHVC_NET_GODSEES_SESSION_REJECT = 3;
    public static final int QHVC_NET_GODSEES_SESSION_TIMEOUT = 4;
    public static final int QHVC_NET_GODSEES_SESSION_NO_SUPPORT_SPY_RTC = 5;
    public static final int QHVC_NET_GODSEES_SESSION_UNKNOWN_RES = 50;

    public static final int QHVC_NET_GODSEES_RECORD_DATA_TYPE_NORMAL = 0;
    public static final int QHVC_NET_GODSEES_RECORD_DATA_TYPE_PICTURE_CHANGE = 1;
    public static final int QHVC_NET_GODSEES_RECORD_DATA_TYPE_INTELLIGENT = 2;

    /**
     * Connect types are treated as bits: updateGodSeesColudControl ORs the cloud list together and
     * ANDs it with the app setting, and the default 3 that handShake uses equals P2P (1) OR RELAY
     * (2).
     */
    public static final int QHVC_NET_GODSEES_NETWORK_CONNECT_TYPE_P2P = 1;
    public static final int QHVC_NET_GODSEES_NETWORK_CONNECT_TYPE_RELAY = 2;
    public static final int QHVC_NET_GODSEES_NETWORK_CONNECT_TYPE_DIRECT_IP = 4;

    /**
     * Codes returned by this facade: destroyGodSeesSession and getGodSeesRecordBackgroundImage
     * return 2 for bad input, the signalling entry points return 3 when the current signalling
     * mode does not allow the call, and codes 104 and 105 reach
     * OnGodSeesCompletionListener.onFailed during startService in MQTT mode.
     */
    public static final int QHVC_NET_GODSEES_ERROR_CODE_SUCCESS = 0;
    public static final int QHVC_NET_GODSEES_ERROR_CODE_FAILED = 1;
    public static final int QHVC_NET_GODSEES_ERROR_CODE_INVALID_PARAM = 2;
    public static final int QHVC_NET_GODSEES_ERROR_CODE_SIGNALLING_MODEL_ERROR = 3;
    public static final int QHVC_NET_GODSEES_ERROR_CODE_MQTT_SUBSCRIBE_ERROR = 103;
    public static final int QHVC_NET_GODSEES_ERROR_CODE_MQTT_CONNECT_ERROR = 104;
    public static final int QHVC_NET_GODSEES_ERROR_CODE_MQTT_CONNECT_WAIT_TIMEOUT_ERROR = 105;

    /**
     * Sends one outgoing signalling message to the device named by account; its int result is
     * handed back to the engine by onSignallingSendData. In mode 2 internalSignalingInit installs
     * an implementation that calls MqttManager.sendData, in mode 1 the app sets it.
     */
    public interface OnGodSeesSignallingSendDataListener {
        int onGodSeesSignallingSendData(String account, String msg);
    }

    /**
     * Receives incoming signalling messages whose model field is not MODEL_NAME, after decryption;
     * registered through addOnGodSeesSignallingReceiveDataListener, which ignores calls in mode 1.
     */
    public interface OnGodSeesSignallingReceiveDataListener {
        int onGodSeesSignallingReceiveData(String msg);
    }

    /**
     * This and the following per-session listeners are stored in a SessionInfo and invoked on the
     * main looper by QHVCNetGodSeesCallbackProxy; a listener set for an unknown session id is
     * never stored.
     */
    public interface OnGodSeesRtcSessionListener {
        void onGodSeesRtcSession(String sessionId, int sessionType);
    }

    public interface OnGodSeesSeekCompleteListener {
        void onGodSeesSeekComplete(String sessionId);
    }

    public interface OnGodSeesVideoStateListener {
        void onGodSeesVideoState(String sessionId, String info);
    }

    public interface OnGodSeesRecordPlayCompleteListener {
        void onGodSeesRecordPlayComplete(String sessionId);
    }

    public interface OnGodSeesErrorListener {
        void onGodSeesError(String sessionId, int errorCode);

    }

    /**
     * Unlike the other session listeners, this one is called directly on the engine's callback
     * thread while the QHVCNetGodSees class lock is held, so a slow implementation delays every
     * synchronized static call of this class.
     */
    public interface OnGodSeesReceiveFrameDataListener {
        void onGodSeesReceiveFrameData(String sessionId, int width, long dts, int frameType, long offset, long frameSize, int encodeType, long user);
    }

    public interface OnGodSeesPullStreamSucceedListener {
        void onGodSeesPullStreamSucceed(String sessionId, int errorCode);
    }

    /**
     * Receives the engine's timeline array as delivered, without conversion; the array may be
     * null.
     */
    public interface OnGodSeesRecordTimelineListener {
        void onGodSeesRecordTimeline(String sessionId, QHVCNetGodSeesRecordTimeline[] timelines);
    }

    public interface OnGodSeesRecordBackgroundImageDataListener {
        void onRecordBackgroundImageData(String sessionId, int errorCode, byte[] data, long timePointOfImage);
    }

    /**
     * timelineType is the record type of the last entry converted in onRecordMultiTypeDay, or
     * QHVC_NET_GODSEES_RECORD_DATA_TYPE_NORMAL when the engine reported no entries.
     */
    public interface OnGodSeesRecordTimelineByDayListener {
        void onGodSeesRecordTimeline(String sessionId, QHVCGodSeesRecordTimelineDay[] timelines, int timelineType);
    }

    public interface OnGodSeesRecordTimelineByTypeListener {
        void onGodSeesRecordTimeline(String sessionId, QHVCGodSeesRecordTimeline[] timelines, int timelineType);
    }

    public interface OnGodSeesRecordUpdateCurrentTimestampListener {
        void onGodSeesRecordUpdateCurrentTimestamp(String sessionId, long currentTimestamp);
    }

    public interface OnGodSeesRecordPlaybackRateListener {
        void onGodSeesRecordPlaybackRate(String sessionId, double playbackRate);
    }

    public interface OnGodSeesRecordPauseListener {
        void onGodSeesRecordPause(String sessionId);
    }

    public interface OnGodSeesRecordResumeListener {
        void onGodSeesRecordResume(String sessionId);
    }

    public interface OnGodSeesUserRequestDeviceStopListener {
        void onUserRequestDeviceStop(String sessionId, int reasonNo, String reasonMsg);
    }

    public interface OnGodSeesDestroyListener {
        void onGodSeesDestroyListener(String sessionId);
    }

    /**
     * After onRecordFileDownloadComplete the proxy removes the session's SessionInfo, so no
     * progress or other callbacks follow for that session id.
     */
    public interface OnGodSeesDownloadRecordFileListener {
        void onRecordFileDownloadComplete(String sessionId, int errorCode, QHVCNetGodSeesDownloadRecordFileStatus status);

        void onRecordFileDownloadProgress(String sessionId, QHVCNetGodSeesDownloadRecordFileStatus status);
    }

    /**
     * createGodSeesSessionByProductId calls onSuccess with the result 0, and onFailed with either
     * the non-zero engine result and an empty message or the licence request's error code and
     * message.
     */
    public interface OnCreateSessionCompletionListener<T> {
        void onSuccess(T data);

        void onFailed(int errCode, String errMsg);
    }

    /**
     * Receives the relay signature data after it has been cached in LicenseManager under the
     * serial number, or the relay service's error.
     */
    public interface OnpreVerifySignatureCompletionListener<T> {
        void onSuccess(T data);

        void onFailed(int errCode, String errMsg);
    }

    /**
     * Used by startService, where in MQTT mode only the first of connect complete, connect fail or
     * the 30 second timeout reaches it, and by the record download start.
     */
    public interface OnGodSeesCompletionListener {
        void onSuccess();

        void onFailed(int errCode, String errMsg);
    }

    /**
     * Internal callback of fetchLicence: onSuccess carries an empty string and the
     * QHVCRelaySign.RelaySignData as the Object.
     */
    public interface OnCommonListener {
        void onSuccess(String str, Object o);

        void onFailed(int errCode, String errMsg);
    }

    /**
     * The annotation types below are source-only lint markers that restrict int or String
     * parameters to the listed constants; they have no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({QHVC_NET_GODSEES_SESSION_TYPE_LIVE, QHVC_NET_GODSEES_SESSION_TYPE_RECORD,
            QHVC_NET_GODSEES_SESSION_TYPE_FILE_DOWNLOAD})
    public @interface QHVCNetGodSeesSessionType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({QHVC_NET_GODSEES_STREAM_TYPE_MAIN, QHVC_NET_GODSEES_STREAM_TYPE_DEPUTY, QHVC_NET_GODSEES_STREAM_TYPE_THIRD})
    public @interface QHVCNetGodSeesStreamType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({QHVC_NET_GODSEES_PLAYER_RECEIVE_DATA_MODE_CALLBACK, QHVC_NET_GODSEES_PLAYER_RECEIVE_DATA_MODE_FLV})
    public @interface QHVCNetGodSeesPlayerReceiveDataMode {
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({QHVC_NET_GODSEES_DECRYPTION_RULES_NONE, QHVC_NET_GODSEES_DECRYPTION_RULES_XOR,
            QHVC_NET_GODSEES_DECRYPTION_RULES_RC4})
    public @interface QHVCNetGodSeesDecryptionRules {
    }


    @Retention(RetentionPolicy.SOURCE)
    @IntDef({QHVC_NET_GODSEES_RECORD_DATA_TYPE_NORMAL,
            QHVC_NET_GODSEES_RECORD_DATA_TYPE_PICTURE_CHANGE, QHVC_NET_GODSEES_RECORD_DATA_TYPE_INTELLIGENT})
    public @interface QHVCNetGodSeesRecordDataType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({QHVC_NET_GODSEES_KEY_STREAM_TYPE,
            QHVC_NET_GODSEES_KEY_RECONNECT_MAX_COUNT,
            QHVC_NET_GODSEES_KEY_PLAYER_RECEIVE_DATA_TYPE})
    public @interface CreateGodSeesSessionOptionsKey {

    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({QHVC_NET_GODSEES_KEY_STREAM_TYPE,
            QHVC_NET_GODSEES_KEY_RECONNECT_MAX_COUNT})
    public @interface GodSeesDownloadRecordFileOptionKey {

    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({QHVC_NET_GODSEES_ERROR_CODE_SUCCESS,
            QHVC_NET_GODSEES_ERROR_CODE_FAILED,
            QHVC_NET_GODSEES_ERROR_CODE_INVALID_PARAM,
            QHVC_NET_GODSEES_ERROR_CODE_SIGNALLING_MODEL_ERROR,
            QHVC_NET_GODSEES_ERROR_CODE_MQTT_SUBSCRIBE_ERROR,
            QHVC_NET_GODSEES_ERROR_CODE_MQTT_CONNECT_ERROR,
            QHVC_NET_GODSEES_ERROR_CODE_MQTT_CONNECT_WAIT_TIMEOUT_ERROR})
    public @interface QHVCNetGodSeesErrorCode {

    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({QHVC_NET_GODSEES_TALLK_MODE_HALF_DUPLEX,
            QHVC_NET_GODSEES_TALLK_MODE_FULL_DUPLEX})
    public @interface QHVCNetGodSeesTalkMode {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface QHVCNetGodSeesRtcSessionType {

    }

    /**
     * Values of the algo field in signalling JSON; encryptMsg and decryptMsg transform data only
     * for RC4 (1), and any other non-zero value leaves the payload as it is.
     */
    private static final int QHVC_NET_GODSEES_ENCRYPT_ALGO_NONE = 0;
    private static final int QHVC_NET_GODSEES_ENCRYPT_ALGO_RC4 = 1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({QHVC_NET_GODSEES_ENCRYPT_ALGO_NONE, QHVC_NET_GODSEES_ENCRYPT_ALGO_RC4})
    public @interface QHVCNetGodSeesEncryptAlgoType {

    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({QHVC_NET_GODSEES_NETWORK_CONNECT_TYPE_P2P, QHVC_NET_GODSEES_NETWORK_CONNECT_TYPE_RELAY,
            QHVC_NET_GODSEES_NETWORK_CONNECT_TYPE_DIRECT_IP})
    public @interface QHVCNetGodSeesNetConnectType {

    }

    /**
     * Duplicates are skipped by reference, so adding the same instance twice delivers each message
     * once. In mode 1 the call returns without registering, because inbound messages then come
     * through receiveGodSeesSignallingData instead of these listeners.
     */
    public static synchronized void addOnGodSeesSignallingReceiveDataListener(OnGodSeesSignallingReceiveDataListener listener) {
        NetLogger.v(TAG, "[use internal signaling] addOnGodSeesSignallingReceiveDataListener listener = "
                + listener + " UseInternalSignaling= " + QHVCNetGodSees.sUseInternalSignaling);
        if (sUseInternalSignaling == 1) {
            return;
        }
        if (!sOnGodSeesSignallingReceiveDataListeners.contains(listener))
            sOnGodSeesSignallingReceiveDataListeners.add(listener);
    }

    /**
     * Maps null or empty input to the empty string so startService never passes null to
     * coreOnAppStart for the arguments routed through here.
     */
    private static synchronized String checkParam(String param) {
        if (TextUtils.isEmpty(param))
            return "";
        return param;
    }

    public static int coreOnAppStart(String appKey, String osType, String appVersion, String sdkVersion,
                                     String businessId, String model, String controlUrl, Map<String, Object> params) {
        return GodSees.coreOnAppStart(appKey, osType, appVersion, sdkVersion, businessId,
                model, controlUrl, params);
    }

    /**
     * Account-based entry point: the device prefix comes from setGodSeesDevicePrefix or the
     * business id, and the session is created with sign rule 0. A return of 0 means a fresh
     * SessionInfo now exists, so per-session listeners can be set only after this call succeeds.
     */
    @CheckResult
    public synchronized static int createGodSeesSession(@NonNull String sessionId,
                                                        @NonNull String deviceId,
                                                        @NonNull String cinId,
                                                        @NonNull String caId,
                                                        @NonNull String account,
                                                        int channelNo,
                                                        String businessSign,
                                                        @QHVCNetGodSeesSessionType int sessionType,
                                                        Map<String, Object> params) {
        upDateDevicePrefix(account, "");
        return createGodSeesSession(sessionId, deviceId, cinId, caId, account, channelNo, businessSign, sessionType, 0, params);
    }

    /**
     * Licence-based entry point that returns nothing; the outcome arrives through listener, either
     * synchronously when a licence for these values is already cached or later from the relay
     * signature callback.
     */
    public static void createGodSeesSessionByProductId(@NonNull String productId,
                                                       long createTime,
                                                       int randomNum,
                                                       @NonNull String productSign,
                                                       @NonNull String sessionId,
                                                       @NonNull String userId,
                                                       @NonNull String serialNumber,
                                                       int deviceChannelNumber,
                                                       @QHVCNetGodSees.QHVCNetGodSeesSessionType int sessionType,
                                                       Map<String, Object> options,
                                                       @NonNull OnCreateSessionCompletionListener<Integer> listener) {
        NetLogger.i(TAG, "QHVCNetGodSees createGodSeesSessionByProductId productId:" + productId + ",authTime: " + createTime +
                ", randomNum: " + randomNum + ", productSign: " + productSign + ",sessionId:" + sessionId
                + ",userId:" + userId + ",serialNumber: " + serialNumber + ", deviceChannelNumber：" + deviceChannelNumber + ",sessionType:" + sessionType);

        // The productId is passed as the prefix fallback, so unless setGodSeesDevicePrefix
        // registered one for this serial number the device prefix becomes productId with a
        // trailing slash.
        upDateDevicePrefix(serialNumber, productId);
        if (LicenseManager.getInstance().getLicense(createTime, randomNum, productSign, serialNumber) == null) {
            preVerifySignatureByProductId(productId, createTime, randomNum, productSign, serialNumber, new OnpreVerifySignatureCompletionListener<QHVCRelaySign.RelaySignData>() {
                @Override
                public void onSuccess(QHVCRelaySign.RelaySignData mRelaySignData) {
                    // Licence name and sign are read back from LicenseManager by serialNumber,
                    // which preVerifySignatureByProductId filled before calling onSuccess. The SDK
                    // machine id serves as deviceId, the licence name as cinId and userId as caId,
                    // with sign rule 1.
                    int result = createGodSeesSession(sessionId, QHVCSdk.getInstance().getConfig().getMachineId(),
                            LicenseManager.getInstance().getLicenseList().get(serialNumber).getSname(), userId, serialNumber, deviceChannelNumber,
                            LicenseManager.getInstance().getLicenseList().get(serialNumber).getSign(),
                            sessionType, 1, options);

                    if (listener != null) {
                        if (result == 0) {
                            listener.onSuccess(result);
                            NetLogger.d(TAG, "QHVCNetGodSees，mRelaySignData ==null,createGodSeesSessionByProductId  onSuccess:  ret:" + result);
                        } else {
                            listener.onFailed(result, "");
                            NetLogger.d(TAG, "QHVCNetGodSees1,createGodSeesSessionByProductId  onFailed:  ret:" + result + " , data:" + mRelaySignData);
                        }
                    }
                }

                @Override
                public void onFailed(int errCode, String msg) {
                    NetLogger.d(TAG, "QHVCNetGodSeescreateGodSeesSessionByProductId  onFailed:  errCode:" + errCode + ",errMsg:" + msg);
                    if (listener != null) {
                        listener.onFailed(errCode, msg);
                    }
                }
            });
        } else {
            // Same call as in the callback branch, made on the caller's thread because getLicense
            // already found a licence for these values.
            int ret = createGodSeesSession(sessionId, QHVCSdk.getInstance().getConfig().getMachineId(),
                            LicenseManager.getInstance().getLicenseList().get(serialNumber).getSname(), userId, serialNumber, deviceChannelNumber,
                            LicenseManager.getInstance().getLicenseList().get(serialNumber).getSign(),
                            sessionType, 1, options);
            NetLogger.i(TAG, "QHVCNetGodSees，mRelaySignData！=null,createGodSeesSessionByProductId  onSuccess:  ret:" +ret);
            if (listener != null) {
                if(ret == 0)
                    listener.onSuccess(ret);
                else
                    listener.onFailed(ret, "");
            }
        }
    }

    public static long decryptGodSeesMediaDataWithSecretKey(int decryptType, String secretKey, long buf, long size) {
        return GodSees.decryptMediaData(decryptType, secretKey, buf, size);
    }

    /**
     * Decrypts the data field in place using a per-device key picked by the message's index; every
     * case that cannot be decrypted returns the object unchanged rather than failing.
     */
    private static JSONObject decryptMsg(JSONObject jsonObject) {
        if (jsonObject == null)
            return jsonObject;
        String encSn = jsonObject.optString(QHVCNET_KEY_SN);
        int keyIdx = jsonObject.optInt(QHVCNET_KEY_INDEX);
        Integer encAlgo = jsonObject.optInt(QHVCNET_KEY_ALGO);
        String encData = jsonObject.optString(QHVCNET_KEY_DATA);
        // A missing sn, an index of 0, algo NONE or a missing data field mean the sender did not
        // encrypt; encryptMsg writes index 0 for exactly such plain messages.
        if (TextUtils.isEmpty(encSn) || keyIdx == 0 || encAlgo == null ||encAlgo == QHVC_NET_GODSEES_ENCRYPT_ALGO_NONE || encData == null) {
            NetLogger.d("dev", "streamSecurity (decrypt) 无需解密 sn=" + encSn
                    + ",index=" + keyIdx
                    + ",algo=" + encAlgo);
            return jsonObject;
        }
        // Finds the key whose cached index equals the message index, for example index 7 against
        // cached indexes {5,7,9} selects the second key; an index not in the cache leaves the
        // message encrypted.
        String secretKey = getEncryptKey(encSn, keyIdx);
        if (secretKey == null)
            return jsonObject;
        NetLogger.d("dev", "streamSecurity (decrypt) 开始解码解密 algo=" + encAlgo + ",keyIdx=" + keyIdx + ",key=***");

        // RC4 payloads are Base64 without line wrapping, so they are decoded with NO_WRAP before
        // RC4 and the plaintext string replaces data.
        if (encAlgo == QHVC_NET_GODSEES_ENCRYPT_ALGO_RC4) {
            byte[] decodeBytes = Base64.decode(encData, Base64.NO_WRAP);
            String decryptMsg = RC4.decry_RC4(decodeBytes, secretKey);
            try {
                jsonObject.put(QHVCNET_KEY_DATA, decryptMsg);
                NetLogger.d(TAG, "streamSecurity: 解密完成 解密后的数据:" + decryptMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Entry point for every inbound signalling message, from MQTT, the tracker or
     * receiveGodSeesSignallingData. Non-JSON input, a message without sn or an unknown bc value is
     * returned unchanged.
     */
    private static String decryptSignallingData(String msg) {
        JSONObject jsonObject = QHVCToolUtils.stringConvertToJSONObject(msg);
        if (jsonObject == null)
            return msg;
        String sn = jsonObject.optString(QHVCNET_KEY_SN);
        String capcity = jsonObject.optString(QHVCNET_KEY_BASE_CAPCITY);
        String encData = jsonObject.optString(QHVCNET_KEY_DATA);
        if (TextUtils.isEmpty(sn) || encData == null)
            return msg;
        // The bc field chooses the key source: empty means the per-device keys from
        // updateGodSeesVideoStreamSecurityKeys via decryptMsg, "2" means RC4 with the engine's
        // base capacity key, and any other value is passed through.
        if (TextUtils.isEmpty(capcity)) {
            NetLogger.d(TAG, "streamSecurity: 基础能力为空，走原解密流程");
            jsonObject = decryptMsg(jsonObject);
            return QHVCToolUtils.jsonObjectConvertToString(jsonObject);
        } else if (capcity.equals("2")) {
            NetLogger.d(TAG, "streamSecurity: 基础能力为2 走baseCapcity解密");
            byte[] decodeBytes = Base64.decode(encData, Base64.NO_WRAP);
            String decryptMsg = RC4.decry_RC4(decodeBytes, GodSees.getBaseCapcityKey());
            try {
                jsonObject.put(QHVCNET_KEY_DATA, decryptMsg);
                return QHVCToolUtils.jsonObjectConvertToString(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
                return msg;
            }

        } else {
            return msg;
        }
    }

    /**
     * An empty id returns 2 without touching the engine. The SessionInfo is not removed here; the
     * engine's onSessionDestroy callback resets it later on the main looper.
     */
    public synchronized static int destroyGodSeesSession(@NonNull String sessionId) {
        NetLogger.v(TAG, "destory listener manager object. sessionId = " + sessionId);
        if (TextUtils.isEmpty(sessionId)) {
            return 2;
        }
        return GodSees.destroySession(sessionId);
    }

    public static int enableGodSeesMonitorVideoState(boolean enable) {
        return GodSees.setMonitorVideoState(enable);
    }

    /**
     * Encrypts the data field of an outgoing message with the key chosen for sn. Exceptions are
     * logged and the partly updated object is returned, so the message is still sent.
     */
    private static JSONObject encryptMsg(String sn, JSONObject jsonObject) {
        if (TextUtils.isEmpty(sn) || jsonObject == null) {
            return jsonObject;
        }
        try {
            Integer encAlgo = encryptAlgoCache.get(sn);
            int keyIdx = getEncryptIndex(sn);
            String secretKey = getEncryptKey(sn);
            String sourceData = jsonObject.optString(QHVCNET_KEY_DATA);
            // algo and sn are written before the checks, so even a plain message names its device
            // and algorithm; index 0 then marks it as unencrypted for the receiver's decryptMsg.
            jsonObject.put(QHVCNET_KEY_ALGO, encAlgo == null ? QHVC_NET_GODSEES_ENCRYPT_ALGO_NONE : encAlgo);
            jsonObject.put(QHVCNET_KEY_SN, sn);

            if (sourceData == null || keyIdx == 0 || secretKey == null || encAlgo == null
                    || encAlgo == QHVC_NET_GODSEES_ENCRYPT_ALGO_NONE) {
                NetLogger.d("dev", "streamSecurity (encrypt) 不加密 原因 ： sn=" + sn
                        + ",algo=" + encAlgo + ",keyIdx=" + keyIdx + ",encryptKey=" + (secretKey == null ? "null" : "***"));
                jsonObject.put(QHVCNET_KEY_INDEX, 0);
                return jsonObject;
            }
            byte[] encryptedBytes = null;
            // Only RC4 produces bytes; for any other non-NONE algorithm encryptedBytes stays null
            // and index and data are left as they were.
            if (encAlgo == QHVC_NET_GODSEES_ENCRYPT_ALGO_RC4) {
                encryptedBytes = RC4.encry_RC4_byte(sourceData, secretKey);
                NetLogger.d(TAG, "streamSecurity (encrypt) 加密后的数据： " + encryptedBytes.toString());
            }
            if (encryptedBytes != null) {
                // Base64 with NO_WRAP keeps the ciphertext on one line inside the JSON string, and
                // the index written next to it tells the receiver which key to use.
                String encodedMsg = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
                NetLogger.d(TAG, "treamSecurity (encrypt) 编码后的数据： " + encodedMsg);
                jsonObject.put(QHVCNET_KEY_INDEX, keyIdx);
                jsonObject.put(QHVCNET_KEY_DATA, encodedMsg);
            }
            NetLogger.d("dev", "streamSecurity (encrypt) 加密编码流程 结束。");
        } catch (Exception e) {
            NetLogger.d("dev", "streamSecurity (encrypt) 加密编码 异常 " + e.toString());
            e.printStackTrace();
            return jsonObject;
        }
        return jsonObject;

    }

    /**
     * Encrypts only messages that name an sn, carry no bc field and have keys cached for that sn;
     * everything else, including non-JSON text, is sent unchanged.
     */
    private static String encryptSignallingMsg(String msg) {
        JSONObject jsonObject = QHVCToolUtils.stringConvertToJSONObject(msg);
        if (jsonObject == null)
            return msg;
        String sn = jsonObject.optString(QHVCNET_KEY_SN);
        String capcity = jsonObject.optString(QHVCNET_KEY_BASE_CAPCITY);
        if (!TextUtils.isEmpty(sn) && TextUtils.isEmpty(capcity)) {
            if (streamKeysCache.get(sn) == null) {
                NetLogger.d(TAG, "streamSecurity (encrypt) 不加密 秘钥缓存为空");
                return msg;
            } else {
                jsonObject = encryptMsg(sn, jsonObject);
            }
            return QHVCToolUtils.jsonObjectConvertToString(jsonObject);
        } else {
            NetLogger.d(TAG, "streamSecurity (encrypt) 不加密加密 sn = " + sn + " ,capacity:" + capcity);
        }
        return msg;
    }

    public static int extendDeviceIdSwitch(int type) {
        return GodSees.extendDeviceIdSwitch(type);
    }

    /**
     * Resolves a relay licence: a cached one is reported synchronously, otherwise the relay
     * signature request runs and its result is forwarded. A null commonListener is allowed and
     * simply receives nothing.
     */
    private static void fetchLicence(String productId,
                                     long createTime,
                                     int randomNum,
                                     String productSign,
                                     final String serialNumber,
                                     final OnCommonListener commonListener) {
        QHVCRelaySign.RelaySignData mRelaySignData = LicenseManager.getInstance().getLicense(createTime, randomNum, productSign, serialNumber);
        if (mRelaySignData == null) {
            preVerifySignatureByProductId(productId, createTime, randomNum, productSign, serialNumber, new OnpreVerifySignatureCompletionListener<QHVCRelaySign.RelaySignData>() {
                @Override
                public void onSuccess(QHVCRelaySign.RelaySignData mRelaySignData) {
                    if (commonListener != null)
                        commonListener.onSuccess("", mRelaySignData);
                }

                @Override
                public void onFailed(int errCode, String msg) {
                    if (commonListener != null)
                        commonListener.onFailed(errCode, msg);
                }
            });
        } else {
            if (commonListener != null)
                commonListener.onSuccess("", mRelaySignData);
        }
    }

    /**
     * Account-based variant: sets the device prefix from the registered prefix or the business id,
     * then delegates with sign rule 0. Always returns 0; the URL itself arrives through
     * downloadUrlListener.
     */
    @CheckResult
    public static int getDeviceFileDownloadUrlWithFileKey(String fileKey,
                                                          String deviceId,
                                                          String cinId,
                                                          String caId,
                                                          String account,
                                                          String businessSign,
                                                          String info,
                                                          long supportRangeStart,
                                                          long supportRangeLength,
                                                          int maxCount,
                                                          onGetDeviceFileDownloadUrlListener downloadUrlListener) {
        upDateDevicePrefix(account, "");
        return getDeviceFileDownloadUrlWithFileKey(fileKey, deviceId, cinId, caId, account, businessSign, info, supportRangeStart, supportRangeLength, 0, maxCount, downloadUrlListener);
    }

    /**
     * Licence-based variant with sign rule 1, using the SDK machine id as deviceId, appId as
     * cinId, userId as caId and token as the info argument.
     */
    public static void getDeviceFileDownloadUrlWithFileKeyByProductId(@NonNull String productId,
                                                                      long createTime,
                                                                      int randomNum,
                                                                      @NonNull String productSign,
                                                                      String fileKey,
                                                                      @NonNull String appId,
                                                                      @NonNull String userId,
                                                                      @NonNull String serialNumber,
                                                                      @NonNull String token,
                                                                      long rangeStart,
                                                                      long rangeEnd,
                                                                      int maxReconnectCount,
                                                                      onGetDeviceFileDownloadUrlListener downloadUrlListener) {
        upDateDevicePrefix(serialNumber, productId);
        // With a cached licence the sign comes straight from it; otherwise it is read from
        // LicenseManager by serialNumber after preVerifySignatureByProductId stored the new
        // licence.
        QHVCRelaySign.RelaySignData mRelaySignData = LicenseManager.getInstance().getLicense(createTime, randomNum, productSign, serialNumber);
        if (mRelaySignData == null) {
            preVerifySignatureByProductId(productId, createTime, randomNum, productSign, serialNumber, new OnpreVerifySignatureCompletionListener<QHVCRelaySign.RelaySignData>() {
                @Override
                public void onSuccess(QHVCRelaySign.RelaySignData mRelaySignData) {
                    getDeviceFileDownloadUrlWithFileKey(fileKey, QHVCSdk.getInstance().getConfig().getMachineId(), appId, userId, serialNumber, LicenseManager.getInstance().getLicenseList().get(serialNumber).getSign(), token, rangeStart, rangeEnd, 1, maxReconnectCount,
                            downloadUrlListener);
                    NetLogger.d(TAG, "QHVCNetGodSees，mRelaySignData ==null,createGodSeesSessionByProductId  onSuccess");
                }

                @Override
                public void onFailed(int errCode, String errMsg) {

                }

            });
        } else {
            getDeviceFileDownloadUrlWithFileKey(fileKey, QHVCSdk.getInstance().getConfig().getMachineId(), appId, userId, serialNumber, mRelaySignData.getSign(), token, rangeStart, rangeEnd, 1, maxReconnectCount,
                    downloadUrlListener);
            NetLogger.d(TAG, "QHVCNetGodSees，mRelaySignData！=null,createGodSeesSessionByProductId  onSuccess");
        }
    }

    /**
     * Returns the key index used for outgoing encryption, or 0 when the sn has no keys, which
     * makes encryptMsg send plain data.
     */
    private static int getEncryptIndex(String sn) {
        HashMap streamKeysCacheValue = streamKeysCache.get(sn);
        if (streamKeysCacheValue == null)
            return 0;
        int[] indexs = (int[]) streamKeysCacheValue.get(QHVCNetGodSees.kQHVCNetGodSeesStreamKeysCacheMapIndex);
        if (indexs.length == 0)
            return 0;
        // The position is length / 3 with integer division, the same position getEncryptKey(sn)
        // uses: 1 entry gives position 0, 3 give 1, 6 give 2. The index and key therefore pair up
        // only while both cached arrays have the same length.
        return indexs[indexs.length / 3];
    }

    /**
     * Returns the key for outgoing encryption at position length / 3 of the cached key array, or
     * null when none is cached.
     */
    private static String getEncryptKey(String sn) {
        HashMap streamKeysCacheValue = streamKeysCache.get(sn);
        if (streamKeysCacheValue == null)
            return null;
        String[] keys = (String[]) streamKeysCacheValue.get(QHVCNetGodSees.kQHVCNetGodSeesStreamKeysCacheMapValue);
        if (keys.length == 0)
            return null;
        return keys[keys.length / 3];
    }

    /**
     * Looks up the key for an incoming message: the first position in the cached index array
     * holding index selects the key at the same position in the key array.
     */
    private static String getEncryptKey(String sn, int index) {
        HashMap streamKeysCacheValue = streamKeysCache.get(sn);
        if (streamKeysCacheValue == null)
            return null;
        int[] indexs = (int[]) streamKeysCacheValue.get(kQHVCNetGodSeesStreamKeysCacheMapIndex);
        String[] keys = (String[]) streamKeysCacheValue.get(kQHVCNetGodSeesStreamKeysCacheMapValue);
        if (indexs.length == 0 || keys.length == 0)
            return null;
        int realIndex = -1;
        for (int i = 0; i < indexs.length; i++) {
            if (index == indexs[i]) {
                realIndex = i;
                break;
            }
        }
        // index未找到
        if (realIndex == -1)
            return null;
        return keys[realIndex];
    }

    public static QHVCNetGodSeesDownloadRecordFileStatus getGodSeesDownloadRecordFileStatus(@NonNull String sessionId) {
        NetLogger.i(TAG, "QHVCNetGodSees getGodSeesDownloadRecordFileStatus, sessionId: " + sessionId);
        return GodSees.getDownloadRecordFileStatus(sessionId);
    }

    @CheckResult
    public static String getGodSeesPlayUrl(@NonNull String sessionId) {
        return GodSees.getPlayUrl(sessionId);
    }

    /**
     * A time point of zero or less returns 2 without asking the engine; the image arrives through
     * the session's OnGodSeesRecordBackgroundImageDataListener.
     */
    public static int getGodSeesRecordBackgroundImage(@NonNull String sessionId, long timePointOfImage) {
        NetLogger.i(TAG, "QHVCNetGodSees getGodSeesRecordBackgroundImage = " + sessionId + ",timePointOfImage:" + timePointOfImage);
        if (timePointOfImage <= 0)
            return 2;
        return GodSees.getRecordBackgroundImage(sessionId, timePointOfImage);
    }

    /**
     * Both arguments are milliseconds per the inline notes; the timeline arrives through
     * OnGodSeesRecordTimelineListener.
     */
    @Deprecated
    @CheckResult
    public static int getGodSeesRecordTimeline(@NonNull String sessionId, long point/*单位：毫秒*/, long length/*单位：毫秒*/) {

        NetLogger.i(TAG, "QHVCNetGodSees getGodSeesRecordTimeline = " + sessionId + ",startTimeMS:" + point + ",endTimeMS: " + length);
        return GodSees.getRecordTimeline(sessionId, point, length);
    }

    /**
     * The listener is stored before the request so the result posted by onRecordMultiTypeDay can
     * find it. For an unknown session the request is still sent, but post drops the result because
     * its token is null.
     */
    @CheckResult
    public static int getGodSeesRecordTimelineByDays(@NonNull String sessionId, @QHVCNetGodSeesRecordDataType int recordType, OnGodSeesRecordTimelineByDayListener timelineByDayListener) {
        if (!TextUtils.isEmpty(sessionId)) {
            final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
            if (sessionInfo != null) {
                sessionInfo.recordTimelineByDayListener = timelineByDayListener;
            }
        }
        return GodSees.getRecordMultiTypeDay(sessionId, recordType);
    }

    /**
     * Passes seconds straight to the engine; the result arrives through onRecordMultiTypeTimeline,
     * which calls a listener only if one was stored by the five-argument getGodSeesRecordTimeline.
     */
    @CheckResult
    public static int getGodSeesRecordTimelineWithType(@NonNull String sessionId, int recordType, long startTimeSec, long endTimeSec) {
        return GodSees.getRecordTimelineWithType(sessionId, recordType, startTimeSec, endTimeSec);
    }

    /**
     * Tells the engine which connect types to try for sn before the handshake: the value
     * registered by setGodSeesDeviceSupportSignalling, otherwise 3 (P2P OR RELAY).
     */
    public static void handShake(String sn) {
        if (connectTypeMap.containsKey(sn)) {
            GodSees.connectTpye(sn, connectTypeMap.get(sn));
        } else {
            GodSees.connectTpye(sn, 3);
        }
        GodSees.handShake(sn);
    }

    /**
     * Sets up mode 2 signalling: outgoing engine messages go to MQTT, and MQTT connection events
     * settle the startService completion listener.
     */
    private static void internalSignalingInit(Context ctx, String businessId, final OnGodSeesCompletionListener completionListener) {
        // Replaces any app-supplied send listener, so in mode 2 onSignallingSendData always
        // publishes through MqttManager.sendData.
        QHVCNetGodSees.sOnGodSeesSignallingSendDataListener = new OnGodSeesSignallingSendDataListener() {
            @Override
            public int onGodSeesSignallingSendData(String sn, String data) {
                synchronized (QHVCNetGodSees.class) {
                    return MqttManager.sendData(sn, data);
                }
            }
        };

        MqttManager.create();
        // MQTT logging follows the local server's log level: any level other than 0 enables it.
        MqttManager.enableLog(LocalServer.getLogLevel() != 0);
        MqttManager.init(ctx, businessId, new MqttHelper.MsgListener() {
            @Override
            public void onSubscribeFail(boolean reconnect, String topic, int grantedQos, String msg) {
                NetLogger.i(TAG, " mqtt  subcribeTopic failed" + reconnect + ", topic: " + topic + ",grandQos: " + grantedQos + ", msg: " + msg);
            }

            @Override
            public void onSubscribeSucc(boolean reconnect, String topic, int grantedQos) {

                NetLogger.i(TAG, "mqtt  subcribeTopic success" + "reconnect: " + reconnect + ", topic: " + topic + ",grandQos: " + grantedQos);
            }

            // Also fires on reconnects; the isGodSeesServicesCallBacked flag limits the listener
            // to the first outcome, and cancelling the timeout message keeps the timer from
            // reporting a failure afterwards.
            @Override
            public void onConnectComplete(boolean reconnect, String serverUri) {
                NetLogger.d("dev", "mqtt onConnectComplete");
                if (!isGodSeesServicesCallBacked && completionListener != null) {
                    NetLogger.i(TAG, "OnGodSeesCompletionListener onSuccess. sUseInternalSignaling: true.");
                    completionListener.onSuccess();
                }
                isGodSeesServicesCallBacked = true;
                if (QHVCNetGodSees.servicesCallbackCheckHander != null) {
                    QHVCNetGodSees.servicesCallbackCheckHander.removeMessages(MQTT_CONNECT_WAIT_TIMEOUT_MESSAGE);
                    QHVCNetGodSees.servicesCallbackCheckHander = null;
                }
            }

            @Override
            public void onConnectLost(String cause) {
                NetLogger.d(TAG, "mqtt onConnectLost  cause:" + cause);
            }

            // A failure before any other outcome reports error 104 with the throwable's message,
            // or an empty message when there is none; later failures are only logged.
            @Override
            public void onConnectFail(Throwable throwable) {
                String errMsg = "";
                if (throwable != null)
                    errMsg = throwable.getMessage();
                NetLogger.i(TAG, "mqtt onConnectFail:" + errMsg);
                if (!isGodSeesServicesCallBacked && completionListener != null) {
                    NetLogger.i(TAG, "OnGodSeesCompletionListener onFailed. errmsg: " + errMsg + ", sUseInternalSignaling: true.");
                    completionListener.onFailed(QHVC_NET_GODSEES_ERROR_CODE_MQTT_CONNECT_ERROR, errMsg);
                }
                isGodSeesServicesCallBacked = true;
                if (QHVCNetGodSees.servicesCallbackCheckHander != null) {
                    QHVCNetGodSees.servicesCallbackCheckHander.removeMessages(MQTT_CONNECT_WAIT_TIMEOUT_MESSAGE);
                    QHVCNetGodSees.servicesCallbackCheckHander = null;
                }
            }

            @Override
            public void onDeliveryComplete(String topic, String message) {

            }

            @Override
            public void onDisconnect(boolean status, Throwable throwable) {
                NetLogger.i(TAG, "mqtt onDisconnect, status: " + status + ", throwable : " + (throwable != null ? throwable.getMessage() : ""));
            }

            @Override
            public void onUnsubscribe(boolean status, String[] topics, String msg) {

            }

            // Inbound MQTT messages are decrypted and routed by their model field: MODEL_NAME goes
            // to the engine, anything else to the registered receive listeners. A message without
            // a model field throws JSONException and is logged and dropped.
            @Override
            public void onMessageArrived(String topic, String message) {
                if (TextUtils.isEmpty(message))
                    return;
                try {
                    topic.indexOf("|");
                    NetLogger.d(TAG, "onMessageArrived: streamSecurity mqtt消息：" + message);
                    message = decryptSignallingData(message);
                    JSONObject jsonObject = new JSONObject(message);
                    String msgValue = jsonObject.getString("model");
                    if (TextUtils.equals(msgValue, MODEL_NAME))
                        GodSees.receiveSignalingMessages(message);
                    else {
                        // Holding the class lock while iterating keeps add and remove, both
                        // synchronized on the class, from changing the listener list mid-loop on
                        // another thread.
                        synchronized (QHVCNetGodSees.class) {
                            for (OnGodSeesSignallingReceiveDataListener listener : sOnGodSeesSignallingReceiveDataListeners) {
                                NetLogger.i(TAG, "mqtt on message receive. call listener: " + listener);
                                listener.onGodSeesSignallingReceiveData(message);
                            }
                        }
                    }
                } catch (JSONException ex) {
                    NetLogger.e(TAG, "mqtt on message receive. ex: " + ex.getMessage());
                } catch (Throwable throwable) {
                    NetLogger.e(TAG, "mqtt on message receive. throwable: " + throwable.getMessage());
                }
            }
        });
    }

    public static int mediaDataCallbackSwitch(String sessionId, int cameraState) {
        return GodSees.mediaDataCallbackSwitch(sessionId, cameraState);
    }

    public static int pauseGodSeesDownloadRecordFile(@NonNull String sessionId) {
        NetLogger.i(TAG, "QHVCNetGodSees pauseGodSeesDownloadRecordFile, sessionId: " + sessionId);
        return GodSees.pauseDownloadRecordFile(sessionId);
    }

    /**
     * Applies cloud-control settings and the handshake, then in mode 2 pre-subscribes to the
     * device's MQTT topic when both the business id and the account are non-empty, before asking
     * the engine to pre-connect.
     */
    public static int preConnectGodSeesDevice(String account, int bid) {
        updateGodSeesColudControl();
        handShake(account);
        if (sUseInternalSignaling == 2
                && !TextUtils.isEmpty(QHVCNet.sBusinessId) && !TextUtils.isEmpty(account)) {
            MqttManager.preRequestSignAndSubcribeTopic(QHVCNet.sBusinessId, account, null);
            NetLogger.d("dev", "mqtt subcribeTopic:" + account);
        }
        return GodSees.preConnect(account, bid);
    }

    /**
     * Requests a relay signature using the SDK machine id. On success the licence is stored in
     * LicenseManager under serialNumber before the listener runs, which is what the ByProductId
     * callers rely on when they read the licence list.
     */
    public static void preVerifySignatureByProductId(@NonNull String productId,
                                                     long createTime,
                                                     int randomNum,
                                                     @NonNull String productSign,
                                                     @NonNull String serialNumber,
                                                     @NonNull OnpreVerifySignatureCompletionListener completionListener) {
        QHVCRelaySign.getInstance().getRelaySign(productId, QHVCSdk.getInstance().getConfig().getMachineId(),
                productSign, randomNum, createTime, serialNumber, new QHVCRelaySign.ResultCallback<QHVCRelaySign.RelaySignData>() {

                    @Override
                    public void onSuccess(QHVCRelaySign.RelaySignData data) {
                        LicenseManager.getInstance().addElement(serialNumber, data);
                        if (completionListener != null)
                            completionListener.onSuccess(data);
                        NetLogger.d(TAG, "QHVCNetGodSees,preVerifySignatureByProductId:" + (data == null ? "null" : data.toString()));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (completionListener != null) {
                            completionListener.onFailed(code, msg);
                            NetLogger.d(TAG, "QHVCNetGodSees,preVerifySignatureByProductId  onFailed:  errCode:" + code + " , errMsg:" + msg);
                        }
                    }
                }
        );
    }

    /**
     * 向设备推送拉流授权信息
     *
     * @param sessionId 会话id
     * @param token     拉流授权信息
     */
    @CheckResult
    public static int pullRemoteDeviceDataStream(@NonNull String sessionId, @Size(min = 0, max = 63) String token) {
        // The token is masked in the log; only whether it is empty is visible.
        NetLogger.i(TAG, "QHVCNetGodSees pullRemoteDeviceDataStreamsessionId = " + sessionId + ",token:" + (TextUtils.isEmpty(token) ? "" : "***"));
        return GodSees.transferTokenToDevice(sessionId, token);
    }

    /**
     * Only mode 1 accepts signalling pushed in by the app; the data is decrypted before reaching
     * the engine. Any other mode returns 3 because inbound messages then arrive through MQTT or
     * the tracker.
     */
    public static int receiveGodSeesSignallingData(String data) {
        NetLogger.v(TAG, "receiveGodSeesSignallingData msg = " + data + " UseInternalSignaling= " + sUseInternalSignaling);
        if (sUseInternalSignaling == 1) {
            return GodSees.receiveSignalingMessages(decryptSignallingData(data));
        }
        NetLogger.w(TAG, "do nothing. useInternalSignaling= " + sUseInternalSignaling);
        return 3;
    }

    /**
     * Like add, ignored in mode 1; removing a listener that was never added has no effect.
     */
    public synchronized static void removeOnGodSeesSignallingReceiveDataListener(OnGodSeesSignallingReceiveDataListener listener) {
        NetLogger.v(TAG, "[use internal signaling] removeOnGodSeesSignallingReceiveDataListener listener = "
                + listener + " UseInternalSignaling= " + sUseInternalSignaling);
        if (sUseInternalSignaling == 1) {
            return;
        }
        sOnGodSeesSignallingReceiveDataListeners.remove(listener);
    }

    /**
     * Outgoing app signalling is encrypted and then routed: MQTT in mode 2 for devices registered
     * in connectTypeMap, the tracker in every mode other than 1 otherwise, and mode 1 returns 3
     * without sending.
     */
    public synchronized static int requestGodSeesSignallingSendData(String sn, String data) {
        NetLogger.v(TAG, "[use internal signaling] requestGodSeesSignallingSendData sn = "
                + sn
                + "data = " + data + " UseInternalSignaling= " + sUseInternalSignaling);

        if (sUseInternalSignaling == 2 && connectTypeMap.containsKey(sn))
            return MqttManager.sendData(sn, encryptSignallingMsg(data));
        else if (sUseInternalSignaling != 1)
            return GodSees.sendTrakerMessage(sn, encryptSignallingMsg(data));
        return 3;
    }

    public static int resumeGodSeesDowloadRecordFile(@NonNull String sessionId) {
        NetLogger.i(TAG, "QHVCNetGodSees resumeGodSeesDowloadRecordFile, sessionId: " + sessionId);
        return GodSees.resumeDownloadRecordFile(sessionId);
    }

    public static int sendAudio(String sessionId, int dataType, long dts, int sampleRate, long seq, int channelNo, int bitsPerSample) {
        return GodSees.sendAudio(sessionId, dataType, dts, sampleRate, seq, channelNo, bitsPerSample);
    }

    /**
     * Handler that carries the MQTT connect timeout message; null whenever no timeout is pending.
     */
    private static Handler servicesCallbackCheckHander;

    /**
     * Starts the 30 second MQTT connect timeout. The Handler is bound to the calling thread's
     * Looper, so startService in mode 2 must run on a thread that has one, such as the main
     * thread.
     */
    private static void servicesCompletionCheckTimerInit(OnGodSeesCompletionListener completionListener) {
        if (servicesCallbackCheckHander != null)
            servicesCallbackCheckHander.removeMessages(QHVCNetGodSees.MQTT_CONNECT_WAIT_TIMEOUT_MESSAGE);
        // Clearing the flag here lets the first of connect complete, connect fail or timeout
        // report to completionListener; the other two then see the flag set and stay silent.
        isGodSeesServicesCallBacked = false;
        servicesCallbackCheckHander = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                if (msg.what == QHVCNetGodSees.MQTT_CONNECT_WAIT_TIMEOUT_MESSAGE) {
                    if (!isGodSeesServicesCallBacked) {
                        isGodSeesServicesCallBacked = true;
                        if (completionListener != null) {
                            NetLogger.d("dev", "mqtt connect wait timeout completionListener.onFailed");
                            completionListener.onFailed(QHVCNetGodSees.QHVC_NET_GODSEES_ERROR_CODE_MQTT_CONNECT_WAIT_TIMEOUT_ERROR, "mqtt connect wait timeout");
                        }
                    }
                }
                return true;
            }
        });
        servicesCallbackCheckHander.sendEmptyMessageDelayed(MQTT_CONNECT_WAIT_TIMEOUT_MESSAGE, MQTT_CONNECT_WAIT_TIME);
    }

    public static int setGodSeesDeviceNetworkAddress(String account, String ipAddress, int port) {
        return GodSees.setDeviceNetAddr(account, ipAddress, port);
    }

    /**
     * Registers a prefix that upDateDevicePrefix prefers over both the product id and the business
     * id; a slash is appended when the prefix is applied.
     */
    public static void setGodSeesDevicePrefix(String serialNumber, String prefix) {
        if (QHVCNetGodSees.prefixList != null)
            QHVCNetGodSees.prefixList.put(serialNumber, prefix);
    }

    /**
     * Records the connect type for account; handShake passes it to the engine, and in mode 2 an
     * entry here is what routes the device's signalling and download URL requests through MQTT.
     * Always returns 1.
     */
    public static int setGodSeesDeviceSupportSignalling(String account, @QHVCNetGodSeesNetConnectType int connectType) {
        connectTypeMap.put(account, connectType);
        NetLogger.i(TAG, "===setGodSeesDeviceSupportSignalling() serialNumber:" + account + ",connectType:" + connectType + ",sUseInternalSignaling:" + sUseInternalSignaling);
        return 1;
    }

    /**
     * The remembered value makes updateGodSeesColudControl intersect the cloud-control connect
     * types with the app's choice instead of using the cloud list alone.
     */
    public static int setGodSeesNetworkConnectType(@QHVCNetGodSeesNetConnectType int connectType) {
        settingNetworkConnectType = connectType;
        return GodSees.setNetConnectType(connectType);
    }

    /**
     * Once set, the cloud-control value gs_p2p_max_wait_time is no longer applied, because
     * updateGodSeesColudControl only uses it while the setting is still -1.
     */
    public static int setGodSeesP2PConnectionSucceedMaxWaitTime(int waitTime) {
        settingP2PMaxWaitTime = waitTime;
        return GodSees.setMaxWaitP2pTime(waitTime);
    }

    @CheckResult
    public static int setGodSeesRecordPause(@NonNull String sessionId) {
        return GodSees.recordPause(sessionId);
    }

    @CheckResult
    public static int setGodSeesRecordPlayRate(@NonNull String sessionId, double playRate) {
        return GodSees.setRecordPlaySpeed(sessionId, playRate);
    }

    @CheckResult
    public static int setGodSeesRecordResume(@NonNull String sessionId) {
        return GodSees.recordCancelPause(sessionId);
    }

    @CheckResult
    public static int setGodSeesRecordSeek(@NonNull String sessionId, long timestampMS) {
        return GodSees.recordSeek(sessionId, timestampMS);
    }

    /**
     * Every per-session listener setter follows this pattern: an empty or unknown session id makes
     * the call a silent no-op, so call it after the session was created, and passing null clears
     * the listener.
     */
    public static void setOnGodSeesDestroyListener(String sessionId, OnGodSeesDestroyListener listener) {
        NetLogger.v(TAG, "setOnGodSeesDestroyListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
            if (sessionInfo != null) {
                sessionInfo.godSeesDestroyListener = listener;
            }
        }
    }

    public static void setOnGodSeesDownloadRecordFileListener(String sessionId, OnGodSeesDownloadRecordFileListener listener) {
        NetLogger.v(TAG, "setOnGodSeesDownloadRecordFileListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
            if (sessionInfo != null) {
                sessionInfo.downloadRecordFileListener = listener;
            }
        }
    }

    public static void setOnGodSeesErrorListener(String sessionId, OnGodSeesErrorListener listener) {
        NetLogger.v(TAG, "setOnGodSeesErrorListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
            if (sessionInfo != null) {
                sessionInfo.errorListener = listener;
            }
        }
    }

    /**
     * Synchronized on the class, unlike the other setters, because onFrameDataCallback reads
     * frameDataListener under the same lock on the engine thread.
     */
    public synchronized static void setOnGodSeesFrameDataListener(String sessionId, OnGodSeesReceiveFrameDataListener listener) {
        NetLogger.v(TAG, "setOnGodSeesFrameDataListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
            if (sessionInfo != null) {
                sessionInfo.frameDataListener = listener;
            }
        }
    }

    public static void setOnGodSeesPullStreamSucceedListener(String sessionId, OnGodSeesPullStreamSucceedListener listener) {
        NetLogger.v(TAG, "setOnGodSeesPullStreamSucceedListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
            if (sessionInfo != null) {
                sessionInfo.verifyTokenListener = listener;
            }
        }
    }

    public static void setOnGodSeesRecordBackgroundImageDataListener(String sessionId, OnGodSeesRecordBackgroundImageDataListener listener) {
        NetLogger.v(TAG, "setOnGodSeesRecordBackgroundImageDataListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
            if (sessionInfo != null) {
                sessionInfo.recordBackgroundImageDataListener = listener;
            }
        }
    }

    public static void setOnGodSeesRecordPauseListener(String sessionId, OnGodSeesRecordPauseListener listener) {
        NetLogger.v(TAG, "setOnGodSeesRecordPauseListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
            if (sessionInfo != null) {
                sessionInfo.recordPauseRespondListener = listener;
            }
        }
    }

    public static void setOnGodSeesRecordPlayCompleteListener(String sessionId, OnGodSeesRecordPlayCompleteListener listener) {
        NetLogger.v(TAG, "setOnGodSeesRecordPlayCompleteListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
            if (sessionInfo != null) {
                sessionInfo.recordPlayCompleteListener = listener;
            }
        }
    }

    public static void setOnGodSeesRecordPlaybackRateListener(String sessionId, OnGodSeesRecordPlaybackRateListener listener) {
        NetLogger.v(TAG, "setOnGodSeesRecordPlaybackRateListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
            if (sessionInfo != null) {
                sessionInfo.recordPlaybackRateListener = listener;
            }
        }
    }

    public static void setOnGodSeesRecordResumeListener(String sessionId, OnGodSeesRecordResumeListener listener) {
        NetLogger.v(TAG, "setOnGodSeesRecordResumeListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
            if (sessionInfo != null) {
                sessionInfo.recordResumeRespondListener = listener;
            }
        }
    }

    public static void setOnGodSeesRecordTimelineListener(String sessionId, OnGodSeesRecordTimelineListener listener) {
        NetLogger.v(TAG, "setOnGodSeesRecordTimelineListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
            if (sessionInfo != null) {
                sessionInfo.recordTimelineListener = listener;
            }
        }
    }

    public static void setOnGodSeesRecordUpdateCurrentTimestampListener(String sessionId, OnGodSeesRecordUpdateCurrentTimestampListener listener) {
        NetLogger.v(TAG, "setOnGodSeesRecordUpdateCurrentTimestampListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
            if (sessionInfo != null) {
                sessionInfo.recordUpdateCurrentTimestampListener = listener;
            }
        }
    }

    public static void setOnGodSeesRtcSessionListener(String sessionId, OnGodSeesRtcSessionListener listener) {
        NetLogger.v(TAG, "setOnGodSeesRtcSessionListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
            if (sessionInfo != null) {
                sessionInfo.rtcSessionListener = listener;
            }
        }
    }

    public static void setOnGodSeesSeekCompleteListener(String sessionId, OnGodSeesSeekCompleteListener listener) {
        NetLogger.v(TAG, "setOnGodSeesSeekCompleteListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
            if (sessionInfo != null) {
                sessionInfo.seekCompleteListener = listener;
            }
        }
    }

    /**
     * Only mode 1 accepts an app send listener; in mode 2 internalSignalingInit installs its own,
     * and in other modes the call is ignored.
     */
    public static synchronized void setOnGodSeesSignallingSendDataListener(OnGodSeesSignallingSendDataListener listener) {
        NetLogger.v(TAG, "setOnGodSeesSignallingSendDataListener listener = "
                + listener + " UseInternalSignaling= " + sUseInternalSignaling);
        if (sUseInternalSignaling == 1) {
            sOnGodSeesSignallingSendDataListener = listener;
        }
    }

    public static void setOnGodSeesUserRequestDeviceStopListener(String sessionId, OnGodSeesUserRequestDeviceStopListener listener) {
        NetLogger.v(TAG, "setOnGodSeesUserRequestDeviceStopListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
            if (sessionInfo != null) {
                sessionInfo.userRequestDeviceStopListener = listener;
            }
        }
    }

    public static void setOnGodSeesVideoStateListener(String sessionId, OnGodSeesVideoStateListener listener) {
        NetLogger.v(TAG, "setOnGodSeesVideoStateListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
            if (sessionInfo != null) {
                sessionInfo.videoStateListener = listener;
            }
        }
    }

    public static int setSendAudioParam(String sessionId, int frameSize, int audioCode, int waitResponseTimeMs, int rtp) {
        return GodSees.setSendAudioParam(sessionId, frameSize, audioCode, waitResponseTimeMs, rtp);
    }

    public static void startGodSeesDownloadRecordFileByProductId(@NonNull String productId,
                                                                 long createTime,
                                                                 int randomNum,
                                                                 @NonNull String productSign,
                                                                 @NonNull String sessionId,
                                                                 @NonNull String userId,
                                                                 String userToken,
                                                                 @NonNull String serialNumber,
                                                                 int deviceChannelNo,
                                                                 long startTimeMS,
                                                                 long endTimeMS,
                                                                 @NonNull String destMp4FileName,
                                                                 Map<String, Object> options,
                                                                 OnGodSeesCompletionListener completionListener) {
        // The SDK machine id is read once and used as deviceId for the engine call made later in
        // the licence callback.
        final String finalDeviceId = QHVCSdk.getInstance().getConfig().getMachineId();
        NetLogger.i(TAG, "QHVCNetGodSees startGodSeesDownloadRecordFileByProductId, productId: " + productId + ","
                + "authTime: " + createTime + ",randomNum : " + randomNum + ",productSign:" + productSign +
                ",sessionId:" + sessionId + ",userId:" + userId + ",deviceId:" + finalDeviceId
                + ",userToken:" + (TextUtils.isEmpty(userToken) ? "" : "***") + ",serialNumber:" + serialNumber + ", deviceChannelNo: " + deviceChannelNo
                + ",startTimeMS: " + startTimeMS + ",endTimeMS:" + endTimeMS + ",destMp4FileName:"
                + destMp4FileName + ", options: " + options + ", completionListener: " + completionListener);
        // A null or empty token is passed to the engine as the empty string.
        final String finalUserToken = TextUtils.isEmpty(userToken) ? "" : userToken;
        upDateDevicePrefix(serialNumber, productId);
        fetchLicence(productId, createTime, randomNum, productSign, serialNumber, new OnCommonListener() {
            @Override
            public void onSuccess(String errMsg, Object obj) {
                // Pushes the current cloud-control JSON and service area to the engine before the
                // download starts.
                updateCC();
                String licence = "";
                String signature = "";
                if (obj != null && obj instanceof QHVCRelaySign.RelaySignData) {
                    QHVCRelaySign.RelaySignData mRelaySignData = (QHVCRelaySign.RelaySignData) obj;
                    licence = mRelaySignData.getSname();
                    signature = mRelaySignData.getSign();
                }
                final String finalLicence = licence;
                final String finalsignature = signature;
                int streamType = QHVC_NET_GODSEES_STREAM_TYPE_MAIN;
                int maxCount = 3;
                if (options != null && !options.isEmpty()) {
                    streamType = QHVCToolUtils.objectToInt(options.get(QHVC_NET_GODSEES_KEY_STREAM_TYPE), streamType);
                    maxCount = QHVCToolUtils.objectToInt(options.get(QHVC_NET_GODSEES_KEY_RECONNECT_MAX_COUNT), maxCount);
                }
                // The handshake runs before the engine starts the download, using the connect type
                // registered for serialNumber or the default.
                handShake(serialNumber);
                int result = GodSees.startDownloadRecordFile(sessionId, serialNumber, deviceChannelNo, streamType,
                        finalUserToken, startTimeMS, endTimeMS, maxCount,
                        userId, finalLicence, finalDeviceId, finalsignature, destMp4FileName);
                if (completionListener != null) {
                    if (result == 0) {
                        // The SessionInfo is registered only when a completion listener was given
                        // and the start returned 0. Any old entry for the same id is removed and
                        // its pending posts cancelled, so stale callbacks cannot reach the new
                        // session's listeners.
                        SessionInfo sessionInfo = sSessionInfoMap.remove(sessionId);
                        if (sessionInfo != null && sQHVCNetGodSeesCallbackProxy != null) {
                            sQHVCNetGodSeesCallbackProxy.removeRunnableByToken(sessionInfo);
                        }
                        sessionInfo = new SessionInfo();
                        sessionInfo.sn = serialNumber;
                        sSessionInfoMap.put(sessionId, sessionInfo);
                        completionListener.onSuccess();
                    } else {
                        completionListener.onFailed(result, "startDownloadRecordFile failed!");
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                if (completionListener != null) {
                    completionListener.onFailed(errCode, errMsg);
                }
            }
        });
    }

    @Deprecated
    public synchronized static boolean startLocalServer(Context context, String businessId,
                                                        String userId,
                                                        String deviceId,
                                                        Map<String, Object> params) {
        return QHVCNet.startService(context, businessId, userId, deviceId, params);
    }

    /**
     * Starts the base service, then chooses the signalling mode from params, wires MQTT or the
     * tracker path, reports app start details to the engine and initialises it with the callback
     * proxy. Returns false only if the base service fails to start, otherwise whether GodSees.init
     * returned 0.
     */
    public synchronized static boolean startService(Context context, String businessId,
                                                    String userId,
                                                    String deviceId,
                                                    Map<String, Object> params, OnGodSeesCompletionListener completionListener) {
        boolean isStartFine = QHVCNet.startService(context, businessId, userId, deviceId, params);
        if (!isStartFine)
            return false;
        // The proxy, and with it the main-looper Handler, is created once and kept across stop and
        // restart.
        if (sQHVCNetGodSeesCallbackProxy == null)
            sQHVCNetGodSeesCallbackProxy = new QHVCNetGodSeesCallbackProxy();
        if (params != null) {
            // The mode comes from the qhvc_net_param_use_internal_signaling entry as an Integer;
            // without it the previous value, initially 3, stays in force.
            if (params.containsKey("qhvc_net_param_use_internal_signaling")) {
                Object useInternalSignaling = params.get("qhvc_net_param_use_internal_signaling");
                if (useInternalSignaling != null) {
                    sUseInternalSignaling = (Integer) useInternalSignaling;
                    NetLogger.w(TAG, "QHVC_NetGodSeeds sUseInternalSignaling:" + sUseInternalSignaling);
                } else {
                    NetLogger.w(TAG, "QHVC_NET_PARAM_USE_INTERNAL_SIGNALING param invalid");
                }
            }
        }

        QHVCSdkConfig cfg = QHVCSdk.getInstance().getConfig();
        boolean isNotifyCloudControl = true;
        if (cfg != null) {
            // In mode 2 the timeout is armed before MQTT starts so a connection that never reports
            // still completes the listener with error 105. deviceId is passed as the MQTT init's
            // business id argument.
            if (sUseInternalSignaling == 2) {
                servicesCompletionCheckTimerInit(completionListener);
                internalSignalingInit(context.getApplicationContext(), deviceId, completionListener);
            } else if (completionListener != null) {
                NetLogger.i(TAG, "startService QHVCNET_CONNECT_SERVICE_TYPE_TRACKER: completionListener.onSuccess()");
                completionListener.onSuccess();
            }
            // Engine notifications follow the SDK's stats switch; with no SDK config they stay
            // enabled.
            isNotifyCloudControl = cfg.getEnableStats();
            String model = Build.MODEL;
            String releaseModel = Build.VERSION.RELEASE + "_" + Build.BRAND + "_" + model;
            // Arguments are positional: deviceId goes in as the app key, the release, brand and
            // model string as the SDK version, and userId as the business id, with nulls replaced
            // by empty strings.
            GodSees.coreOnAppStart(checkParam(deviceId),
                    "android",
                    checkParam(cfg.getAppVersion()),
                    releaseModel,
                    checkParam(userId),
                    model,
                    checkParam(cfg.getControlUrl()), params);
        }
        // The proxy must be registered before any session exists, because every engine event is
        // delivered through it.
        int result = GodSees.init(sQHVCNetGodSeesCallbackProxy);
        updateCC();
        GodSees.setNotifySwitch(isNotifyCloudControl);
        GodSees.setScheduleAddr(ServiceAreaConfig.getScheduleUrl());
        // Mode 1 has no connection to wait for, so the callback flag is set and the listener is
        // told of success.
        if (sUseInternalSignaling == 1) {
            isGodSeesServicesCallBacked = true;
            if (completionListener != null) {
                NetLogger.i(TAG, "OnGodSeesCompletionListener onSuccess. sUseInternalSignaling: false");
                completionListener.onSuccess();
            }
        }
        return (result == 0);
    }

    /**
     * Talk control reuses sendAudio: startTalk passes talkMode in the seq position with every
     * other value 0.
     */
    public static int startTalk(String sessionId, int talkMode) {
        return GodSees.sendAudio(sessionId, 0, 0, 0, talkMode, 0, 0);
    }

    /**
     * The SessionInfo entry is dropped without cancelling pending posts; any callback still queued
     * then finds no entry and does nothing.
     */
    public static int stopGodSeesDownloadRecordFile(@NonNull String sessionId, boolean deleteMp4File) {
        NetLogger.i(TAG, "QHVCNetGodSees stopGodSeesDownloadRecordFile, sessionId: " + sessionId + ",deleteMp4File: " + deleteMp4File);
        int ret = GodSees.stopDownloadRecordFile(sessionId, deleteMp4File);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo sessionInfo = sSessionInfoMap.remove(sessionId);
        }
        return ret;
    }

    @Deprecated
    public static synchronized void stopLocalServer() {
        stopService();
    }

    /**
     * Tears down in order: cancel the MQTT timeout, close MQTT in mode 2, reset and drop every
     * session's listeners, clear the send listener, cancel all pending posts, drop cached
     * licences, then stop the base service and the engine.
     */
    public static synchronized void stopService() {
        if (servicesCallbackCheckHander != null) {
            servicesCallbackCheckHander.removeMessages(MQTT_CONNECT_WAIT_TIMEOUT_MESSAGE);
            servicesCallbackCheckHander = null;
        }
        if (sUseInternalSignaling == 2) {
            MqttManager.destory(QHVCNet.sContext);
        }
        for (SessionInfo item : sSessionInfoMap.values()) {
            if (item != null) {
                // Each SessionInfo is reset under its own lock, the same lock onSessionDestroy
                // uses for its reset.
                synchronized (item) {
                    item.reset();
                }
            }
        }
        sSessionInfoMap.clear();
        sOnGodSeesSignallingSendDataListener = null;
        if (QHVCNetGodSees.sQHVCNetGodSeesCallbackProxy != null)
            QHVCNetGodSees.sQHVCNetGodSeesCallbackProxy.removeRunnableByToken(null);
        if (LicenseManager.getInstance().getLicenseList() != null) {
            LicenseManager.getInstance().destory();
        }
        QHVCNet.stopService();
        GodSees.destory();
    }

    public static int stopTalk(String sessionId) {
        return GodSees.sendAudio(sessionId, 0, 0, 0, 0, 0, 0);
    }

    /**
     * Chooses the prefix the engine uses for serialNumber: a prefix registered with
     * setGodSeesDevicePrefix wins, then ccreturnPrefix, then the SDK business id. The result
     * always ends in one slash, so "abc" becomes "abc/" while "abc/" stays as it is.
     */
    public static void upDateDevicePrefix(String serialNumber, String ccreturnPrefix) {
        NetLogger.d("---", "upDateDevicePrefix(),serialNumber:" + serialNumber);
        String tempPrefix = "";
        if (!TextUtils.isEmpty(prefixList.get(serialNumber))) {
            tempPrefix = prefixList.get(serialNumber);
            NetLogger.d("---", "upDateDevicePrefix(),prefixList.get(serialNumber):" + prefixList.get(serialNumber));
        } else if (!TextUtils.isEmpty(ccreturnPrefix)) {
            NetLogger.d("---", "prefix:" + ccreturnPrefix);
            tempPrefix = ccreturnPrefix;
            if (!tempPrefix.endsWith("/")) {
                tempPrefix = tempPrefix + "/";
            }
        } else {
            tempPrefix = QHVCSdk.getInstance().getConfig().getBusinessId() + "/";
        }

        if (!tempPrefix.endsWith("/")) {
            tempPrefix = tempPrefix + "/";
        }

        GodSees.setDevicePrefix(serialNumber, tempPrefix);
    }

    /**
     * Pushes the network part of the cloud-control config and the current service area to the
     * engine; an empty string is passed when there is nothing to send.
     */
    private static void updateCC() {
        String cloudCtrlStr = CloudControlNet.getNetCloudCtrolJsonStr(CloudControlManager.getInstance().getConfigJson());
        GodSees.updateCC(cloudCtrlStr, ServiceAreaConfig.getCurrentArea());
    }

    /**
     * Applies cloud-control overrides for the P2P wait time and the connect type before sessions,
     * URLs or pre-connects, then always calls updateCC, even when the JSON is empty or fails to
     * parse.
     */
    private static void updateGodSeesColudControl() {
        String cloudCtrlStr = CloudControlNet.getNetCloudCtrolJsonStr(CloudControlManager.getInstance().getConfigJson());
        if (!TextUtils.isEmpty(cloudCtrlStr)) {
            try {

                JSONObject jsonObject = new JSONObject(cloudCtrlStr);
                if (settingP2PMaxWaitTime == -1) {
                    int maxWaitTime = jsonObject.optInt("gs_p2p_max_wait_time");
                    if (maxWaitTime != 0)
                        GodSees.setMaxWaitP2pTime(maxWaitTime);
                }
                // 0xFF means no restriction. With an app setting of 3 and a cloud list [2,4], the
                // OR gives 6 and 3 AND 6 gives 2, so only RELAY is set; a result of 0 or 0xFF
                // leaves the engine's current type alone.
                int connectedType = 0xFF;
                if (settingNetworkConnectType != -1) {
                    connectedType = settingNetworkConnectType & 0xFF;
                }
                JSONArray jsonArray = jsonObject.optJSONArray("gs_network_con_type");
                int connectType = 0x00;
                if (jsonArray != null && jsonArray.length() > 0) {
                    connectType = jsonArray.getInt(0);
                    for (int i = 1; i < jsonArray.length(); i++) {
                        connectType = connectType | jsonArray.getInt(i);
                    }
                }
                if (connectType != 0) {
                    connectedType = connectedType & connectType;
                }
                if (!(connectedType == 0xFF || connectedType == 0)) {
                    GodSees.setNetConnectType(connectedType);
                }

            } catch (Exception ex) {
                NetLogger.e("dev", "updateGodSeesColudControl 解析云控异常:" + ex.toString());
            }
        }
        updateCC();
    }

    /**
     * 动态更新秘钥.
     * @param account    设备id
     * @param index      秘钥索引列表
     * @param value      秘钥列表
     * @param capcity    基础能力
     * @return errorCode 错误码
     */
    public static int updateGodSeesVideoStreamSecurityKeys(String account, int[] index, String[] value, int capcity) {
        HashMap hashMap = new HashMap();
        hashMap.put(kQHVCNetGodSeesStreamKeysCacheMapIndex, index);
        hashMap.put(kQHVCNetGodSeesStreamKeysCacheMapValue, value);
        streamKeysCache.remove(account);
        streamKeysCache.put(account, hashMap);
        return GodSees.updateSecretKey(account, index, value, capcity);
    }

    /**
     * Shared by both entry points: refreshes cloud-control overrides, creates the engine session
     * and on success hands shakes, installs a fresh SessionInfo and, in mode 2 for devices
     * registered in connectTypeMap, requests the MQTT signature and topic subscription.
     */
    @CheckResult
    private synchronized static int createGodSeesSession(@NonNull String sessionId,
                                                         @NonNull String deviceId,
                                                         @NonNull String cinId,
                                                         @NonNull String caId,
                                                         @NonNull String sn,
                                                         int channelNo,
                                                         String businessSign,
                                                         @QHVCNetGodSeesSessionType int sessionType,
                                                         int signRule,
                                                         Map<String, Object> params) {
        updateGodSeesColudControl();
        NetLogger.d("dev","live createSession in GodSess,signRule:"+signRule);
        int result = GodSees.createSession(sessionId, deviceId, cinId, caId, sn, channelNo,
                businessSign, sessionType,signRule, params);
        if (result == 0) {
            handShake(sn);
            NetLogger.v(TAG, "create listener manager object. sessionId = " + sessionId);
            // Replacing rather than reusing the entry, and cancelling its pending posts, keeps
            // callbacks queued for a previous session with the same id from reaching the new
            // listeners.
            SessionInfo sessionInfo = sSessionInfoMap.remove(sessionId);
            if (sessionInfo != null && sQHVCNetGodSeesCallbackProxy != null) {
                sQHVCNetGodSeesCallbackProxy.removeRunnableByToken(sessionInfo);
            }
            sessionInfo = new SessionInfo();
            sessionInfo.sn = sn;
            sSessionInfoMap.put(sessionId, sessionInfo);

            NetLogger.i(TAG, "===createGodSeesSession sUseInternalSignaling=" + sUseInternalSignaling);
            if (sUseInternalSignaling == 2 && connectTypeMap.containsKey(sn)) {
                NetLogger.i(TAG, "connectTypeMap.containsKey(serialNumber)=" + connectTypeMap.containsKey(sn));
                MqttManager.requestSignAndSubcribeTopic(QHVCNet.sBusinessId, sn);
            }
        }
        return result;

    }

    /**
     * The URL is computed synchronously by the engine; the listener then receives it either after
     * the MQTT subscription settles in mode 2 for registered devices, or at once otherwise. Always
     * returns 0.
     */
    @CheckResult
    private static int getDeviceFileDownloadUrlWithFileKey(String fileKey,
                                                           String deviceId,
                                                           String cinId,
                                                           String caId,
                                                           String serialNumber,
                                                           String businessSign,
                                                           String info,
                                                           long supportRangeStart,
                                                           long supportRangeLength,
                                                           int signRule,
                                                           int maxCount,
                                                           onGetDeviceFileDownloadUrlListener downloadUrlListener) {
        NetLogger.v(TAG, "QHVCNetGodSeesgetDeviceFileDownloadUrlWithFileKey, fileKey: " + fileKey + ", clientId: " + deviceId +
                ", appId: " + cinId + ", userId: " + caId + ", serialNumber:" + serialNumber + ", businessSign： " + businessSign
                + ",token: " + (TextUtils.isEmpty(info) ? "" : "***") + ", rangeStart : " + supportRangeStart + ", rangeEnd: " + supportRangeLength
                + "signRule:" + signRule + ", downloadUrlListener: " + downloadUrlListener );
        updateGodSeesColudControl();
        final String url = GodSees.getDeviceFileDownloadUrl(fileKey, deviceId, cinId, caId, serialNumber,
                businessSign, info,
                supportRangeStart, supportRangeLength,
                signRule, maxCount);
        if (sUseInternalSignaling == 2 && connectTypeMap.containsKey(serialNumber)) {
            MqttManager.preRequestSignAndSubcribeTopic(QHVCNet.sBusinessId, serialNumber, new MqttManager.onSubscribeListener() {
                @Override
                public void onSubscribeSucc(String topic, int grandQos) {
                    NetLogger.v(TAG, "QHVCNetGodSeesgetDeviceFileDownloadUrlWithFileKey onSubscribeSucc and sUseInternalSignaling, topic : " + topic + ", grandQos: " + grandQos
                            + ", url: " + url);
                    handShake(serialNumber);
                    if (downloadUrlListener != null) {
                        downloadUrlListener.onCompletion(0, url);
                    }
                }

                @Override
                public void onSubscribeFail(String topic, int grandQos, String msg) {
                    NetLogger.v(TAG, "QHVCNetGodSeesgetDeviceFileDownloadUrlWithFileKey onSubscribeFail and sUseInternalSignaling, topic : " + topic + ", grandQos: " + grandQos + ", msg: " + msg + ", url: " + url);
                    if (downloadUrlListener != null) {
                        downloadUrlListener.onCompletion(-1, url);
                    }
                }
            });
        } else {
            NetLogger.v(TAG, "QHVCNetGodSeesgetDeviceFileDownloadUrlWithFileKey onCompletion and sUseInternalSignaling:"+sUseInternalSignaling+"url: " + url);
            handShake(serialNumber);
            if (downloadUrlListener != null) {
                downloadUrlListener.onCompletion(0, url);
            }
        }

        return 0;
    }

    /**
     * Code is 0 when the URL is ready to use and -1 when the MQTT topic subscription failed; the
     * URL is passed in both cases.
     */
    public interface onGetDeviceFileDownloadUrlListener {
        /**
         * 获取远程下载地址完成回调
         *
         * @param code       Int类型, 0表示成功获取远程设备URL, -1为失败
         * @param remoteUrl 设备远程下载地址
         */
        void onCompletion(int code, String remoteUrl);
    }

    /**
     * Stores the listener before asking the engine, so onRecordMultiTypeTimeline can convert the
     * result into QHVCGodSeesRecordTimeline objects; without a stored listener the result is
     * dropped.
     */
    @CheckResult
    public static int getGodSeesRecordTimeline(@NonNull String sessionId,
                                               @QHVCNetGodSeesRecordDataType int recordType,
                                               long startTimeMS,
                                               long endTimeMS,
                                               OnGodSeesRecordTimelineByTypeListener timelineByTypeListener) {
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
            if (sessionInfo != null) {
                sessionInfo.recordTimelineByTypeListener = timelineByTypeListener;
            }
        }
        return GodSees.getRecordMultiTypeTimeline(sessionId, recordType, startTimeMS, endTimeMS);
    }

    /**
     * 包含包括信令、请求设备拉流等SessionInfo相关操作
     */
    public static class QHVCNetGodSeesCallbackProxy implements GodSees.EventCallback {

        /**
         * Main-looper Handler on which session callbacks are posted with their SessionInfo as the
         * token, so cancelling by SessionInfo removes only that session's pending callbacks.
         */
        private Handler mHandler = null;

        public QHVCNetGodSeesCallbackProxy() {
            if (mHandler == null) {
                mHandler = new Handler(Looper.getMainLooper());
            }
        }

        /**
         * Caches the encryption algorithm reported for the id, which encryptMsg later reads when
         * choosing whether to encrypt; this cache is only ever added to and overwritten.
         */
        @Override
        public void onDeviceBaseCapacityCallBack(String sessionId, @QHVCNetGodSeesEncryptAlgoType int algo){
            NetLogger.i(TAG, "onDeviceBaseCapacityCallBack 加密能力回调 sessionId = " + sessionId + ", capacity = " + algo);
            if (!TextUtils.isEmpty(sessionId)) {
                encryptAlgoCache.put(sessionId,algo);
            }
        }

        /**
         * Pattern shared by the posted callbacks: the SessionInfo at call time is the token, so an
         * unknown session drops the event, and the map is read again when the runnable runs on the
         * main looper in case the session was replaced or removed meanwhile.
         */
        @Override
        public void onError(final String sessionId, final int errorCode) {
            NetLogger.e(TAG, "onError sessionId = " + sessionId + ", errCode = " + errorCode);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null && sessionInfo.errorListener != null) {
                            sessionInfo.errorListener.onGodSeesError(sessionId, errorCode);
                        }
                    }
                }, sSessionInfoMap.get(sessionId));
            }
        }

        /**
         * Called for every frame, so it runs inline instead of being posted; the class lock pairs
         * with the synchronized setOnGodSeesFrameDataListener.
         */
        @Override
        public void onFrameDataCallback(String sessionId, int width, long dts, int frameType, long offset, long frameLength, int encodeType, long frameId) {
            synchronized (QHVCNetGodSees.class) {
                if (sessionId == null)
                    return;
                final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                if (sessionInfo != null && sessionInfo.frameDataListener != null) {
                    sessionInfo.frameDataListener.onGodSeesReceiveFrameData(sessionId, width, dts, frameType, offset, frameLength, encodeType, frameId);
                }
            }
        }

        @Override
        public void onRecordBackgroundImage(final String sessionId, final int errorCode, final byte[] data, final long timePointOfImage) {
            int dataSize = (data != null) ? data.length : 0;
            NetLogger.i(TAG, "onRecordBackgroundImage sessionId = " + sessionId + " errCode = " + errorCode + ",timePointOfImage:" + timePointOfImage +",datasize: "+dataSize);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null && sessionInfo.recordBackgroundImageDataListener != null) {
                            sessionInfo.recordBackgroundImageDataListener.onRecordBackgroundImageData(sessionId, errorCode, data, timePointOfImage);
                        }
                    }
                }, sSessionInfoMap.get(sessionId));
            }
        }

        /**
         * After the listener runs, the session's entry is removed, so setters and later callbacks
         * for this id have no effect until a new session uses it.
         */
        @Override
        public void onRecordFileDownloadComplete(final String sessionId, final int errorCode, final QHVCNetGodSeesDownloadRecordFileStatus status) {
            NetLogger.i(TAG, "QHVCNetGodSees onRecordFileDownloadComplete sessionId = " + sessionId + " errCode = " + errorCode + ",recordFileStatus:" + status.toString());
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null && sessionInfo.downloadRecordFileListener != null) {
                            sessionInfo.downloadRecordFileListener.onRecordFileDownloadComplete(sessionId, errorCode, status);
                        }
                        if (sessionInfo != null) {
                            sSessionInfoMap.remove(sessionId);
                        }
                    }
                }, sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onRecordFileDownloadProgress(final String sessionId, final QHVCNetGodSeesDownloadRecordFileStatus status) {
            NetLogger.i(TAG, "QHVCNetGodSees onRecordFileDownloadProgress sessionId = " + sessionId + ",recordFileStatus:" + status.toString());
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null && sessionInfo.downloadRecordFileListener != null) {
                            Log.d(TAG, "run: tester did");
                            sessionInfo.downloadRecordFileListener.onRecordFileDownloadProgress(sessionId, status);
                        }
                    }
                }, sSessionInfoMap.get(sessionId));
            }
        }

        /**
         * Converts each engine entry to a day entry of time point and user flag. recordType ends
         * as the type of the last entry: types 0, 0 and 2 report 2. No entries report null and
         * NORMAL.
         */
        @Override
        public void onRecordMultiTypeDay(final String sessionId, final QHVCNetGodSeesRecordTimeline[] timelines) {
            NetLogger.i(TAG, "onRecordMultiTypeDay sessionId = " + sessionId + " timeline count = " + (timelines != null ? timelines.length : 0));
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null && sessionInfo.recordTimelineByDayListener != null) {
                            QHVCGodSeesRecordTimelineDay[] timelineDays = null;
                            @QHVCNetGodSeesRecordDataType
                            int recordType = QHVCNetGodSees.QHVC_NET_GODSEES_RECORD_DATA_TYPE_NORMAL;
                            if (timelines != null && timelines.length > 0) {
                                timelineDays = new QHVCGodSeesRecordTimelineDay[timelines.length];
                                for (int i = 0; i < timelines.length; i++) {
                                    timelineDays[i] = new QHVCGodSeesRecordTimelineDay(timelines[i].getTimePoint(), timelines[i].getUserFlag());
                                    recordType = timelines[i].getRecordType();
                                }
                            }
                            sessionInfo.recordTimelineByDayListener.onGodSeesRecordTimeline(sessionId, timelineDays, recordType);
                        }

                    }
                }, sSessionInfoMap.get(sessionId));
            }
        }

        /**
         * Copies start, duration, user flag and background image fields into
         * QHVCGodSeesRecordTimeline objects, with recordType taken from the last entry as in
         * onRecordMultiTypeDay.
         */
        @Override
        public void onRecordMultiTypeTimeline(final String sessionId, final QHVCNetGodSeesRecordTimeline[] timelines) {
            NetLogger.i(TAG, "onRecordMultiTypeTimeline sessionId = " + sessionId + " timeline count = " + (timelines != null ? timelines.length : 0));
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null && sessionInfo.recordTimelineByTypeListener != null) {
                            QHVCGodSeesRecordTimeline[] timelineDays = null;
                            @QHVCNetGodSeesRecordDataType
                            int recordType = QHVCNetGodSees.QHVC_NET_GODSEES_RECORD_DATA_TYPE_NORMAL;
                            if (timelines != null && timelines.length > 0) {
                                timelineDays = new QHVCGodSeesRecordTimeline[timelines.length];
                                for (int i = 0; i < timelines.length; i++) {
                                    timelineDays[i] = new QHVCGodSeesRecordTimeline();
                                    timelineDays[i].setStartMS(timelines[i].getStartMS());
                                    timelineDays[i].setDurationMS(timelines[i].getDurationMS());
                                    timelineDays[i].setUserFlag(timelines[i].getUserFlag());
                                    timelineDays[i].setBackgroundImageNum(timelines[i].getBackgroundImageNum());
                                    timelineDays[i].setBackgroundImageId(timelines[i].getBackgroundImageId());
                                    recordType = timelines[i].getRecordType();
                                }
                            }
                            sessionInfo.recordTimelineByTypeListener.onGodSeesRecordTimeline(sessionId, timelineDays, recordType);
                        }

                    }
                }, sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onRecordPause(final String sessionId) {
            NetLogger.i(TAG, "onRecordPause sessionId = " + sessionId);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null && sessionInfo.recordPauseRespondListener != null) {
                            sessionInfo.recordPauseRespondListener.onGodSeesRecordPause(sessionId);
                        }
                    }
                }, sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onRecordPlayComplete(final String sessionId) {
            NetLogger.i(TAG, "onRecordPlayComplete sessionId = " + sessionId);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null && sessionInfo.recordPlayCompleteListener != null) {
                            sessionInfo.recordPlayCompleteListener.onGodSeesRecordPlayComplete(sessionId);
                        }
                    }
                }, sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onRecordPlaybackRate(final String sessionId, final double speedRate) {
            NetLogger.i(TAG, "onRecordPlaybackRate sessionId = " + sessionId + " speed = " + speedRate);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null && sessionInfo.recordPlaybackRateListener != null) {
                            sessionInfo.recordPlaybackRateListener.onGodSeesRecordPlaybackRate(sessionId, speedRate);
                        }
                    }
                }, sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onRecordResume(final String sessionId) {
            NetLogger.i(TAG, "onRecordResume sessionId = " + sessionId);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null && sessionInfo.recordResumeRespondListener != null) {
                            sessionInfo.recordResumeRespondListener.onGodSeesRecordResume(sessionId);
                        }
                    }
                }, sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onRecordTimeline(final String sessionId, final QHVCNetGodSeesRecordTimeline[] timelines) {
            NetLogger.i(TAG, "onRecordTimeline sessionId = " + sessionId + " timeline count = " + (timelines != null ? timelines.length : 0));
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null && sessionInfo.recordTimelineListener != null) {
                            sessionInfo.recordTimelineListener.onGodSeesRecordTimeline(sessionId, timelines);
                        }
                    }
                }, sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onRecordUpdateCurrentTimestamp(final String sessionId, final long timestampMS) {
            NetLogger.v(TAG, "onRecordUpdateCurrentTimestamp sessionId = " + sessionId + ", param1 = " + timestampMS);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null && sessionInfo.recordUpdateCurrentTimestampListener != null) {
                            sessionInfo.recordUpdateCurrentTimestampListener.onGodSeesRecordUpdateCurrentTimestamp(sessionId, timestampMS);
                        }
                    }
                }, sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onRtcSession(final String sessionId, final int sessionType) {
            NetLogger.i(TAG, "onRtcSession sessionId = " + sessionId + ", sessionType = " + sessionType);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null && sessionInfo.rtcSessionListener != null) {
                            sessionInfo.rtcSessionListener.onGodSeesRtcSession(sessionId, sessionType);
                        }
                    }
                }, sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onSeekComplete(final String sessionId) {
            NetLogger.i(TAG, "onSeekComplete sessionId = " + sessionId);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null && sessionInfo.seekCompleteListener != null) {
                            sessionInfo.seekCompleteListener.onGodSeesSeekComplete(sessionId);
                        }
                    }
                }, sSessionInfoMap.get(sessionId));
            }
        }

        /**
         * Calls the destroy listener, unsubscribes the device's MQTT topic in mode 2, resets the
         * SessionInfo and cancels its other pending posts. The map entry stays, with its listeners
         * reset, until a new session with the same id replaces it or stopService clears the map.
         */
        @Override
        public void onSessionDestroy(final String sessionId) {
            NetLogger.i(TAG, "onSessionDestroy sessionId = " + sessionId);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null && sessionInfo.godSeesDestroyListener != null) {
                            NetLogger.i(TAG, "onSessionDestroy onGodSeesDestroyListener sessionId = " + sessionId);
                            sessionInfo.godSeesDestroyListener.onGodSeesDestroyListener(sessionId);
                        }
                        if (sessionInfo != null) {
                            if (sUseInternalSignaling == 2) {
                                MqttManager.unSubscribe(QHVCNet.sContext, sessionInfo.sn);
                            }
                            synchronized (sessionInfo) {
                                sessionInfo.reset();
                            }
                            if (sQHVCNetGodSeesCallbackProxy != null)
                                sQHVCNetGodSeesCallbackProxy.removeRunnableByToken(sessionInfo);
                        }
                    }
                }, sSessionInfoMap.get(sessionId));
            }
        }

        /**
         * The engine asks to send signalling; the message is encrypted and handed to the current
         * send listener, whose result is returned. Without a listener the engine receives -1.
         */
        @Override
        public int onSignallingSendData(String account, String data) {
            synchronized (QHVCNetGodSees.class) {
                int result = -1;
                if (sOnGodSeesSignallingSendDataListener != null) {
                    NetLogger.e(TAG, "onSignallingSendData destId = " + account + ", data = " + data);
                    data = encryptSignallingMsg(data);
                    result = sOnGodSeesSignallingSendDataListener.onGodSeesSignallingSendData(account, data);
                }
                return result;
            }
        }

        /**
         * Tracker messages are decrypted and routed exactly like MQTT messages in
         * internalSignalingInit: MODEL_NAME to the engine, everything else to the registered
         * receive listeners.
         */
        @Override
        public void onTrackerMessage(String destId, String data) {
            synchronized (QHVCNetGodSees.class) {
                NetLogger.i(TAG, "onTrackerMessage from_id = " + destId + ",data:" + data);
                if (!TextUtils.isEmpty(data)) {
                    try {
                        NetLogger.d(TAG, "onMessageArrived: dev streamSecurity track：" + data);

                        data = decryptSignallingData(data);

                        JSONObject jsonObject = new JSONObject(data);
                        String msgValue = jsonObject.getString("model");
                        if (TextUtils.equals(msgValue, MODEL_NAME)) {
                            GodSees.receiveSignalingMessages(data);
                        } else {
                            synchronized (QHVCNetGodSees.class) {
                                for (OnGodSeesSignallingReceiveDataListener listener : sOnGodSeesSignallingReceiveDataListeners) {
                                    NetLogger.i(TAG, "track on message receive. call listener: " + listener);
                                    listener.onGodSeesSignallingReceiveData(data);
                                }
                            }
                        }
                    } catch (JSONException ex) {
                        NetLogger.e(TAG, "mqtt on message receive. ex: " + ex.getMessage());
                    } catch (Throwable throwable) {
                        NetLogger.e(TAG, "mqtt on message receive. throwable: " + throwable.getMessage());
                    }
                }
            }
        }

        @Override
        public void onUserRequestDeviceStop(final String sessionId, final int code, final String msg) {
            NetLogger.i(TAG, "onUserRequestDeviceStop sessionId = " + sessionId + ", reasonNo = " + code + " reasonMsg=" + msg);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null && sessionInfo.userRequestDeviceStopListener != null) {
                            sessionInfo.userRequestDeviceStopListener.onUserRequestDeviceStop(sessionId, code, msg);
                        }
                    }
                }, sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onVerifyToken(final String sessionId, final int errorCode) {
            NetLogger.i(TAG, "live token onVerifyToken sessionId = " + sessionId + ", result = " + errorCode);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null && sessionInfo.verifyTokenListener != null) {
                            sessionInfo.verifyTokenListener.onGodSeesPullStreamSucceed(sessionId, errorCode);
                        }
                    }
                }, sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onVideoState(final String sessionId, final String info) {
            NetLogger.d(TAG, "onVideoState sessionId = " + sessionId + ", info = " + info);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        final SessionInfo sessionInfo = sSessionInfoMap.get(sessionId);
                        if (sessionInfo != null && sessionInfo.videoStateListener != null) {
                            sessionInfo.videoStateListener.onGodSeesVideoState(sessionId, info);
                        }
                    }
                }, sSessionInfoMap.get(sessionId));
            }
        }

        /**
         * A null token, meaning the session was unknown when the event arrived, makes the post a
         * no-op, which is how events for unregistered sessions are dropped.
         */
        public void post(Runnable runnable, Object token) {
            if (mHandler != null && runnable != null && token != null)
                mHandler.postAtTime(runnable, token, SystemClock.uptimeMillis());
        }

        /**
         * A null token clears everything queued on the Handler, which stopService relies on.
         */
        public void removeRunnableByToken(Object token) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(token);
            }
        }
    }

    /**
     * Listener set and device serial number of one session, created only by a successful session
     * creation or download start. Its fields are read on the main looper and, for frame data, on
     * the engine thread.
     */
    public static class SessionInfo {
        public OnGodSeesPullStreamSucceedListener verifyTokenListener;
        public OnGodSeesRecordTimelineListener recordTimelineListener;
        public OnGodSeesRecordUpdateCurrentTimestampListener recordUpdateCurrentTimestampListener;
        public OnGodSeesRecordPlaybackRateListener recordPlaybackRateListener;
        public OnGodSeesSeekCompleteListener seekCompleteListener;
        public OnGodSeesRecordPlayCompleteListener recordPlayCompleteListener;
        public OnGodSeesVideoStateListener videoStateListener;
        public OnGodSeesErrorListener errorListener;
        public OnGodSeesReceiveFrameDataListener frameDataListener;
        public OnGodSeesRecordPauseListener recordPauseRespondListener;
        public OnGodSeesRecordResumeListener recordResumeRespondListener;
        public OnGodSeesRtcSessionListener rtcSessionListener;
        public OnGodSeesUserRequestDeviceStopListener userRequestDeviceStopListener;
        public OnGodSeesDestroyListener godSeesDestroyListener;
        public OnGodSeesRecordBackgroundImageDataListener recordBackgroundImageDataListener;
        public OnGodSeesRecordTimelineByDayListener recordTimelineByDayListener;
        public OnGodSeesRecordTimelineByTypeListener recordTimelineByTypeListener;
        public OnGodSeesDownloadRecordFileListener downloadRecordFileListener;
        public String sn;

        /**
         * Private, so instances come only from this class's session creation paths.
         */
        private SessionInfo() {
        }

        /**
         * Clears the listeners and sn; callers hold the instance's lock while calling it.
         */
        public void reset() {
            verifyTokenListener = null;
            recordTimelineListener = null;
            recordUpdateCurrentTimestampListener = null;
            recordPlaybackRateListener = null;
            seekCompleteListener = null;
            recordPlayCompleteListener = null;
            videoStateListener = null;
            errorListener = null;
            frameDataListener = null;
            recordPauseRespondListener = null;
            recordResumeRespondListener = null;
            rtcSessionListener = null;
            userRequestDeviceStopListener = null;
            godSeesDestroyListener = null;
            recordBackgroundImageDataListener = null;
            downloadRecordFileListener = null;
            sn = null;
        }
    }

    /**
     * Session id to SessionInfo; a ConcurrentHashMap because engine threads, the main looper and
     * API callers all read and change it.
     */
    private static ConcurrentHashMap<String, SessionInfo> sSessionInfoMap = new ConcurrentHashMap<String, SessionInfo>();
    public static final String MODEL_NAME = "netsdk";
    /**
     * MQTT connect wait in milliseconds: 30 * 1000 gives 30000, after which the startService
     * listener fails with error 105.
     */
    private static final int MQTT_CONNECT_WAIT_TIME = 30 * 1000;
    private static final int MQTT_CONNECT_WAIT_TIMEOUT_MESSAGE = 1000;
    /**
     * True once the startService completion listener has been answered, or mode 1 needs no answer;
     * guards against a second report.
     */
    private static boolean isGodSeesServicesCallBacked = false;

    private static OnGodSeesSignallingSendDataListener sOnGodSeesSignallingSendDataListener;
    /**
     * App receive listeners for non-engine signalling; read and changed only under the class lock.
     */
    private static List<OnGodSeesSignallingReceiveDataListener> sOnGodSeesSignallingReceiveDataListeners = new ArrayList<>();
    private static QHVCNetGodSeesCallbackProxy sQHVCNetGodSeesCallbackProxy;

    /**
     * Per device sn, a map holding an int[] of key indexes under "indexs" and a String[] of keys
     * under "values", filled by updateGodSeesVideoStreamSecurityKeys.
     */
    private static HashMap<String, HashMap> streamKeysCache = new HashMap<>();
    private static String kQHVCNetGodSeesStreamKeysCacheMapIndex = "indexs";
    private static String kQHVCNetGodSeesStreamKeysCacheMapValue = "values";
    private static HashMap<String, Integer> encryptAlgoCache = new HashMap<>();
    /**
     * JSON field names of the signalling envelope that the encryption and decryption helpers read
     * and write.
     */
    private static String QHVCNET_KEY_SN = "sn";
    private static String QHVCNET_KEY_INDEX = "index";
    private static String QHVCNET_KEY_ALGO = "algo";
    private static String QHVCNET_KEY_BASE_CAPCITY = "bc";
    private static String QHVCNET_KEY_DATA = "data";

    /**
     * -1 means the app has not set the value, so updateGodSeesColudControl may apply the
     * cloud-control values instead.
     */
    private static int settingNetworkConnectType = -1;
    private static int settingP2PMaxWaitTime = -1;
    /**
     * Device prefixes registered by setGodSeesDevicePrefix, keyed by serial number and consulted
     * first by upDateDevicePrefix.
     */
    private static Map<String, String> prefixList = new HashMap<>();
    private static Map<String, Integer> deviceLLSupportList = new HashMap<>();
    /**
     * Connect type per device account from setGodSeesDeviceSupportSignalling; membership also
     * decides MQTT routing in mode 2.
     */
    public static Map<String, Integer> connectTypeMap = new HashMap<String, Integer>();
    /**
     * Signalling mode: 1 app-driven, 2 MQTT, any other value tracker; set only by startService
     * from its params and never reset by stopService.
     */
    private static int sUseInternalSignaling = 3;
}
