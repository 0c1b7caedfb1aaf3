/*
 * Drives one live-stream publishing session on Android through a process-wide instance from
 * staticCreate. The caller sets the config with setConfig, gets a native session from
 * createSession, sets up camera or audio inputs, then calls start, and later pauses, resumes and
 * stops the push. Camera frames and audio from CameraInput/AudioInput, or frames the caller pushes
 * through audioInput and videoInput, go to Publish for encoding only while playState is
 * PLAY_STREAM_CONNECT, entered when the publish layer reports event 7 through recorderState.
 * Events, errors and scheduling results return through the RecorderCallBack from setCallBack,
 * while a one-second Timer started by start samples MediaTransportInfo into upload speed, sent
 * frame rate and loss rate. stop frees the session on background threads and release drops the
 * singleton.
 */
package com.qihoo.livecloud;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.qihoo.livecloud.cloudcontrol.CloudControlPublisher;
import com.qihoo.livecloud.recorder.Publish;
import com.qihoo.livecloud.recorder.callback.RecordEncodeDataCallBack;
import com.qihoo.livecloud.recorder.callback.RecorderCallBack;
import com.qihoo.livecloud.recorder.callback.RecorderOutputImageCallBack;
import com.qihoo.livecloud.recorder.callback.RecorderStateCallBack;
import com.qihoo.livecloud.recorder.info.Constant;
import com.qihoo.livecloud.recorder.info.MediaTransportInfo;
import com.qihoo.livecloud.recorder.input.InputCallBack;
import com.qihoo.livecloud.recorder.input.WaterMarker;
import com.qihoo.livecloud.recorder.input.audio.AudioInput;
import com.qihoo.livecloud.recorder.input.camera.CameraInput;
import com.qihoo.livecloud.recorder.logUtil.RecorderLogger;
import com.qihoo.livecloud.recorder.setting.MediaSettings;
import com.qihoo.livecloud.recorder.setting.PublishSettings;
import com.qihoo.livecloud.tools.CloudControlManager;
import com.qihoo.livecloud.tools.CpuUtils;
import com.qihoo.livecloud.tools.LiveCloudConfig;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.Schedule;
import com.qihoo.livecloud.tools.ScheduleCallBack;
import com.qihoo.livecloud.tools.ServerAddrs;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.livecloud.tools.Version;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements RecorderCallBack so the Publish session can call back into it, since createSession
 * registers this object. Most of these callbacks are relayed to the user's callBack, and
 * recorderState also drives playState.
 */
public class LiveCloudRecorder implements RecorderCallBack{

    // 开播状态
    public final static int PLAY_LIVE_UNINIT   = 0;
    /**
     * createSession sets INIT, start sets START, publish event 7 sets STREAM_CONNECT,
     * pauseRecorder sets PAUSE and stop sets STOP. release returns to UNINIT, and setPlayState can
     * write any value.
     */
    public final static int PLAY_LIVE_INIT     = 1;
    public final static int PLAY_LIVE_START    = 2;
    public final static int PLAY_STREAM_CONNECT= 3;
    public final static int PLAY_LIVE_PAUSE    = 4;
    public final static int PLAY_LIVE_STOP     = 5;

    private final static String TAG = "LiveCloudRecorder";

    private final static String VERSION = "3.0.2.21101502";

    /**
     * Created lazily by staticCreate and cleared by release, so the next staticCreate after
     * release builds a fresh recorder.
     */
    private static LiveCloudRecorder mCloudRecorder = null;
    /**
     * Capacity of the direct buffer that startRecordAAC allocates and hands to the native side
     * together with this size.
     */
    private  int AAC_BUFFER_SIZE=4096;

    private RecorderCallBack callBack;
    private RecorderOutputImageCallBack recorderOutputImageCallBack;
    private RecorderStateCallBack recorderStateCallBack;
    private RecordEncodeDataCallBack encodeDataCallBack;
    /**
     * Static and rewritten by every staticCreate call. When false and no session exists, input
     * data goes to encodeDataCallBack instead of being dropped.
     */
    private static boolean isUsePublish = true;

    private LiveCloudConfig mLiveCloudConfig;
    private Publish mPublish = null;
    private Context  mContext;

    private CameraInput mVideoInput = null;
    private InputCallBack mVideoInputCallBack = null;

    private AudioInput mAudioInput = null;
    private InputCallBack mAudioInputCallBack = null;

    private int playState = PLAY_LIVE_UNINIT;
    /**
     * Scheduling address used by prepare. prepare replaces it with its other built-in address
     * unless test_setSchedulingUrl was called or the channel id contains the marker prepare checks
     * for.
     */
    private String mUrl = "http://g2.live.360.cn/";
    /**
     * Protocol value passed to the scheduler; only test_setProto changes it.
     */
    private int mProto = 1;
    private String mStreamType = "all";
    /**
     * Encode type taken from the last accepted scheduling result in prepare; null until such a
     * result arrives.
     */
    private String mScheduleCallbackEncodeType;
    private MediaSettings mMediaSettings;
    private View displayView = null;
    private PublishSettings mPublishSettings = null;
    /**
     * Set by test_setSchedulingUrl so that prepare keeps the caller's address.
     */
    private boolean mSetScheduleUrl = false;

    /**
     * Fixed at construction from the flag given to the first staticCreate. When true, connect uses
     * respawn with mInfo/mLen, prepare returns at once and stop skips Schedule.scheduleDestroy.
     */
    private boolean mResumePush = false;
    private String userData = null;
    private int interval = 3000;
    /**
     * A single worker runs snapshot callbacks from getSoftEncodeOutputImage one at a time and in
     * order. release shuts it down and sets it to null.
     */
    public ExecutorService savePicThreadPool = Executors.newSingleThreadExecutor();
    /**
     * Copy of the latest camera frame taken while connected, with its width and height.
     * getSoftEncodeOutputImage reads it later on the worker thread.
     */
    public byte[] tempOutputImage;
    /**
     * Time of the last accepted snapshot request, used for the 800 ms throttle.
     */
    public long savePicTimeStamp;
    public int tempOutputImageWidth;
    public int tempOutputImageHeight;

    // for data statistics
    // 音频帧计数
    private long audioFrameNumber = 0;
    // 视频帧计数
    private long videoFrameNumber = 0;
    // 上次打印durationTime时刻
    private long lastPrintLogTime = System.currentTimeMillis()-2000;

    // for resume push
    private String mInfo = null;
    /**
     * Respawn data and its length, stored by setRespawn. connect treats a null mInfo or a zero
     * mLen as missing and reports an error instead.
     */
    private int mLen = 0;
    // for all bitrate speed
    private MediaTransportInfo mMediaTransportInfo = null;
    /**
     * Sampling window in seconds for speedTimer, which divides its rates by it. Set through
     * getUploadSpeed and never below 1.
     */
    private int speedTime = 1;// 统计时间
    private int speed     = 0;// 发送速度计算：K/S
    /**
     * Counter totals from the previous sample. Each speedTimer pass subtracts them from the
     * current totals to get the per-window deltas.
     */
    private long lastSendByte = 0;

    private long lastSendFps  = 0;// 发送帧计算：F/S
    private int  fpsSpeed     = 0;

    private long lastQueuedBytes = 0;
    private long lastDroppedBytes = 0;
    /**
     * Percent of queued bytes dropped in the last window, clamped to 100. Left unchanged when no
     * new bytes were queued.
     */
    private int packetLossRate = 0;// 丢包率
    // time count
    private long count = 0;// 1秒累加
    /**
     * Created by initTimer in start and cancelled by unInitTimer in stop. Its task ticks once a
     * second.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    //预览问题回调
    public CloudPreviewCallback mCloudPreviewCallback = null;

    /**
     * Last value passed to Publish.setAutoAdjust. It does not change when setAutoAdjustState is
     * called without a session.
     */
    private boolean autoAdjustState = false;

