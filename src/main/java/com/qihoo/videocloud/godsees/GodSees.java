/*
 * Exposes a static Java front end to the native "localserver" library, which the static
 * initializer loads before any member is used. Most public methods follow the same pattern: log
 * the call, check isGodseesInit, check the arguments, then return the native result code, logging
 * it when it is not NVDERR_SUCCESS. The required order is: LocalServer must be initialized and
 * authorized, then init registers an EventCallback and sets sInit, then a session is created with
 * createSession and later calls refer to it by session id. destory only clears sInit, so gated
 * calls made after it return the not-initialized code. Some calls skip the gate and go straight to
 * native code: the switches, the download-file controls, connectTpye, setScheduleAddr and
 * sendTrakerMessage.
 */
package com.qihoo.videocloud.godsees;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Size;

import com.qihoo.livecloud.tools.LocalSoLoadManager;
import com.qihoo.videocloud.utils.NetLogger;

import java.util.Arrays;
import java.util.Map;

import net.qihoo.videocloud.LocalServer;

/**
 * Every member is static, so all callers share one initialization flag and one registered callback
 * state.
 */
public class GodSees {

    /**
     * Result codes returned by the wrappers. Native results are compared only against
     * NVDERR_SUCCESS, and any other value is passed back to the caller unchanged.
     */
    public static final int NVDERR_SUCCESS = 0;
    public static final int NVDERR_FAILED = 1;
    /**
     * Returned by the Java-side argument checks before any native call is made, for example for an
     * empty session id or a negative channel number.
     */
    public static final int NVDERR_INVALID_PARAM = 2;
    // 信令模块错误
    public static final int NVDERR_SIGNALLING_MODEL_ERROR = 3;

    // MQTT SUBSCRIBE FAILED
    public static final int NVDERR_MQTT_SUBSCRIBE_FAILED = 103;
    // 未初始化
    private static final int NVDERR_GODSEES_NOT_INIT = 102;
    // 等待MQTT超时
    public static final int NVDERR_MQTT_CONNECT_WAIT_TIMEOUT = 105;
    // MQTT创建或承连接失败
    public static final int NVDERR_MQTT_CONNECT_FAILED = 104;

    /**
     * Returned as is by getBaseCapcityKey.
     */
    public static final String QHVCNET_DEVICE_BASE_CAPCITY_KEY = "YOUR_DEVICE_BASE_CAPACITY_KEY";

    private static final String TAG = "GodSees";

    /**
     * Reconnect reason codes passed as the first argument of reconnect. networkChange always
     * supplies NVDRECONNECT_REASON_NETWORK_CHANGE (1).
     */
    private static final int NVDRECONNECT_REASON_NONE = 0;
    private static final int NVDRECONNECT_REASON_NETWORK_CHANGE = 1;
    private static final int NVDRECONNECT_REASON_IOS_SWITCH_FOREGROUND = 2;
    private static final int NVDRECONNECT_REASON_IOS_UNLOCK_SCREEN = 3;

    /**
     * Set to true only when native Init succeeds and set to false by destory. It is read under the
     * class lock in isGodseesInit, and that gate is what almost every public call depends on.
     */
    private static boolean sInit = false;
    private static int sDisableP2p = 0;

    static {
        // Runs once when the class is first used, so the library load is attempted before any
        // native method can be called. A failed load is only logged, and a later native call would
        // then throw UnsatisfiedLinkError.
        loadLibrary(null);
    }

    /**
     * Tries two loaders in turn. A failure of the first is logged and triggers the second, and a
     * failure of the second is logged and swallowed.
     */
    private static void loadLibrary(Context context) {
        try {
            // Calls the static loadLibrary of LocalSoLoadManager through reflection, passing a
            // null receiver. A missing method, an access error or an exception thrown inside the
            // loader all land in the Throwable catch.
            LocalSoLoadManager.class.getMethod("loadLibrary", String.class).invoke(null, "localserver");
        } catch (Throwable e) {
            NetLogger.i(TAG, "loadLibrary localserver failed by relinker, e=" + e.getMessage());
            try {
                // Fallback to the platform loader. It uses the same library name as the reflective
                // path.
                System.loadLibrary("localserver");
            } catch (Throwable e1) {
                NetLogger.i(TAG, "loadLibrary localserver failed, e=" + e1.getMessage());
            }
        }
    }