    //问题回调接口
    public interface CloudPreviewCallback {
        /**
         * Called from the camera input callback only while connected, with the NV21 frame, its
         * width and its height.
         */
        void onPreviewFrame(byte[] data, int w, int h);
    }

    /**
     * Direct buffer shared with the native side once startRecordAAC runs. onEncodedMessage
     * forwards this buffer, so nothing reaches callBack there until the buffer exists.
     */
    private ByteBuffer mAACByteBuffer=null;
    private LiveCloudRecorder(boolean bool) {
        // The constructor is the only place mResumePush is set.
        mResumePush = bool;
        RecorderLogger.i(TAG, "mResumePush="+mResumePush);
    }

    //////////////////////////////// recorder exterior interface ////////////////////////////////////////////////////////////////

    /**
     * 获取版本号
     * @return Recoder版本号
     */
    public static String getVersion() {
        return VERSION;
    }

    /**
     * 获取native层版本号
     * @return
     */
    public static String getNativeVersion() {
        return Publish.getNativeVersion();
    }

    /**
     * 等同于调用 staticCreate(boolean isUseSchedule, true)
     * @param isUseSchedule
     */
    public static LiveCloudRecorder staticCreate(boolean isUseSchedule) {
        // Defaults usePublish to true, so the cloud-control settings are applied.
        return staticCreate(isUseSchedule, true);
    }

    /**
     * 等同于调用 staticCreate(boolean isUseSchedule)
     * @param context
     * @param isUseSchedule
     */
    public static LiveCloudRecorder staticCreate(Context context, boolean isUseSchedule) {
        // The context is not used; this overload only stores and returns the shared instance.
        mCloudRecorder = staticCreate(isUseSchedule);
        return mCloudRecorder;
    }

    /**
     * in time,must in first
     * @param isUseSchedule
     * @return
     */
    public static LiveCloudRecorder staticCreate(boolean isUseSchedule, boolean usePublish) {
        // An existing instance is reused with its mResumePush flag unchanged, so that flag only
        // counts on the first call or the first call after release. The Stats library-open calls,
        // cloud control and CPU info setup below run on every call.
        if (mCloudRecorder == null) {
            mCloudRecorder = new LiveCloudRecorder(isUseSchedule);
        }

        //open some init
        Stats.coreOpenLuaLib("");
        Stats.coreOpenUdxLib("");

        if(usePublish) {
            setCloudControl();
        }
        isUsePublish = usePublish;
        Version.check("2.0.7.0");
        CpuUtils.initCpuInfo();
        return mCloudRecorder;
    }
    /**
     * set in first if necessary
     * @param ctx
     */
    public static void setAppContextToPublish(Context ctx) {
        RecorderLogger.i(TAG, "setAppContextToPublish");
        // Static, so it can run before staticCreate; it only forwards the context to Publish.
        Publish.setAppContextToPublish(ctx);
    }

    public static int init() {
        RecorderLogger.i(TAG, "init()");
        // init and unInit are static passthroughs to Publish and return its status code unchanged.
        return Publish.initPublish();
    }

    public static int unInit(){
        RecorderLogger.i(TAG, "unInit");
        return Publish.unInitPublish();
    }

    /**
     * 设置CloudControl
     */
    public static void setCloudControl(){
        RecorderLogger.i(TAG, "setCloudControl()");
        // Parses the JSON held by CloudControlManager. When parsing yields null, nothing is sent
        // to Publish.
        CloudControlPublisher cloudControl = CloudControlPublisher.fromJsonString(CloudControlManager.getInstance().getConfigJson());
        if(cloudControl!=null){
            RecorderLogger.i(TAG, "RecorderSettings： "+cloudControl.toString());
            Publish.setCloudontrol(cloudControl);
        }
    }

    public void setConfig(LiveCloudConfig config) {
        // A null config is accepted and clears it. A non-null config must carry a non-empty cid,
        // otherwise IllegalArgumentException is thrown and the field keeps its previous value.
        if(config != null) {
            String cid = config.getCid();
            if(TextUtils.isEmpty(cid)) {
                throw new IllegalArgumentException("need channel id");
            }
        }
        mLiveCloudConfig = config;
        RecorderLogger.i(TAG, "setConfig() ---LiveCloudConfig:" + mLiveCloudConfig);
    }

    public LiveCloudConfig getConfig() {
        return mLiveCloudConfig;
    }

    /**
     * MediaSettings must in first if necessary
     * @param setting Settings
     */
    public void setMediaSetting(MediaSettings setting){
        // ret stays -1 when either the settings or the session is missing. Calling this before
        // createSession is therefore reported as event 1000 with param -1 and session id 0. A
        // nonzero result from Publish is reported the same way, carrying its code.
        int ret = -1;
        if(setting != null && mPublish != null){
            RecorderLogger.i(TAG, "setMediaSetting() MediaSettings=" + setting.toString());
            ret = Publish.setMediaSetting(mPublish.getSessionID(), setting);
        }
        if(ret != 0){
            RecorderLogger.e(TAG, "setMediaSetting() ret=" + ret);
            if(mPublish != null) {
                doErrorCallback(mPublish.getSessionID(), 1000, ret, null);
            } else {
                doErrorCallback(0, 1000, ret, null);
            }
        }
    }

    /**
     * create publish session
     * @param settings
     * @throws NullPointerException
     */
    public int createSession(PublishSettings settings) throws NullPointerException {
        return createSession(settings, false);
    }

    public int createSession(PublishSettings settings, boolean bool) throws NullPointerException {
        RecorderLogger.i(TAG, "createSession,isUseSchedule:"+bool);
        return createSession(settings, bool, true);
    }

    /**
     * 建立session
     * @param publishSettings 推流设置
     * @param isUseSchedule   是否调度
     * @param isNativeSession native层session
     * @return  返回session id
     * @throws NullPointerException
     */
    public int createSession(PublishSettings publishSettings, boolean isUseSchedule, boolean isNativeSession) throws NullPointerException {
        RecorderLogger.i(TAG, "createSession,isUseSchedule:"+isUseSchedule);
        if(publishSettings == null) {
            RecorderLogger.e(TAG, "Publishsetting is null");
            throw new NullPointerException("Publishsetting is null");
        }
        // Both checks run before any stats or native work, so a call that throws changes no state.
        if (mLiveCloudConfig == null) {
            RecorderLogger.e(TAG, "LiveCloudConfig is null");
            throw new NullPointerException("LiveCloudConfig is null");
        }

        Map<String, String> metadate = new HashMap<String, String>();
        metadate.put("module", "recorder");
        metadate.put("sdk_ver", getVersion());
        if (isNativeSession) {
            metadate.put("so_ver", getNativeVersion());
        }
        // A stats session is opened here only on the non-scheduled path. The one-argument overload
        // passes false, so it opens one.
        if(!isUseSchedule) {
            Stats.sessionStart(mLiveCloudConfig.getSid(),
                    mLiveCloudConfig.getUid(),
                    mLiveCloudConfig.getCid(),
                    mLiveCloudConfig.getNet(),
                    mLiveCloudConfig.getSn(),
                    metadate);
        }
        RecorderLogger.i(TAG, "cid="+mLiveCloudConfig.getCid());
        int sessionId = 0;
        if (isNativeSession) {
            // An existing Publish object is reused, so a second createSession creates a new native
            // session on the same object.
            if(mPublish == null) {
                mPublish = new Publish();
            }
            mPublishSettings = publishSettings;
            sessionId = mPublish.createPublishSesion(publishSettings);
            // Only a positive id counts as success. Then this recorder becomes the publish
            // callback target and playState moves to INIT, which start requires. On failure the id
            // is returned as is and the state is untouched. With isNativeSession false, no session
            // is made and 0 is returned.
            if(sessionId > 0) {
                mPublish.setPublishCallBack(this);
                playState = PLAY_LIVE_INIT;
                RecorderLogger.d(TAG, "***playState："+playState);
            }
        }
        return sessionId;
    }

    public synchronized void stop(int reason) {
        stop(reason, false);
    }

    /**
     * 关闭推流
     * @param reason
     * @param reconnect
     */
    public synchronized void stop(final int reason, final boolean reconnect) {
        RecorderLogger.i(TAG, "--eof--stop---reason:"+reason+"-----isSwithToHostin:"+reconnect);

        // The teardown runs only once per stop. Repeated calls skip it but still cancel the stats
        // timer below.
        if(playState != PLAY_LIVE_STOP) {

            playState = PLAY_LIVE_STOP;

            // The camera input is torn down on the calling thread, before the session is released.
            if(mVideoInput != null) {
                mVideoInput.stop();
                mVideoInput.unInit();
                mVideoInput = null;
            }
            if(mVideoInputCallBack != null) {
                mVideoInputCallBack = null;
            }

            // mPublish is cleared at once, so the input paths and other methods stop using the
            // session while the native free runs on its own thread.
            final Publish publish = mPublish;
            mPublish = null;
            // Frees the native session and ends the stats and scheduling records for the
            // configured sid, away from the caller's thread. The scheduling record is kept in
            // resume mode, and sessionStop/sessionDestroy run only for a non-empty sid.
            new Thread() {
                @Override
                public void run() {
                    if (publish != null) {
                        publish.freePublishSesion(reason, reconnect);
                    }
                    if (mLiveCloudConfig != null) {
                        Stats.pubDestroy(mLiveCloudConfig.getSid());
                        if(!mResumePush) {
                            Schedule.scheduleDestroy(mLiveCloudConfig.getSid());
                        }
                        String sessionId = mLiveCloudConfig.getSid();
                        if(!TextUtils.isEmpty(sessionId)) {
                            Stats.sessionStop(sessionId);
                            Stats.sessionDestroy(sessionId);
                        }
                    }
                }
            }.start();

            // Audio teardown runs on another thread and reads mAudioInput when that thread runs,
            // not when stop was called.
            new Thread() {
                @Override
                public void run() {
                    if (mAudioInput != null) {
                        mAudioInput.stop();
                        mAudioInput.unInit();
                        mAudioInput = null;
                    }
                    if (mAudioInputCallBack != null) {
                        mAudioInputCallBack = null;
                    }
                }
            }.start();
        }
        // Cancels the timer on every call, including a stop that found the state already STOP.
        unInitTimer();
    }

    /**
     * 开始推流，必须有 setMediaSetting
     */
    public void start() {
        RecorderLogger.i(TAG, "start");
        // Has no effect unless playState is INIT, which createSession sets on success. The timer
        // starts before the inputs, so sampling covers the whole push.
        if(playState == PLAY_LIVE_INIT) {
            if(mLiveCloudConfig != null) {
                Stats.pubOpen(mLiveCloudConfig.getSid());
            }
            //tool init
            initTimer();

            if(mVideoInput != null) {
                mVideoInput.start();
            }
            if(mAudioInput != null) {
                mAudioInput.start();
            }
            // The state becomes START before connect. If connect fails, the state stays START and
            // encoding keeps waiting for event 7.
            playState = PLAY_LIVE_START;
            connect();
            RecorderLogger.d(TAG, "***playState："+playState);
        }
    }

    private void connect() {
        // Resume mode replays the stored respawn data instead of a fresh connect, and reports
        // event -201 with param -1 when setRespawn was not called. This branch uses mPublish
        // without a null check; reaching it through start is covered because createSession sets
        // INIT only after creating mPublish.
        if(mResumePush) {
            RecorderLogger.i(TAG, "respawn");
            if(mInfo != null && mLen != 0) {
                mPublish.respawn(mInfo, mLen);
            } else {
                doErrorCallback(mPublish.getSessionID(), -201, -1, null);
            }
        } else {
            RecorderLogger.i(TAG, "connect");
            int ret = -1;
            if(mPublish != null) {
                ret = mPublish.connect();
            }
            // A missing session leaves ret at -1. Both a missing session and a nonzero connect
            // result are reported as event 6 carrying the code.
            if(ret != 0) {
                if(mPublish != null) {
                    doErrorCallback(mPublish.getSessionID(), 6, ret, null);
                } else {
                    doErrorCallback(0, 6, ret, null);
                }
            }
        }
    }