    // JNI
    private static native int SetGodSeesRecordFileDownloadStatusCallbackInterval(int intervalms); //设置录存下载状态的回调间隔时间
    /**
     * Native entry points implemented in localserver. JNI links them by class, method name and
     * signature, so renaming one or changing its parameters breaks linking the first time it is
     * called.
     */
    private static native QHVCNetGodSeesDownloadRecordFileStatus GetDownloadRecordFileStatus(String fileKey);
    private static native int PauseDownloadRecordFile(String fileKey);
    private static native int ResumeDownloadRecordFile(String fileKey);
    private static native int StartDownloadRecordFile(String fileKey, String filePath, int networkType, int maxRetryCount, String clientId, long startPosition, long endPosition,
                                                      int channelNumber, String serialNumber, String appId, String userId, String signature, String tid);
    private static native int StopDownloadRecordFile(String fileKey, int isSave);

    private static native int GetRecordMultiTypeTimeline(String sid, int multi_flag, long time_start, long time_end);

    private static native int SetNetConnectType(int type);
    /**
     * Receives the callback object passed to init. Its return value decides whether sInit becomes
     * true.
     */
    private static native int Init(EventCallback eventCallback);
    private static native int CreateSession(@NonNull String sid, @NonNull String clientId, @NonNull String serviceName,
                                            @NonNull String userId, @NonNull String serialNumber, int deviceChannelNumber, String serviceSign,
                                            int sessionType, int signRule, Map<String, Object> options);
    private static native void EnableTestEnvironment(int enable);
    private native static int TransferTokenToDevice(String sid, String token);
    private static native int SetSendAudioParam(String sid, int codec, int samplerate, int samplise, int channels);
    /**
     * Takes the raw bytes of an inbound signalling message, as produced by
     * receiveSignalingMessages.
     */
    private static native int OnLongLivedData(byte[] buffer);
    private static native int ConnectTpye(String sn, int channel);
    private native static int SetRecordPlaySpeed(String sid, double speed); // 设置录存播放的倍速
    private native static int UpdateSecretKey(String version, int[] sessionIdList, String[] secretKeyList, int intervelTime); // 设置密钥
    private native static int SetDevicePrefix(String serialNumber, String prefix);
    private native static int UpdateCC(String ccString, String serviceArea);
    private static native String GetPlayUrl(String sid);
    private static native void DestroySession(String sid);
    private static native int HandShake(String clientId);
    private static native int PreConnect(String sn, int channel);
    private static native void SetNotifySwitch(int onoff);
    private static native int GetRecordBackgroundImage(String sid, long timestamp); // 获取录存预览图
    private static native int GetRecordTimeline(String sid, long offset, long duration);
    private static native int RecordPause(String sid);
    private static native int RecordSeek(String sid, long offset);
    private static native int RecordCancelPause(String sid);

    private static native int GetRecordMultiTypeDay(String sid, int multi_flag);

    /**
     * The media buffer is passed as a long handle plus a count rather than as a Java array. The
     * long return value is what decryptMediaData hands back to its caller.
     */
    private static native long DecryptMediaData(int type, String sid, long buffer, long count);

    private static native int SetMonitorVideoState(int value);
    /**
     * The second argument is the 0/1 value that reconnect computes from the caller's network type.
     */
    private static native int Reconnect(int reason, int wifi);
    private static native int MediaDataCallbackSwitch(String sid, int action);
    private static native int ExtendDeviceIdSwitch(int onoff);//扩展id功能开关
    private static native int SetMaxWaitP2pTime(int ms);//设置连接过程中首次连接P2P的等待超时时间
    private static native int SetDeviceNetAddr(String sessionId, String ip, int port);//设置设备内网信息
    private native static int SendTrakerMessage(String serialNumber, String message);

    private native static String GetDeviceFileDownloadUrl(String fileKey, String clientId, String appId, String userId, String serialNumber, String businessSign, String token, long rangeStart, long rangeEnd, int networkType, int maxReconnectCount);

    private native static int GetRecordTimelineWithType(String sid, int type, long startTime, long endTime);
    /**
     * The audio buffer is passed as a long handle. Only the sid, buffer, length and pts reach
     * native code.
     */
    private static native int SendAudio(String sid, long buffer, int length, long pts);

    /**
     * The callback contract passed to init and from there to native Init. Events are identified by
     * session id, or by file key for record-file downloads. Frame data arrives as a long handle
     * with its capacity and length, not as a Java array, and onSignallingSendData returns an int
     * result.
     */
    public interface EventCallback {

        /**
         * 录存下载状态回调
         */
        void onRecordFileDownloadProgress(String fileKey,
                                          QHVCNetGodSeesDownloadRecordFileStatus downloadRecordFileStatus);