    /**
     * 开启摄像头预览
     * @param camera Camera
     * @return is ok
     */
    @Deprecated
    private boolean doPreview(Camera camera) {
        // Attaches the camera preview to displayView: a SurfaceView uses its holder and a
        // TextureView its SurfaceTexture. A null view, any other view type or a thrown exception
        // gives false.
        if (displayView == null) return false;
        if(displayView instanceof SurfaceView) {
            try {
                camera.setPreviewDisplay(((SurfaceView)displayView).getHolder());
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else if(displayView instanceof TextureView) {
            try {
                camera.setPreviewTexture(((TextureView)displayView).getSurfaceTexture());
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public int prepare(){
        // Defaults to the h264 encode type, the sd rate type and all streams.
        return  prepare("h264","sd","all");
    }
    /**
     * 准备推流，非必须可以不调用，但是可以提前触发调度，提高调度效率
     */
    public int prepare(String encodeType,String rateType,String streamType){
        RecorderLogger.i(TAG, "prepare()---encodeType:"+encodeType+"---rateType:"+rateType+"---streamType:"+streamType);

        // Returns -1 on every path, including after a scheduling request is issued. The scheduling
        // outcome arrives only through the callback below.
        if(mResumePush) {// 此种是续推不处理此方法
            RecorderLogger.e(TAG, "Resume push, no need prepare.");
            return -1;
        }

        // Both the config and the session settings are required, so prepare must follow setConfig
        // and createSession; a missing one throws NullPointerException.
        if(mLiveCloudConfig == null) {
            RecorderLogger.e(TAG, "LiveCloudConfig is null");
            throw new NullPointerException("LiveCloudConfig is null");
        }

        if(mPublishSettings == null) {
            RecorderLogger.e(TAG, "Publishsetting is null");
            throw new NullPointerException("Publishsetting is null");
        }

        // A session that records only to a file skips scheduling.
        if(mPublishSettings.getOnlyToFile() == 1) {// 此种方式是录制MP4，不处理此方法
            RecorderLogger.i(TAG, "MP4 Recorder, no need prepare.");
            return -1;
        }
        // mUrl is replaced only when no test URL was set and the channel id lacks the checked
        // marker. getConfig returns the same object as mLiveCloudConfig checked above.
        if ((!mSetScheduleUrl)&&(!getConfig().getCid().contains("bralefen"))) {
            mUrl = "http://g.live.360.cn/";
        }
        RecorderLogger.i(TAG, "Schedule url is " + mUrl);

        // Requests addresses for the configured sid. It passes userData from setScheduleUserData,
        // mProto and the config's sign, along with the requested encode, rate and stream types.
        Schedule.scheduleDoscheduling(getConfig().getSid(),
                mUrl,
                0,
                "0",
                userData,
                1,
                mProto,
                null ,
                null,
                mLiveCloudConfig.getSign(),
                encodeType,
                rateType,
                streamType,
                new ScheduleCallBack() {
                    @Override
                    public void scheduleState(int enent, int errCode, String sid, ServerAddrs addrs) {
                        RecorderLogger.i(TAG, "scheduleState enent=" + enent+" sid="+sid+"----errCode:"+errCode);
                        if (addrs != null) {
                            if (Logger.LOG_ENABLE) {
                                Logger.e(TAG, addrs.toString());
                            }
                        }
                        // Event 4 is forwarded with the address details only when addrs has proto
                        // 2 or 3; other event 4 results are dropped. Event 5 is forwarded with
                        // proto 0 and null fields. Both paths call mPublish.getSessionID, so a
                        // live session is needed when the result arrives.
                        if (enent == 4) {
                            if (callBack != null) {
                                if ((addrs != null) && (addrs.getProto() == 2 || addrs.getProto() == 3)) {
                                    // Anything other than h265 is recorded as h264; for example, a
                                    // null encode type gives h264.
                                    if ("h265".equals(addrs.getEncodeType())) {
                                        mScheduleCallbackEncodeType = addrs.getEncodeType();
                                    } else {
                                        mScheduleCallbackEncodeType = "h264";
                                    }

                                    callBack.scheduleCallback(mPublish.getSessionID(), addrs.getProto(), addrs.getSn(), addrs.getAppKey(), addrs.getMainAddr());
                                }
                            }
                        } else if (enent == 5) {
                            if (callBack != null) {
                                callBack.scheduleCallback(mPublish.getSessionID(), 0, null, null, null);
                            }
                        }
                    }
                });
        return -1;
    }

    /**
     * Left empty, because scheduling results reach callBack through the ScheduleCallBack built in
     * prepare.
     */
    @Override
    public void scheduleCallback(int sid, int proto, String sn, String appKey, String mainAddr) {
    }

    /**
     * send data callback
     * @param timeStamp millisecond
     */

    @Override
    public void onEncodedMessage(int type, int flag, ByteBuffer data, int size, long timeStamp) {
        // Forwards mAACByteBuffer with the size and timestamp in place of the data argument, so
        // the receiver reads the AAC bytes from the buffer registered by startRecordAAC. Nothing
        // is forwarded before startRecordAAC has run.
        if(callBack!=null&&mAACByteBuffer!=null)
            callBack.onEncodedMessage(type,flag,mAACByteBuffer,size,timeStamp);
    }

    public void doErrorCallback(int sessionId, final int pubEvent, final int state, String ctx) {
        // Errors are logged and relayed only when callBack is set; otherwise they are dropped
        // without a log.
        if(callBack != null) {
            RecorderLogger.e(TAG, "LiveCloud:doErrorCallback():sessionId"+sessionId +"--pubEvent:"+pubEvent+"---param:"+ state+"---ctx:"+ctx);
            callBack.recorderState(sessionId, pubEvent, state, ctx);
        }
    }

    @Override
    /**
     * recorder status callback
     */
    public void recorderState(int sessionId, int pubEvent, int param, String ctx) {
        // Each publish event goes to callBack first.
        if(callBack != null) {
            RecorderLogger.i(TAG, "recorderState pubEvent=" + pubEvent);
            callBack.recorderState(sessionId, pubEvent, param, ctx);
        }

        // The state moves whether or not callBack is set.
        if(pubEvent == 7) {
            playState = PLAY_STREAM_CONNECT;
            RecorderLogger.d(TAG, "***playState："+playState);
        }else if (pubEvent == 101) {//推流断开
            // The disconnect event also goes to recorderStateCallBack, without ctx.
            if(recorderStateCallBack!=null){
                recorderStateCallBack.recorderState(sessionId,pubEvent,param);
            }
        }
    }

    @Override
    /** Schedule callbak
     */
    @Deprecated
    public void snCallback(int sessionId, String strSn) {
        // Only relays the serial to callBack.
        if(callBack != null) {
            callBack.snCallback(sessionId, strSn);
        }
    }

    /** 释放内存
     */
    public void release(){
        RecorderLogger.i(TAG, "release");
        // Resets the state and drops the display view, the snapshot worker, the last frame copy
        // and the singleton. It neither stops the inputs nor frees the session, which is stop's
        // job, so stop is expected to run first.
        CpuUtils.uninitCpuInfo();
        playState = PLAY_LIVE_UNINIT;
        if (displayView != null) { displayView = null; }
        if (savePicThreadPool != null) {
            savePicThreadPool.shutdownNow();
            savePicThreadPool = null;
        }
        tempOutputImage = null;
        mCloudRecorder = null;
    }

    //////////////////////////////// recorder inline interface ////////////////////////////////////////////////////////////////

    public void setCallBack(RecorderCallBack recorderCallBack) {
        RecorderLogger.i(TAG, "setCallBack");
        // This single callback receives relayed events, errors, scheduling results and AAC data.
        // Setting it to null silences all of them.
        this.callBack = recorderCallBack;
    }

    /**
     * 设置实时截屏回调
     * @param recorderOutputImageCallBack
     */
    public void setRecorderOutputImageCallBack(RecorderOutputImageCallBack recorderOutputImageCallBack) {
        RecorderLogger.i(TAG, "setRecorderOutputImageCallBack");
        this.recorderOutputImageCallBack = recorderOutputImageCallBack;
    }

    /**
     * 设置断网回调
     * @param  back 回调
     */
    public void setRecorderStateCallBack(RecorderStateCallBack back) {
        this.recorderStateCallBack = back;
    }


    public String getScheduleCallbackEncodeType() {
        return mScheduleCallbackEncodeType;
    }

    public RecorderOutputImageCallBack getRecorderOutputImageCallBack() {
        return recorderOutputImageCallBack;
    }

    /**
     * 设置数据回调
     * @param dataCallBack
     */
    public void setEncodeDataCallBack(RecordEncodeDataCallBack dataCallBack) {
        this.encodeDataCallBack = dataCallBack;
    }
    /**
     * set surfaceview or texturview
     * @param mcontext context
     * @param intputVideoType  0：camera，2：screen
     * @param camera  Camera
     * @param mediaSettings mediaSettings
     */
    public void setInput(Context mcontext,int intputVideoType,Camera camera,MediaSettings mediaSettings) {
        // Throws before any change when the settings are null. Only types 2 and 0 are handled; any
        // other value just stores the context.
        if(mediaSettings == null) {
            RecorderLogger.e(TAG, "setInput() MediaSettings is null");
            throw new NullPointerException("MediaSettings is null");
        }
        RecorderLogger.i(TAG, "setInput inputVideoType="+intputVideoType);
        mContext=mcontext;
        // Screen input creates no CameraInput here. Only the audio input is set up, and only when
        // audio encoding is needed.
        if(intputVideoType==2){
            mMediaSettings=mediaSettings;
            setMediaSetting(mediaSettings);
            if (isNeedAudioEncode()) {
                if(mAudioInput == null) {
                    mAudioInput = new AudioInput();
                }
                initAudioInputCallBack();
                mAudioInput.init(mContext, mediaSettings);
            }

        }else if(intputVideoType==0){
            // The CameraInput is created once and reused across calls.
            if(mVideoInput == null) {
                mVideoInput = new CameraInput();
            }
            // The preview starts before the settings are pushed and the camera is handed to the
            // input.
            if(camera!=null){
                camera.startPreview();
            }
            // setMediaSetting needs a session, so createSession must come first, or error 1000 is
            // reported. mMediaSettings is assigned below, before isNeedAudioEncode reads it.
            setMediaSetting(mediaSettings);
            mediaSettings.setCamera(camera);
            initVideoInputCallBack();
            mMediaSettings=mediaSettings;
            mVideoInput.init(mContext, mediaSettings);
            if (isNeedAudioEncode()) {
                if(mAudioInput == null) {
                    mAudioInput = new AudioInput();
                }
                initAudioInputCallBack();
                mAudioInput.init(mContext, mediaSettings);
            }
        }
    }

    /**
     * set surfaceview or texturview
     * @param mcontext          context
     * @param mediaSettings     mediaSettings
     */
    public void setInputAndRecord(Context mcontext, boolean isVideo,boolean isAudio, Camera camera,MediaSettings mediaSettings) {
        // Unlike setInput, this method uses flags to choose video and audio, and it does not start
        // the camera preview. mMediaSettings is stored before setMediaSetting and
        // isNeedAudioEncode use it.
        if(mediaSettings == null) {
            RecorderLogger.e(TAG, "MediaSettings is null");
            throw new NullPointerException("MediaSettings is null");
        }
        mContext=mcontext;
        mMediaSettings=mediaSettings;
        setMediaSetting(mediaSettings);
        if(isVideo) {
            if(mVideoInput == null) {
                mVideoInput = new CameraInput();
            }
            mediaSettings.setCamera(camera);
            initVideoInputCallBack();
            mVideoInput.init(mContext, mediaSettings);
        }
        // Audio is set up only when the caller asks for it and the settings call for encoding.
        if (isAudio&&isNeedAudioEncode()) {
            if(mAudioInput == null) {
                mAudioInput = new AudioInput();
            }
            initAudioInputCallBack();
            mAudioInput.init(mContext, mediaSettings);
        }
    }

    public void pauseVideoRecord() {
        RecorderLogger.i(TAG,"LiveCloud ----pauseVideoRecord state="+playState+" mAudioInput="+mAudioInput);
        // Pauses only the video transport. The camera input stays initialized, so
        // resumeVideoTransport can restart it. Does nothing while the recorder is paused.
        if(playState!=LiveCloudRecorder.PLAY_LIVE_PAUSE&&mVideoInput!=null){
            mVideoInput.pauseTansport();
        }
    }

    public void resumeVideoRecord(Camera camera) {
        if(mVideoInput!=null) {
            RecorderLogger.i(TAG, "LiveCloud ----LiveCloudRecorder-----resumeVideoRecord()");
            // Needs mMediaSettings from an earlier setInput or setInputAndRecord. It
            // re-initializes the existing input with the new camera without starting it;
            // resumeVideoTransport does that.
            mMediaSettings.setCamera(camera);
            mVideoInput.init(mContext, mMediaSettings);
        }
    }

    public void resumeVideoTransport(){
        if(mVideoInput!=null){
            RecorderLogger.i(TAG,"LiveCloud ----LiveCloudRecorder-----resumeVideoTransport()");
            mVideoInput.start();
        }
    }



    private boolean isNeedAudioEncode(){
        // Audio is captured only when the input format equals 4096 and the output format equals 0.
        // This reads mMediaSettings, so the settings must already be stored.
        boolean isNeed=mMediaSettings.getInputAudioFormat()==4096
                &&mMediaSettings.getOutputAudioFormat()==0;
        RecorderLogger.i(TAG,"---isNeedAudioEncode():"+isNeed);
        return isNeed;
    }

    private void initAudioInputCallBack(){
        RecorderLogger.i(TAG,"initAudioInputCallBack，isUsePublish："+isUsePublish+",mPublish:"+mPublish);
        // The callback object is built once and reused for every AudioInput created later. It
        // reads the recorder's fields at call time.
        if(mAudioInput!=null){
            if(mAudioInputCallBack == null) {
                mAudioInputCallBack = new InputCallBack() {
                    @Override
                    public void onInput(byte[] data, int length, int type) {
                        // With a session, audio is encoded as type 0 with the wall-clock time, but
                        // only while connected; otherwise it is dropped. Without a session it goes
                        // to encodeDataCallBack only if publishing was disabled in staticCreate.
                        if(mPublish!=null){
                            if(playState == PLAY_STREAM_CONNECT) {
                                mPublish.encode(data,length,0,System.currentTimeMillis());
                            } else {
                                if (Logger.LOG_ENABLE) {
                                    RecorderLogger.d(TAG,"drop audioLength="+length+" type=0");
                                }
                            }
                        }else if(!isUsePublish){
                            if(encodeDataCallBack!=null)
                                encodeDataCallBack.onEncodeData(data,length,System.currentTimeMillis(), Constant.DataType.AUDOI,null);
                        }
                    }

                    @Override
                    public void onError(int eventId,int errorCode) {
                        // 3: bluetooth headset reconnected
                        if(eventId == 3){
                            // Event 3 rebuilds audio while connected. pauseRecorder destroys the
                            // input, and resumeAudioRecorder recreates it and resumes. Any other
                            // event is reported as -200 with the event id as param.
                            if(playState == PLAY_STREAM_CONNECT) {
                                pauseRecorder();
                                resumeAudioRecorder();
                            }
                            if(Logger.LOG_ENABLE){
                                RecorderLogger.d(TAG,"errorCode == AudioInput.ERROR_AUDIO_BLUETOOTH_HEADSET_RECONNECTED");
                            }
                        }else {
                            RecorderLogger.d(TAG,"ERROR_CODE.TERROR_INPUT_AUDIO");
                            // Other audio errors are reported as event -200 with the event id,
                            // using session id 0 when no session exists.
                            if(mPublish!=null)
                                doErrorCallback(mPublish.getSessionID(), -200, eventId, null);
                            else
                                doErrorCallback(0, -200, eventId, null);
                        }
                    }
                };
            }
            // Set on each call so that a newly created AudioInput gets the same callback.
            mAudioInput.setInputCallBack(mAudioInputCallBack);
        }
    }

    private void initVideoInputCallBack(){
        RecorderLogger.i(TAG,"initVideoInputCallBack");
        if(mVideoInput!=null){
            if(mVideoInputCallBack == null) {
                mVideoInputCallBack = new InputCallBack() {

                    @Override
                    /**
                     * NV21
                     */
                    public void onInput(byte[] data, int length, int type) {
                        // For camera frames, length carries the width and type carries the height.
                        if (playState == PLAY_STREAM_CONNECT){
                            if(mCloudPreviewCallback!=null){
                                mCloudPreviewCallback.onPreviewFrame(data,length,type);
                            }
                        }
                        if(mPublish!=null){
                            if((playState == PLAY_STREAM_CONNECT)) {
                                // A full copy is kept for getSoftEncodeOutputImage before
                                // encoding, so later snapshots do not read the camera's buffer.
                                tempOutputImage = Arrays.copyOfRange(data, 0, data.length);
                                tempOutputImageWidth = length;
                                tempOutputImageHeight = type;
                                // An NV21 frame is width*height*3/2 bytes; for example, 640x480
                                // gives 460800 bytes. It is passed as type 1 with the wall-clock
                                // time.
                                mPublish.encode(data, length * type * 3 / 2, 1, System.currentTimeMillis());
                            } else {
                                if(Logger.LOG_ENABLE){
                                    RecorderLogger.d(TAG,"drop width="+length+" height="+type+ " type=1");
                                }
                            }
                        }
                    }

                    // Camera input errors are ignored by this callback.
                    @Override
                    public void onError(int eventId,int errorCode) {

                    }
                };
            }
            mVideoInput.setInputCallBack(mVideoInputCallBack);
        }
    }

    /**
     * add water mark
     * @param bmp water mark data
     * @param x         x coordinate
     * @param y         y coordinate
     * @param rotation  angle
     * @return          true on success  support message:"Picture must have alpha；Picture size must be multiple of 2;png is better"
     */
    public boolean addWaterMark(Bitmap bmp, int x, int y, int rotation) {
        if(mPublish != null) {
            // Rotates around the bitmap center. The caller's bitmap is left as is and replaced
            // here by the rotated copy, which this method recycles.
            final Bitmap srcBmp = bmp;
            if(rotation!=0){
                Matrix matrix=new Matrix();
                matrix.setRotate(rotation,(float)bmp.getWidth()/2.0f,(float)bmp.getHeight()/2.0f);
                Bitmap newBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix,true);
                bmp=newBmp;
            }
            // Rejects bitmaps with no alpha or with an odd width or height. Only a rotated copy
            // is recycled by this method.
            if(!bmp.hasAlpha()) {
                if(bmp != srcBmp) bmp.recycle();
                return false;
            }
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            if((width%2 != 0) || (height%2 != 0)) {
                if(bmp != srcBmp) bmp.recycle();
                return false;
            }
            // Pixels are read as ARGB ints. The NV21 buffer holds width*height luma bytes plus
            // half as many chroma bytes, and the alpha plane holds one byte per pixel; for
            // example, 100x50 gives 7500 and 5000 bytes. The even-size check above matches NV21's
            // 2x2 chroma sampling.
            int[] pixels = new int[width*height];
            bmp.getPixels(pixels, 0, width, 0, 0, width, height);
            byte[] nv21 = new byte[width * height * 3/2];
            byte[] alha = new byte[width * height];
            WaterMarker.transformARGB2NV21(nv21, alha, pixels, width, height);
            if(bmp != srcBmp) bmp.recycle();
            mPublish.addWaterMark(nv21, alha, x, y, width, height);
            return true;
        }
        return false;
    }

    /**
     * remove all water mark
     * @return  true on success. false on lose
     */
    public boolean removeAllWaterMark() {
        // Returns false only when no session exists; the Publish call returns nothing to check.
        if(mPublish != null) {
            mPublish.removeAllWaterMark();
            return true;
        }
        return false;
    }

    /**
     * is set water mark on
     * @param bool true on，false off
     * @return true on success. false on lose
     */
    public boolean setWaterMarkState(boolean bool) {
        if(mPublish != null) {
            mPublish.setWaterMarkState(bool);
            return true;
        }
        return false;
    }


    public void audioInput(byte[] pcm, int length,long timeStamp) {
        // 数据统计
        audioFrameNumber++;
        // Counts every call, including frames dropped below, for the two-second input log.
        printVideoInputLog();
        if (mPublish != null) {
            // Caller-supplied PCM is encoded with its own timestamp, but only while connected.
            // Unlike the camera path, there is no fallback to encodeDataCallBack.
            if (playState == PLAY_STREAM_CONNECT)
                mPublish.encode(pcm, length, 0, timeStamp);
            else
                RecorderLogger.d(TAG,"audioInput drop");
        }
    }

    public void videoInput(byte[] data,int length,long timestamp) {
        // Sends a plain frame with no frame type.
        videoInput(data, length, timestamp, null);
    }

    /**
     *
     * @param data
     * @param length
     * @param timestamp
     * @param outerFrameType
     */
    public void videoInput(byte[] data,int length,long timestamp,Constant.VideoFrameType outerFrameType) {
        // 数据统计
        videoFrameNumber++;
        printVideoInputLog();
        // The frame type is used only on the fallback path to encodeDataCallBack. Publish gets
        // type 1 with the caller's length and timestamp.
        if(mPublish != null) {
            if (playState == PLAY_STREAM_CONNECT) {
                mPublish.encode(data, length,1,timestamp);
            } else {
                if(Logger.LOG_ENABLE)
                RecorderLogger.d(TAG,"videoInput drop");
            }
        }else if(!isUsePublish){
            if(encodeDataCallBack!=null)
                encodeDataCallBack.onEncodeData(data,length,timestamp, Constant.DataType.VIDEO,outerFrameType);
        }
    }

    /**
     * 带扩展数据的视频输入
     * @param data
     * @param length
     * @param timestamp
     * @param extendData  为空时按普通帧编码
     * @param outerFrameType
     */
    public void videoInput(byte[] data,int length,long timestamp,String extendData,Constant.VideoFrameType outerFrameType) {
        // 数据统计
        videoFrameNumber++;
        printVideoInputLog();
        if(mPublish != null) {
            if (playState == PLAY_STREAM_CONNECT) {
                // A null or empty extendData falls back to the plain encode.
                if (TextUtils.isEmpty(extendData)) {
                    Logger.d(TAG, "videoInput length=" + length + ",encodeWithExtenddata==" + extendData);
                    mPublish.encode(data, length, 1, timestamp);
                } else {
                    Logger.d(TAG, "videoInput length=" + length + ",encodeWithExtenddata==" + extendData);
                    mPublish.encodeWithExtenddata(data, length, extendData, 1, timestamp);
                }
            } else {
                if(Logger.LOG_ENABLE)
                RecorderLogger.d(TAG,"videoInput drop");
            }
        }else if(!isUsePublish){
            if(encodeDataCallBack!=null)
                encodeDataCallBack.onEncodeData(data,length,timestamp, Constant.DataType.VIDEO,outerFrameType);
        }
    }

    /**
     * 带扩展字节数据的视频输入
     * @param data
     * @param length
     * @param timestamp
     * @param extraData     为空或长度不大于0时按普通帧编码
     * @param extraDataLen
     * @param outerFrameType
     */
    public void videoInput(byte[] data,int length,long timestamp,byte[] extraData,int extraDataLen,Constant.VideoFrameType outerFrameType) {
        // 数据统计
        videoFrameNumber++;
        printVideoInputLog();
        if(mPublish != null) {
            if (playState == PLAY_STREAM_CONNECT) {
                // Extra bytes are attached only when the array exists and extraDataLen is
                // positive; otherwise the frame goes through the plain encode.
                if (extraData != null && extraDataLen > 0) {
                    Logger.d(TAG, "videoInput length=" + length + ",extraDataLen==" + extraDataLen + ",extraData length:" + extraData.length);
                    mPublish.encodeWithExtenddata2(data, length, extraData, extraDataLen, 1, timestamp);
                } else {
                    Logger.d(TAG, "videoInput length=" + length + ",extraDataLen==" + extraDataLen);
                    mPublish.encode(data, length, 1, timestamp);
                }
            } else {
                if(Logger.LOG_ENABLE)
                RecorderLogger.d(TAG,"videoInput drop");
            }
        }else if(!isUsePublish){
            if(encodeDataCallBack!=null)
                encodeDataCallBack.onEncodeData(data,length,timestamp, Constant.DataType.VIDEO,outerFrameType);
        }
    }

    /**
     * send H265 VideoData，now only use H265
     * @param pData_csd
     * @param y_sd_Length
     * @param pData_vcl
     * @param y_vcl_Length
     * @param pData_sei
     * @param y_sei_Length
     * @param timestamp
     */
    public void  sendH265VideoData(byte[] pData_csd, int y_sd_Length, byte[] pData_vcl, int y_vcl_Length, byte[] pData_sei, int y_sei_Length, long timestamp) {
        if (mPublish != null) {
            // There is no state check here: the data goes to Publish whenever a session exists,
            // also before the connection is up.
            mPublish.encode2(pData_csd, y_sd_Length, pData_vcl, y_vcl_Length, pData_sei, y_sei_Length, 1, timestamp);
        }
    }

    /**
     * send use define queue data
     * @param data      Byte data
     * @param isKeyMsg  whether or key message
     */
    public void sendUserData(byte[] data, boolean isKeyMsg) {
        // Sends the whole array length. Null data or a missing session does nothing.
        if(mPublish != null && data != null) {
            mPublish.sendUserData(data, data.length, isKeyMsg);
        }
    }

    /**
     * set calibration rate auto open, must have PA
     * @param autoAdjust Settings
     */
    public void setAutoAdjustState(int autoAdjust){
        RecorderLogger.i(TAG, "setAutoAdjustState=" + autoAdjust);
        if (mPublish != null) {
            // Any positive value turns auto adjust on, and zero or a negative value turns it off;
            // for example, 2 gives true.
            autoAdjustState = autoAdjust > 0;
            mPublish.setAutoAdjust(autoAdjustState);
        }
    }

    public boolean getAutoAdjustState() {
        return autoAdjustState;
    }

    /**
     * get calibration rate, must auto adjust open
     * @return value
     */
    public int getAdjustBitrate() {
        // Gives 0 when there is no session.
        int adjustBitrate = (mPublish != null) ? mPublish.getAdjustBitrate() : 0;
        RecorderLogger.i(TAG, "getAdjustBitrate=" + adjustBitrate);
        return adjustBitrate;
    }

    /**
     *Get push status, realize dynamic switch, must be prepared before use
     * @return 0:idle
     *         1:prepare OK
     *         2:start OK
     *         3:pause
     *         <0:fail(EC_PUBLISH_NO_CREATESESSION)
     */
    public int getLivePushStatus() {
        // Gives -3 when no session exists, otherwise the value from Publish.
        return (mPublish != null) ? mPublish.getLivePushStatus():-3;
    }

    /**
     * Must be in the second scheduling wheel new restart push
     * @param ip    ip address
     * @param port  port
     */
    public void forceReconnect(String streamName, String ip, short port) {
        if(mPublish != null) {
            RecorderLogger.i(TAG, "forceReconnect sid=" + streamName + " ip=" + ip+", port="+port);
            mPublish.forceReconnect(streamName, ip, port);
        }
    }
    /**
     * get Publish MediaTransportInfo，return -1 when there is no publish session
     * @param info
     * @return
     */
    private int getMediaTansportInfo(MediaTransportInfo info) {
        // speedTimer ignores this result code. With no session, the info object keeps its previous
        // counters.
        return (mPublish != null) ? mPublish.getMediaTransportInfo(info) : -1;
    }
    /**
     * get info
     * @return
     */
    public MediaTransportInfo getMediaTransportInfo() {
        // Returns the object that speedTimer refills in place each window. It is null until the
        // first sample.
        return  mMediaTransportInfo;
    }

    /**
     * get uplaod speed
     * @param time seconds
     * @return KB
     */
    public int getUploadSpeed(int time) {
        // Only changes the sampling window. The returned value is the speed from the last
        // completed window, and the new window applies from the next tick. For example,
        // getUploadSpeed(0) sets a 1 second window.
        if (time <= 0) time = 1;
        speedTime = time;
        return speed;
    }

    public int getFpsSpeed() {
        return fpsSpeed;
    }

    /**
     * 获取丢包率
     * @return 丢包率
     */
    public int getPacketLossRate(){
        return packetLossRate;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getInterval() {
        return interval;
    }


    /**
     * set audio mute
     * @param bool true on，false off
     *
     */
    public void setMute(boolean bool) {
        RecorderLogger.i(TAG, "setMute=" + bool);
        // Applies only to the current AudioInput. An input recreated later by resume calls does
        // not get this setting from here.
        if (mAudioInput != null) {
            mAudioInput.setMute(bool);
        }
    }

    public boolean isMute() {
        // Reports false when no audio input exists.
        if (mAudioInput != null) {
            return mAudioInput.isMute();
        }
        return false;
    }

    /**
     * 设置resume push参数
     * @param info 调度数据
     * @param len  数据长度
     */
    public void setRespawn(String info, int len) {
        RecorderLogger.i(TAG, "setRespawn len=" + len);
        // connect uses these values when the recorder was created in resume mode, so they must be
        // set before start.
        this.mInfo = info;
        this.mLen = len;
    }

    public void test_setSchedulingUrl(String url) {
        RecorderLogger.i(TAG, "Set Schedule url=" + url);
        // Makes prepare keep this URL instead of its built-in one.
        mUrl = url;
        mSetScheduleUrl = true;
    }

    public void test_setProto(int proto) {
        mProto = proto;
    }

    public int getPlayState() {
        return playState;
    }

    /**
     * schedule user = {"room_id":"123456"}
     * @param data user
     */
    public void setScheduleUserData(String data) {
        RecorderLogger.i(TAG, "setScheduleUserData=" + data);
        // Passed unchanged to the scheduler in prepare.
        this.userData = data;
    }

    public void getSoftEncodeOutputImage(){
        RecorderLogger.i(TAG,"---getSoftEncodeOutputImage()---");
        // Requests within 800 ms of the last accepted one are ignored; for example, calls at 0,
        // 500 and 900 ms run at 0 and 900.
        if(System.currentTimeMillis()-savePicTimeStamp<=800)
            return;
        savePicTimeStamp=System.currentTimeMillis();
        // Needs savePicThreadPool, which release shuts down and sets to null, and a callback from
        // setRecorderOutputImageCallBack. The worker reads the frame fields when it runs, so it
        // may hand over a newer frame than the one present at the call.
        savePicThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                recorderOutputImageCallBack.onOutputImage(tempOutputImage,ImageFormat.NV21,tempOutputImageWidth,tempOutputImageHeight);
            }
        });
    }

    /**
     * @param ishack
     */
    public void setPlayState(int ishack){
        RecorderLogger.i(TAG,"LiveCloud-----setPlayState()----playState:"+ ishack);
        // Writes the state with no check or side effect. That changes which inputs get encoded and
        // which transitions start, pauseRecorder, resumeRecorder and stop accept.
        playState = ishack;
    }

    /**
     * audio pause
     */
    public void pauseAudioRecord() {
        RecorderLogger.i(TAG,"LiveCloud ----pauseAudioRecord state="+playState+" mAudioInput="+mAudioInput);
        // Destroys the audio input instead of pausing it; resumeAudioRecord builds a new one. Does
        // nothing while paused.
        if(playState!=LiveCloudRecorder.PLAY_LIVE_PAUSE){
            if(mAudioInput!=null){
                mAudioInput.stop();
                mAudioInput.unInit();
                RecorderLogger.i(TAG, "LiveCloud ----pauseAudioRecord mAudioInput.unInit()");
                mAudioInput=null;
            }
        }
    }

    /**
     * audio start
     */
    public void resumeAudioRecord() {
        // Does nothing when an audio input already exists or audio encoding is not configured.
        // Otherwise it creates, wires, initializes and starts a new input.
        if(isNeedAudioEncode()&&mAudioInput==null){
            RecorderLogger.i(TAG,"LiveCloud ----resumeAudioRecord AudioInput()");
            mAudioInput=new AudioInput();
            initAudioInputCallBack();
            mAudioInput.init(mContext,mMediaSettings);
            mAudioInput.start();
        }
    }

    /**
     * pause recorder
     */
    public void pauseRecorder() {
        RecorderLogger.i(TAG,"LiveCloud ----pauseRecorder state="+playState+" mAudioInput="+mAudioInput);
        // The PAUSE state makes every state-checked input path drop data. The audio input is
        // destroyed and the session paused. Repeated calls while paused do nothing.
        if(playState!=LiveCloudRecorder.PLAY_LIVE_PAUSE){
            playState=PLAY_LIVE_PAUSE;
            if(mAudioInput!=null){
                mAudioInput.stop();
                mAudioInput.unInit();
                mAudioInput=null;
            }
            if(mPublish!=null){
                mPublish.pause();
            }
        }
    }

    /**
     * resume recorder
     */
    public void resumeRecorder() {
        RecorderLogger.i(TAG,"LiveCloud ----resumeRecorder state="+playState+" mAudioInput="+mAudioInput);
        // Works only from PAUSE and returns straight to STREAM_CONNECT without waiting for a new
        // event 7. Audio restarts only if an input exists, and after pauseRecorder that needs
        // resumeAudioRecorder or resumeAudioRecord.
        if(playState==LiveCloudRecorder.PLAY_LIVE_PAUSE){
            playState=PLAY_STREAM_CONNECT;
            if(mAudioInput!=null){
                mAudioInput.setInputCallBack(mAudioInputCallBack);
                mAudioInput.start();
            }
            if(mPublish!=null){
                mPublish.resume();
            }
        }
    }

    private void resumeAudioRecorder(){
        RecorderLogger.i(TAG,"LiveCloud ----resumeAudioRecorder() ");
        // Recreates and initializes the audio input that pauseRecorder destroyed. resumeRecorder
        // then attaches the callback and starts it.
        if(isNeedAudioEncode()){
            if(mAudioInput==null){
                mAudioInput=new AudioInput();
            }
            mAudioInput.init(mContext,mMediaSettings);
        }
        resumeRecorder();

    }

    public void pausePublish() {
        // Pauses only the native session. playState is unchanged, so the connected input paths
        // keep calling encode.
        if(mPublish != null) {
            RecorderLogger.i(TAG,"LiveCloud ----pausePublish()");
            mPublish.pause();
        }
    }

    public void resumePublish() {
        if(mPublish != null){
            RecorderLogger.i(TAG,"LiveCloud----LiveCloudRecorder----resumePublish()");
            mPublish.resume();
        }
    }

    public void resumeAudioTransport(){
        if(mAudioInput!=null){
            RecorderLogger.i(TAG,"LiveCloud ----LiveCloudRecorder-----resumeAudioTransport()");
            // Starts the existing audio input without initializing it again.
            mAudioInput.start();
        }
    }


    private void unInitTimer() {
        // Cancels and clears both the Timer and the task, so initTimer creates fresh ones on the
        // next start.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private void initTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // Counters are zeroed only when a new task is made, so the first window after start
        // measures from zero. lastSendByte is not reset here; the decrease check in speedTimer
        // handles it.
        if (mTimerTask == null) {
            lastSendFps = 0;
            lastQueuedBytes = 0;
            lastDroppedBytes = 0;
            packetLossRate = 0;
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    count++;
                    // count rises once per tick, so with speedTime 3 a sample is taken every third
                    // second.
                    if (count % speedTime  == 0) {// 每speedTime秒统计一次
                        speedTimer();
                    }
                }
            };
            // The first tick runs immediately, then one follows every 1000 ms on the Timer's own
            // thread.
            mTimer.scheduleAtFixedRate(mTimerTask, 0, 1000);
            count = 0;
        }
    }

    /**
     * 定时统计传输数据
     */
    private void speedTimer() {
        // Refills one reused MediaTransportInfo from the session. It then turns the cumulative
        // counters into per-window rates by subtracting the previous sample and dividing by
        // speedTime.
        if (mMediaTransportInfo == null) {
            mMediaTransportInfo = new MediaTransportInfo();
        }
        getMediaTansportInfo(mMediaTransportInfo);

        // A total smaller than the last one means the counter started over. The last value is then
        // treated as 0 rather than giving a negative delta.
        if(mMediaTransportInfo.getBytes_sent() < lastSendByte) lastSendByte=0;
        long sbs = (mMediaTransportInfo.getBytes_sent() - lastSendByte) / speedTime;
        lastSendByte = mMediaTransportInfo.getBytes_sent();
        // Speed is in KB/s, and any positive rate under 1024 B/s shows as 1. For example, sent
        // bytes rising from 10240 to 30720 with speedTime 2 give 10240 B/s, so speed is 10.
        if (sbs <= 0) {
            speed = 0;
        } else if(sbs>=0&&sbs<1024) {
            speed = 1;
        } else {
            speed = (int) (sbs / 1024);
        }

        // Sent frames are the sum of I, B and P frames; for example, 300 more frames over a 10
        // second window give 30.
        fpsSpeed = (int)((mMediaTransportInfo.getVideo_Iframes_sent() + mMediaTransportInfo.getVideo_Bframes_sent() +
                mMediaTransportInfo.getVideo_Pframes_sent() - lastSendFps) / speedTime);
        lastSendFps = mMediaTransportInfo.getVideo_Iframes_sent() + mMediaTransportInfo.getVideo_Bframes_sent() +
                mMediaTransportInfo.getVideo_Pframes_sent();

        long queuedBytes = mMediaTransportInfo.getBytes_queued() - lastQueuedBytes;
        long droppedBytes = mMediaTransportInfo.getBytes_dropped() - lastDroppedBytes;

        // The rate is dropped bytes per 100 queued bytes in the window; for example, 50 dropped of
        // 2000 queued gives 2. With nothing newly queued, the previous rate stays.
        if (queuedBytes > 0) {
            int packetLossRate = (int) (droppedBytes*100 / queuedBytes);
            this.packetLossRate = packetLossRate>100?100:packetLossRate;
        }
        lastQueuedBytes = mMediaTransportInfo.getBytes_queued();
        lastDroppedBytes = mMediaTransportInfo.getBytes_dropped();

        // Logs only on even tick counts among sampled ticks. With speedTime 1 that is every other
        // second.
        if (count % 2 == 0) {
            RecorderLogger.i(TAG, "LiveCloud:MediaTransportInfo: " + mMediaTransportInfo.toString());
            RecorderLogger.i(TAG, "LiveCloud:MediaTransportInfo:"+"speed:" + speed + "KB/S" +"--fpsSpeed:"+fpsSpeed+"---视频丢帧："+
                    (mMediaTransportInfo.getVideo_Iframes_dropped() + mMediaTransportInfo.getVideo_Bframes_dropped() +
                            mMediaTransportInfo.getVideo_Pframes_dropped())+"---视频堆积："+mMediaTransportInfo.getQueue_length()+",丢包率："+ packetLossRate);
        }
    }