        /**
         * 录存下载完成回调
         */
        void onRecordFileDownloadComplete(String fileKey, int errorCode,
                                          QHVCNetGodSeesDownloadRecordFileStatus downloadRecordFileStatus);

        /**
         * 获取录存设备时间轴
         */
        void onRecordTimeline(String sessionId, QHVCNetGodSeesRecordTimeline[] t);

        /**
         * 获取录存设备时间轴
         */
        void onRecordMultiTypeTimeline(String sessionId, QHVCNetGodSeesRecordTimeline[] t);

        /**
         * 获取录存设备日历
         */
        void onRecordMultiTypeDay(String sessionId, QHVCNetGodSeesRecordTimeline[] t);

        /**
         * 发送信令
         */
        int onSignallingSendData(String sessionId, String message);

        /**
         * 媒体数据回调
         */
        void onFrameDataCallback(String sid, int frame_type, long frame_data, int frame_data_max, long frame_data_len,
                                 long data_a, int data_b, long frame_timestamp);

        /**
         * 设备基础能力回调
         */
        void onDeviceBaseCapacityCallBack(String sid, int waterCode);

        /**
         * 双向通信会话通知
         */
        void onRtcSession(String sid, int result);

        void onVerifyToken(String sid, int result);

        void onSessionDestroy(String sessionId);

        /**
         * 回调录存播放在播放当前时间戳
         */
        void onRecordUpdateCurrentTimestamp(String sessionId, long seektime);

        void onError(String sessionId, int error);

        /**
         * 录存跳转回调
         */
        void onSeekComplete(String sessionId);

        /**
         * 录存播放结束回调。
         */
        void onRecordPlayComplete(String sessionId);

        void onTrackerMessage(String key, String value);

        /**
         * 录存播放倍速回调。
         */
        void onRecordPlaybackRate(String sessionId, double value);

        void onRecordResume(String sessionId);
        void onRecordPause(String sessionId);

        /**
         * 收到设备端预览图
         */
        void onRecordBackgroundImage(String sessionId, int type, byte[] data, long timestamp);

        /**
         * 收到设备端视频状态数据。
         */
        void onVideoState(String sessionId, String message);

        /**
         * 用户请求设备停止回调。
         */
        void onUserRequestDeviceStop(String sessionId, int error, String message);
    }

    /**
     * Gated only by LocalServer.isInitialized and not by isGodseesInit, so it can run before init
     * has registered a callback. All arguments, including the toString of infoList, are written to
     * the log.
     */
    public static int coreOnAppStart(String bid, String pid, String ver, String os, String mid, String model,
                                     String urlCC, Map<String, Object> infoList){
        NetLogger.i(TAG, "core onAppStart. bid = " + bid + ", pid = " + pid + ", ver = " + ver + ", os = " + os + ", mid = "
                + mid + ", model = " + model + ", urlCC = " + urlCC + ", params = " + ((infoList != null) ? infoList.toString() : "null"));
        if (!LocalServer.isInitialized()) {
            NetLogger.w(TAG, "");
            // Returns NVDERR_GODSEES_NOT_INIT (102) without calling native code.
            return NVDERR_GODSEES_NOT_INIT;
        }
        return CoreOnAppStart(bid, pid, ver, os, mid, model, urlCC, infoList);
    }

    private static native int CoreOnAppStart(String bid, String pid, String ver, String os, String mid, String model,
                                             String urlCC, Map<String, Object> infoList);


    /**
     * Synchronized on the class, so it cannot interleave with destory or isGodseesInit. A null
     * callback returns NVDERR_INVALID_PARAM without calling native code. A failed native Init
     * leaves sInit as it was, so an earlier successful init still counts.
     */
    @CheckResult
    public synchronized static int init(EventCallback onEventCallback) {
        NetLogger.i(TAG, "init");
        // LocalServer has to be initialized before this call, otherwise 102 is returned and native
        // Init is never reached.
        if (!LocalServer.isInitialized()) {
            NetLogger.e(TAG, "localserver not init");
            return NVDERR_GODSEES_NOT_INIT;
        }
        int ret;
        if (onEventCallback == null) {
            ret = NVDERR_INVALID_PARAM;
        } else {
            ret = Init(onEventCallback);
            if (ret == NVDERR_SUCCESS) {
                // The only place the flag becomes true, and only after native Init returns 0.
                sInit = true;
            } else {
                NetLogger.e(TAG, "init ret = " + ret);
            }
        }
        return ret;
    }