    private void printVideoInputLog() {
        // Limited to one line per two seconds. Because lastPrintLogTime starts 2000 ms in the
        // past, the first input logs almost at once.
        if(System.currentTimeMillis()-lastPrintLogTime>2000) {

            lastPrintLogTime = System.currentTimeMillis();
            RecorderLogger.i(TAG, "LiveCloudRecorder  videoInput number: " + videoFrameNumber + ", audioInput number: " + audioFrameNumber);
        }
    }

    /**
     * set re-encode AAC frame data callback
     */
    public void startRecordAAC() {
        try {
            // The buffer is allocated once and reused by later calls. It must exist before
            // onEncodedMessage can forward AAC data.
            if(mAACByteBuffer == null) {
                mAACByteBuffer = ByteBuffer.allocateDirect(AAC_BUFFER_SIZE);
            }
            if(mPublish != null) {
                // Registration needs a session; without one, only the buffer is prepared.
                // Exceptions are printed and swallowed.
                mPublish.startRecordAAC(mAACByteBuffer, AAC_BUFFER_SIZE,System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * stop re-encode AAC frame data callback
     */
    public void stopRecordAAC() {
        try {
            // Exceptions are printed and swallowed; without a session nothing happens.
            if(mPublish != null) {
                mPublish.stopRecordAAC();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * update AVCC extra data
     * @param data
     * @param len
     */
    public void updateAvccExtraData(byte[] data, int len) {
        if (mPublish != null) {
            RecorderLogger.d(TAG,"LiveCloudRecorder  updateAvccExtraData:"+"inLen"+len);
            // Forwarded only when a session exists.
            mPublish.updateAvccExtraData(data, len);
        }
    }

    /**
     * update input resolution
     * @param inWidth
     * @param inHeight
     */
    public void updateResolutionRatio(int inWidth, int inHeight) {
        if (mPublish != null) {
            RecorderLogger.i(TAG,"LiveCloud-----updateResolutionRatio()----inWidth:"+inWidth+"-----inHeight:"+inHeight);
            // Forwarded only when a session exists, and the new size goes straight to Publish.
            mPublish.updateResolutionRatio(inWidth, inHeight);
        }
    }

}