    /**
     * Makes no native call and destroys no sessions. It only makes later gated calls fail with 102
     * until init succeeds again.
     */
    public static synchronized void destory() {
        sInit = false;
    }

    /**
     * Requires three conditions together: LocalServer is authorized, LocalServer is initialized,
     * and sInit is true. For example, if authorization fails but both flags are true, ret3 is 1,
     * the auth error is logged and false is returned. If sInit is false, ret3 is 0, the init
     * warning is logged and false is returned.
     */
    private synchronized static boolean isGodseesInit() {
        boolean ret = LocalServer.isAuthOk();
        boolean ret2 = LocalServer.isInitialized();
        // ret3 is 1 only when LocalServer is initialized and sInit is true. Authorization is
        // checked separately so that each failure gets its own log line.
        int ret3 = (ret2 ? true : false) && sInit ? 1 : 0;
        if (!ret) {
            NetLogger.e(TAG, "GodSees isGodseesInit, LocalServer auth failed.");
        }
        if (ret3 == 0) {
            NetLogger.w(TAG, "GodSees isGodseesInit init failed.");
        }
        // 鉴权和初始化，都成功才能启动。
        return ret3 != 0 && ret ? true : false;
    }

    @CheckResult
    public static int createSession(@NonNull String sid, @NonNull String clientId, @NonNull String serviceName,
                                     @NonNull String userId, @NonNull String serialNumber, int deviceChannelNumber,
                                     String serviceSign, int sessionType, int signRule, Map<String, Object> options) {

        NetLogger.i(TAG, "create session. " +
                "\nsid=" + sid + " " +
                "\nclientId=" + clientId + " " +
                "\nserviceName=" + serviceName + " " +
                "\nuserId=" + userId + " " +
                "\nserialNumber=" + serialNumber + " " +
                "\ndeviceChannelNumber=" + deviceChannelNumber + " " +
                "serviceSign=" + serviceSign + "\n(sessionType 1:live 2:record 3:fielDownLoad) " +
                "\nsessionType=" + sessionType + "\nsignRule:" + signRule + " " +
                "\n{(streamType 1:main 2:deputy 3:thrid) (playerReceivedataMode 1:callback 2:flv)} " +
                "\noptions=" +((options != null) ? options.toString() : "null"));

        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        // Channel 0 is accepted and -1 is rejected. An empty sid or serial number is rejected.
        if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(serialNumber) || deviceChannelNumber < 0) {
            return NVDERR_INVALID_PARAM;
        }
        int ret = CreateSession(sid, clientId, serviceName, userId, serialNumber, deviceChannelNumber, serviceSign, sessionType, signRule, options);
        if (ret != NVDERR_SUCCESS) {
            NetLogger.e(TAG, "create session. ret=" + ret);
        }
        return ret;
    }

    /**
     * The native call returns nothing, so once the gate and the non-empty check pass, this method
     * always reports NVDERR_SUCCESS.
     */
    public static int destroySession(@NonNull String sessionId) {
        NetLogger.i(TAG, "destroySession sid = " + sessionId);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(sessionId)) {
            return NVDERR_INVALID_PARAM;
        }
        DestroySession(sessionId);
        return NVDERR_SUCCESS;
    }

    /**
     * The log labels clientId as "sn". An empty clientId returns NVDERR_INVALID_PARAM.
     */
    public static int handShake(String clientId) {
        NetLogger.i(TAG, "handShake. sn=" + clientId);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(clientId)) {
            return NVDERR_INVALID_PARAM;
        }
        return HandShake(clientId);
    }

    @CheckResult
    public static int transferTokenToDevice(@NonNull String sid, @Size(max = 63, min = 0) String token) {
        NetLogger.i(TAG, "transfer token to device. sid=" + sid +" token=" + (token == null ? "null" : "***"));
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(sid) || token == null) {
            return NVDERR_INVALID_PARAM;
        }
        int ret = TransferTokenToDevice(sid, token);
        if (ret != NVDERR_SUCCESS) {
            NetLogger.e(TAG, "transfer token to device. ret=" + ret);
        }
        return ret;
    }

    /**
     * Has no init gate and no log, and maps true to 1 and false to 0. It can therefore be called
     * before init.
     */
    public static void setNotifySwitch(boolean onoff) {
        SetNotifySwitch(onoff ? 1 : 0);
    }

    /**
     * Validates the same way as createSession: the serial number must be non-empty and the channel
     * must be zero or more.
     */
    public static int preConnect(String sn, int channel){
        NetLogger.i(TAG, "preConnect. sn=" + sn + " channelNo=" + channel);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(sn) || channel < 0) {
            return NVDERR_INVALID_PARAM;
        }
        return PreConnect(sn, channel);
    }

    /**
     * When the module is not initialized, the buffer is left untouched and len is returned as
     * given. For example, a len of 4096 yields 4096. Every call writes a log line.
     */
    public static long decryptMediaData(int index, String sn, long data, long len){
        NetLogger.i(TAG, "decrypt media data");
        if (!isGodseesInit()) {
            return len;
        }
        return DecryptMediaData(index, sn, data, len);
    }

    /**
     * 扩展设备id功能开关
     */
    public static int extendDeviceIdSwitch(int b){
        // Has no init gate or range check, so the int reaches native code as given, before or
        // after init.
        NetLogger.i(TAG, "extendDeviceIdSwitch. onoff=" + b);
        return ExtendDeviceIdSwitch(b);
    }

    /**
     * 设置连接过程中首次连接P2P的等待超时时间
     * @param ms 超时时间的毫秒数
     */
    public static int setMaxWaitP2pTime(int ms) {
        // Has no init gate. The timeout in milliseconds is forwarded without a range check.
        NetLogger.i(TAG, "set max wait p2p time ms = " + ms);
        return SetMaxWaitP2pTime(ms);
    }

    /**
     * Passes true as 1 and false as 0, after the gate.
     */
    public static int setMonitorVideoState(boolean enable) {
        NetLogger.i(TAG, "set monitor video state");
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        return SetMonitorVideoState(enable ? 1 : 0);
    }

    public static int setNetConnectType(int type)
    {
        // The type value is forwarded unchecked.
        NetLogger.i(TAG, "set net connect type. type = " + type);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        return SetNetConnectType(type);
    }

    /**
     * The speed is forwarded unchanged. Only the gate and a non-empty sid are checked here.
     */
    @CheckResult
    public static int setRecordPlaySpeed(@NonNull String sid, double speed) {
        NetLogger.i(TAG, "set record play speed. sid=" + sid + " rate=" + speed);

        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(sid)) {
            return NVDERR_INVALID_PARAM;
        }
        int ret = SetRecordPlaySpeed(sid, speed);
        if (ret != NVDERR_SUCCESS) {
            NetLogger.e(TAG, "set record play speed. ret=" + ret);
        }
        return ret;
    }

    /**
     * Rejects a negative position but accepts 0. A non-zero native result is logged and returned.
     */
    @CheckResult
    public static int recordSeek(@NonNull String sessionId, long timestamp) {
        NetLogger.i(TAG, "record seek. sid=" + sessionId + " position=" + timestamp);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(sessionId) || timestamp < 0) {
            return NVDERR_INVALID_PARAM;
        }
        int ret = RecordSeek(sessionId, timestamp);
        if (ret != NVDERR_SUCCESS) {
            NetLogger.e(TAG, "record seek. ret=" + ret);
        }
        return ret;
    }

    /**
     * Only the session id is checked. The start and length values are forwarded whatever their
     * sign.
     */
    @CheckResult
    public static int getRecordTimeline(@NonNull String sessionId, long timestamp, long length) {
        NetLogger.i(TAG, "get record timeline. sid=" + sessionId + " range(" + timestamp + ", " + length + ")");
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(sessionId)) {
            return NVDERR_INVALID_PARAM;
        }
        int ret = GetRecordTimeline(sessionId, timestamp, length);
        if (ret != NVDERR_SUCCESS) {
            NetLogger.e(TAG, "get record timeline. ret=" + ret);
        }
        return ret;
    }

    /**
     * The recordType and range are forwarded unchecked. A failure is logged with its code.
     */
    public static int getRecordTimelineWithType(@NonNull String sessionId, int recordType, long timestamp, long length) {
        NetLogger.i(TAG, "getRecordTimelineWithType. sid=" + sessionId + ", recordType= " + recordType + " range(" + timestamp + ", " + length + ")");
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(sessionId)) {
            return NVDERR_INVALID_PARAM;
        }
        int ret = GetRecordTimelineWithType(sessionId, recordType, timestamp, length);
        if (ret != NVDERR_SUCCESS) {
            NetLogger.e(TAG, "getRecordTimelineWithType,  ret=" + ret);
        }
        return ret;
    }

    /**
     * multi_flag and the range are forwarded unchecked.
     */
    @CheckResult
    public static int getRecordMultiTypeTimeline(@NonNull String sessionId, int multi_flag, long timestamp, long length) {
        NetLogger.i(TAG, "get record MultiType timeline. sid=" + sessionId + ",multi_flag:"+multi_flag+ " range(" + timestamp + ", " + length + ")");
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(sessionId)) {
            return NVDERR_INVALID_PARAM;
        }
        int ret = GetRecordMultiTypeTimeline(sessionId, multi_flag, timestamp, length);
        if (ret != NVDERR_SUCCESS) {
            NetLogger.e(TAG, "getRecordMultiTypeTimeline. ret=" + ret);
        }
        return ret;
    }

    /**
     * Pause and cancel-pause validate and log in the same way, and both return the native code.
     */
    @CheckResult
    public static int recordPause(@NonNull String sessionId) {
        NetLogger.i(TAG, "record pause. sid=" + sessionId);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(sessionId)) {
            return NVDERR_INVALID_PARAM;
        }
        int ret = RecordPause(sessionId);
        if (ret != NVDERR_SUCCESS) {
            NetLogger.e(TAG, "record pause. ret=" + ret);
        }
        return ret;
    }

    @CheckResult
    public static int recordCancelPause(@NonNull String sessionId) {
        NetLogger.i(TAG, "record cancel pause. sid=" + sessionId);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(sessionId)) {
            return NVDERR_INVALID_PARAM;
        }
        int ret = RecordCancelPause(sessionId);
        if (ret != NVDERR_SUCCESS) {
            NetLogger.e(TAG, "record cancel pause. ret=" + ret);
        }
        return ret;
    }

    /**
     * Passes the requested preview time point to native code. The image arrives through
     * onRecordBackgroundImage, which is declared with a type, byte data and a timestamp.
     */
    @CheckResult
    public static int getRecordBackgroundImage(@NonNull String sessionId, long timestamp) {
        NetLogger.i(TAG, "get record MultiType Day. sid=" + sessionId + ", timepointOfImage:"+timestamp);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(sessionId)) {
            return NVDERR_INVALID_PARAM;
        }
        int ret = GetRecordBackgroundImage(sessionId, timestamp);
        if (ret != NVDERR_SUCCESS) {
            NetLogger.e(TAG, "getRecordBackgroundImage. ret=" + ret);
        }
        return ret;
    }

    /**
     * Only the sid is checked, and multi_flag is forwarded.
     */
    @CheckResult
    public static int getRecordMultiTypeDay(@NonNull String sid, int multi_flag) {
        NetLogger.i(TAG, "get record MultiType Day. sid=" + sid+",multi_flag:"+multi_flag);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(sid)) {
            return NVDERR_INVALID_PARAM;
        }
        int ret = GetRecordMultiTypeDay(sid,multi_flag );
        if (ret != NVDERR_SUCCESS) {
            NetLogger.e(TAG, "getRecordMultiTypeDay. ret=" + ret);
        }
        return ret;
    }

    /**
     * Returns void, so when the module is not initialized the call does nothing and the caller
     * gets no signal. It takes effect only after init.
     */
    public static void enableTestEnvironment(boolean onoff) {
        NetLogger.i(TAG, "enable test environment " + onoff);
        if (!isGodseesInit()) {
            return;
        }
        EnableTestEnvironment(onoff ? 1 : 0);
    }

    /**
     * Neither the sid nor the audio values are checked. Only the gate applies.
     */
    public static int setSendAudioParam(String sid, int codec, int samplerate, int samplise, int channels) {
        NetLogger.i(TAG, "set send audio param. sid=" + sid +
                " audioCodecType=" + codec + " sampleRate=" + samplerate + " sampleDepth=" + samplise + " audioChannelConfig=" +channels);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        return SetSendAudioParam(sid , codec, samplerate, samplise, channels);
    }

    /**
     * Rejects a null or empty message and hands the message to native code as bytes.
     */
    public static int receiveSignalingMessages(String message) {
        NetLogger.i(TAG, "receive signaling messages = " + message);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(message)) {
            return NVDERR_INVALID_PARAM;
        }
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        return OnLongLivedData(message.getBytes());
    }

    /**
     * Has no init gate. The log shows only the channel, not the serial number.
     */
    public static int connectTpye(String sn, int channel){
        NetLogger.i(TAG, "connectTpye connectTpye= " + channel);
        return ConnectTpye(sn, channel);
    }

    /**
     * Has no gate or validation and forwards to the lowercase native method.
     */
    public static void setScheduleAddr(String setscheduleaddr){
        NetLogger.i(TAG, "GodSees, setScheduleAddr: " + setscheduleaddr);
        setscheduleaddr(setscheduleaddr);
    }

    private static native void setscheduleaddr(String addr);

    /**
     * 设置设备秘钥
     * @param param 设备sn
     * @param interval 秘钥更新时间间隔
     */
    public static int updateSecretKey(String param, int[] keys, String[] secretKeys, int interval) {
        // Requires a non-empty serial number and non-null key and value arrays. The lengths of the
        // two arrays are not compared here.
        NetLogger.i(TAG, "updateSecretKey, sn: " + param);
        if(!isGodseesInit()){
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(param) || keys == null || secretKeys == null) {
            return NVDERR_INVALID_PARAM;
        }

        // Logs the session-id keys in full but only the number of secret keys, so secret values
        // stay out of the log.
        NetLogger.i(TAG, "param sn=" + param + " keys=" + Arrays.toString(keys) + " values=" + secretKeys.length + " item(s),secretIntervalSec:"+interval);
        int ret = UpdateSecretKey(param, keys, secretKeys, interval);
        if (ret == 0){
            NetLogger.i(TAG, "updateSecretKey  SUCCESS.");
        }else {
            NetLogger.e(TAG, "updateSecretKey failed, ret = " + ret);
        }
        return ret;
    }

    /**
     * Returns the QHVCNET_DEVICE_BASE_CAPCITY_KEY constant.
     */
    public static String getBaseCapcityKey(){
        return QHVCNET_DEVICE_BASE_CAPCITY_KEY;
    }

    public static int mediaDataCallbackSwitch(String sid, int action) {
        // The action value is forwarded after the gate, and the sid is not checked.
        NetLogger.i(TAG, "media data callback switch. sid=" + sid + " onoff=" + action);
        if(!isGodseesInit()){
            return NVDERR_GODSEES_NOT_INIT;
        }
        return MediaDataCallbackSwitch(sid, action);
    }

    /**
     * Passes the gate, then calls reconnect, which passes the gate again before calling native
     * code.
     */
    public static int networkChange(int networkType) {
        NetLogger.i(TAG, "network change");
        if(!isGodseesInit()){
            return NVDERR_GODSEES_NOT_INIT;
        }
        return reconnect(NVDRECONNECT_REASON_NETWORK_CHANGE, networkType);
    }

    /**
     * Collapses the network type to a flag. For example, 1 becomes 1, 2 becomes 1, 0 becomes 0 and
     * 3 becomes 0. The reason code is forwarded as given.
     */
    public static int reconnect(int reason, int networkType) {
        NetLogger.i(TAG, "reconnect. reason=" + reason + ",networkType: " + networkType);
        if(!isGodseesInit()){
            return NVDERR_GODSEES_NOT_INIT;
        }
        int netType = (networkType == 1 || networkType == 2)?1:0;
        return Reconnect(reason, netType);
    }

    /**
     * Playback speed bounds. Speeds are checked against them only where they are referenced.
     */
    private static final double PLAY_SPEED_MIN = 0.1;
    private static final double PLAY_SPEED_MAX = 4.0;

    /**
     * Returns null both when the module is not initialized and when the session id is empty, so a
     * caller cannot tell these cases apart and must null-check the result.
     */
    @CheckResult
    public static String getPlayUrl(@NonNull String sessionId) {
        NetLogger.i(TAG, "get play url. sid=" + sessionId);
        if (!isGodseesInit()) {
            return null;
        }
        if (TextUtils.isEmpty(sessionId)) {
            return null;
        }
        return GetPlayUrl(sessionId);
    }

    public static String getDeviceFileDownloadUrl(String fileKey, String clientId, String appId, String userId,
                                                  String serialNumber, String businessSign, String token,
                                                  long rangeStart, long rangeEnd, int networkType, int maxReconnectCount) {
        // The token is masked in the log, and networkType is not logged.
        NetLogger.i(TAG, "get device file download url. " +
                "\nfilekey=" + fileKey + " " +
                "\nclientId=" + clientId + " " +
                "\nappId=" + appId + " " +
                "\nuserId=" + userId + " " +
                "\nserialNumber=" + serialNumber + " " +
                "\nbusinessSign=" + businessSign + " " +
                "\ntoken=" + (token == null ? "null" : "***") + " " +
                "\nrangeStart=" + rangeStart + " " +
                "\nrangeEnd=" + rangeEnd + " " +
                "\nmaxReconnectCount=" + maxReconnectCount);
        if (!isGodseesInit()) {
            return null;
        }
        // clientId may be empty, but fileKey, appId, userId, serialNumber, businessSign and token
        // are all required. A missing one returns null without calling native code.
        if (TextUtils.isEmpty(fileKey) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(userId)
                || TextUtils.isEmpty(serialNumber) || TextUtils.isEmpty(businessSign) || TextUtils.isEmpty(token)) {
            return null;
        }
        return GetDeviceFileDownloadUrl(fileKey, clientId, appId, userId, serialNumber, businessSign, token,
                rangeStart, rangeEnd, networkType, maxReconnectCount);
    }

    public static int sendTrakerMessage(String serialNumber, String message){
        // Has no gate, validation or log, and returns the native code directly.
        return SendTrakerMessage(serialNumber, message);
    }

    /**
     * codecid, b and c appear only in the log line. Native code receives only the sid, buffer
     * handle, length and pts.
     */
    public static int sendAudio(String sid, int codecid, long buffer, int length,
                         long pts, int b, int c){
        StringBuilder sb = new StringBuilder();
        sb.append("send audio. sid=").append(sid).append(" frameType=").append(codecid).append(" frameData=")
                .append(buffer).append(" frameDataLen=").append(length).append(" dts=").append(pts)
                .append(" nbChannle=").append(b).append(" sampleRate=").append(c);
        NetLogger.i(TAG,sb.toString());
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        return SendAudio(sid, buffer, length, pts);
    }

    /**
     * Has no init gate or validation, and passes its arguments positionally to the native call,
     * returning its code unchanged.
     */
    public static int startDownloadRecordFile(String fileKey, String serialNumber, int channelNumber, int clouldPlatform, String tid, long startOffset, long downloadLength, int linkAddrType, String clientId, String appId, String userId, String authorizeKey, String requestID)
    {
        return StartDownloadRecordFile(fileKey, serialNumber, channelNumber, clouldPlatform, tid, startOffset, downloadLength, linkAddrType, clientId, appId, userId, authorizeKey, requestID);
    }

    /**
     * Pause, resume, stop and status all identify the download by fileKey and call native code
     * without the init gate.
     */
    public static int pauseDownloadRecordFile(String fileKey)
    {
        return PauseDownloadRecordFile(fileKey);
    }

    public static int resumeDownloadRecordFile(String fileKey)
    {
        return ResumeDownloadRecordFile(fileKey);
    }

    public static int stopDownloadRecordFile(String fileKey, boolean isSave)
    {
        // Maps isSave to 1 or 0 for native code.
        return StopDownloadRecordFile(fileKey, isSave?1:0);
    }

    public static QHVCNetGodSeesDownloadRecordFileStatus getDownloadRecordFileStatus(String fileKey)
    {
        // Returns the native status object directly. Progress is also declared as a callback
        // through onRecordFileDownloadProgress.
        return GetDownloadRecordFileStatus(fileKey);
    }

    public static int setGodSeesRecordFileDownloadStatusCallbackInterval(int intervalms)
    {
        // The interval in milliseconds is forwarded without a range check.
        return SetGodSeesRecordFileDownloadStatusCallbackInterval(intervalms);
    }

    /**
     * 设置设备预览地址
     * @param key  serialNumber
     */
    public static int setDevicePrefix(String key, String value) {
        // Requires both the serial number and the prefix to be non-empty, after the gate.
        NetLogger.i(TAG, "setDevicePrefix. sn=" + key + " prefix=" + value);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return NVDERR_INVALID_PARAM;
        }
        return SetDevicePrefix(key, value);
    }

    /**
     * 添加CC
     */
    public static int updateCC(String ccString, String service_area) {
        // After the gate, both strings are forwarded without validation.
        NetLogger.i(TAG, "updateCC. cloudString=" + ccString + ", service_area=" + service_area);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        return UpdateCC(ccString, service_area);
    }

    /**
     * 设置设备网络地址
     */
    public static int setDeviceNetAddr(String deviceId, String address, int port) {
        // The device id, address and port are forwarded after the gate without validation.
        NetLogger.i(TAG, "set device net addr. sn = " + deviceId + ", ip = " + address + ", port = " + port);
        if (!isGodseesInit()) {
            return NVDERR_GODSEES_NOT_INIT;
        }
        return SetDeviceNetAddr(deviceId, address, port);
    }
}
