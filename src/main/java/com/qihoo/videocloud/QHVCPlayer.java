/*
 * Wraps a native player engine (PlayerControl) in a state-machine player for live and on-demand
 * streams, driven by the app through setDataSource, prepareAsync and start. setDataSource records
 * the stream and its options, and prepareAsync either runs a scheduling request for the play
 * address or uses the given address directly. checkIfStartNativeEngine waits until preparation,
 * scheduling and a surface (unless the stream type is audio) are all ready, then posts the
 * prepared callback; start() then opens the engine through relayPlay, replayProxy or rtmpLive.
 * Native callbacks enter through onPlayerMsg, are queued to EventHandler and handled by
 * onPlayerMsgHandle, which moves mCurrentState and calls ListenerInfo. Engine calls are serialised
 * by mPlayerLock and handler access by mHandlerLock; resolution switching opens a second engine
 * and swaps it in, and hardware or HEVC decode failures stop the engine and restart it internally.
 */
package com.qihoo.videocloud;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.NonNull;
import com.qihoo.livecloud.config.PlayerSettings;
import com.qihoo.livecloud.play.AudioInfo;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.callback.ILiveCloudDisplay;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.recorder.hc.QHVCRecorderSDK;
import com.qihoo.livecloud.sdk.QHVCSdk;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;
import com.qihoo.livecloud.tools.ModuleVersion;
import com.qihoo.livecloud.tools.Schedule;
import com.qihoo.livecloud.tools.ScheduleCallBack;
import com.qihoo.livecloud.tools.ServerAddrs;
import com.qihoo.livecloud.tools.Version;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.livecloud.view.elgcore.SurfaceTextureEGLSurface;
import com.qihoo.videocloud.resolution.QHVCPlayMonitor;
import com.qihoo.videocloud.resolution.QHVCResolutionMgr;
import com.qihoo.videocloud.subtitle.QHVCSubtitleManager;
import java.nio.ByteBuffer;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;
import android.annotation.SuppressLint;
import com.qihoo.livecloud.tools.CloudControlManager;
import com.qihoo.livecloud.tools.LocalSoLoadManager;
import com.qihoo.livecloud.tools.Logger;
import java.util.HashMap;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import com.qihoo.livecloud.play.jni.JPlayer;
import com.qihoo.livecloud.settings.GPWebrtcSettings;
import com.qihoo.livecloud.tools.Stats;
import java.io.File;
import android.view.TextureView;
import android.view.View;
import com.qihoo.videocloud.view.QHVCTextureView;
import android.graphics.RectF;
import android.os.Message;
import com.qihoo.videocloud.model.MediaInformation;
import android.os.Handler;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import androidx.annotation.Nullable;
import com.qihoo.livecloud.tools.MD5;
import java.util.Random;
import com.qihoo.livecloud.authentication.QHVCAppAuth;
import com.qihoo.livecloud.play.RecordConfig;
import com.qihoo.livecloud.play.VideoRecordConfig;
import java.util.ArrayList;
import java.util.Arrays;
import com.qihoo.videocloud.api.QHVCNet;
import com.qihoo.videocloud.p2p.P2PServerHelper;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class QHVCPlayer implements IQHVCPlayerAdvanced, PlayerCallback {
    public static final float FLOAT_EPSINON = 0.05f;
    public static final float PLAYBACK_RATE_DEFAULT = 1.0f;

    private static final String TAG = "QHVCPlayer";

    /**
     * Values of mCurrentState. start() treats any value at or below STATE_IDLE as not ready, so
     * ERROR (-1), UNINIT (0) and IDLE (1) all return 1007 there; the numeric order of these
     * constants is relied on.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_UNINIT = 0;
    private static final int STATE_IDLE = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_STOP = 5;
    private static final int STATE_COMPLETED = 6;

    /**
     * Message codes for EventHandler. MSG_PLAYER_NOTIFY carries a PlayerMsg built from a native
     * callback; the others are sent by this class itself and handled in
     * EventHandler.handleMessage.
     */
    private static final int MSG_PLAYER_NOTIFY = 100;
    private static final int MSG_PLAYER_PREPARE = 101;
    private static final int MSG_PLAYER_PROGRESS_CHANGE = 102;
    private static final int MSG_PLAYER_COMPLETE = 103;
    private static final int MSG_PLAYER_CACHE = 104;
    private static final int MSG_PLAYER_INFO = 105;
    private static final int MSG_PLAYER_ERROR = 106;
    private static final int MSG_PLAYER_AUDIO_VOLUME_HEIGHT = 107;
    private static final int MSG_PLAYER_FIRST_SCREEN_SWITCH_RESOLUTION_CHECK = 108;
    private static final int MSG_PLAYER_AUTO_SWITCH_RESOLUTION_CHECK = 109;
    private static final int MSG_PLAYER_SWITCH_DO = 110;
    private static final int MSG_PLAYER_MONITOR_AV_SYNC = 111;
    private static final int MSG_PLAYER_CHECK_IF_TRIGGER_QUERY_SURFACE = 112;

    /**
     * Posted 60 s after live playback starts and re-posted by its own handler every
     * STATS_LIVE_DELAY, so live statistics are sent periodically until the handler is cleared.
     */
    private static final int MSG_STATS_LIVE = 200;

    private static final int DATA_SOURCE_TYPE_NONE = 0;
    private static final int DATA_SOURCE_TYPE_AUDIO = 1;
    private static final int DATA_SOURCE_TYPE_VIDEO = 2;

    private static final String VIDEO_FORMAT_H264 = "h264";
    private static final String VIDEO_FORMAT_H265 = "hevc";

    /**
     * Keys of the counters in mStatsMap. statsCount increments them and statsSessionStop reads
     * them back with the same literal strings, so a renamed key must be changed in both places.
     */
    private static final String KEY_STATS_AUTO_SWITCH_COUNT_INT = "sra";
    private static final String KEY_STATS_AUTO_SWITCH_FAILED_COUNT_INT = "sra_er";
    private static final String KEY_STATS_CREATE_NATIVE_INST_COUNT_INT = "seq";
    private static final String KEY_STATS_HAND_SWITCH_COUNT_INT = "srm";
    private static final String KEY_STATS_HAND_SWITCH_FAILED_COUNT_INT = "srm_er";
    private static final String KEY_STATS_RECORD_COUNT_INT = "rec";
    private static final String KEY_STATS_RECORD_FAILED_COUNT_INT = "rec_er";
    private static final String KEY_STATS_SEEK_COUNT_INT = "seek";
    public static final String KEY_STATS_SWITCH_FAILED_REASON_INT = "swi_er";

    // 切码率失败原因
    public static final int SWI_ERR_CLOSE_BY_USER = -1;
    public static final int SWI_ERR_INVALID_PARAM = -2;
    public static final int SWI_ERR_PAUSE = -3;
    public static final int SWI_ERR_SEEK = -4;
    public static final int SWI_ERR_STOP = -5;
    public static final int SWI_ERR_PLAYBACK_RATE = -6;
    public static final int SWI_ERR_OPEN_TIMEOUT = -7;
    public static final int SWI_ERR_SECOND_PLAYER_OPEN_FAILED = -8;
    /**
     * Used for every internal cancellation that is not caused by a direct user action, such as
     * playback completion, a pause while the second player opens, or a failed real switch.
     */
    public static final int SWI_ERR_OTHER = -100;

    /**
     * Native engine wrapper currently in use. switchResolutionDoImpl replaces it with the second
     * player's control, so it is read under mPlayerLock and should not be cached across calls.
     */
    private PlayerControl mPlayerControl;
    private String mObjTag = "";
    private QHVCSdkConfig mConfig;
    private Context mContext;

    private String mHlsReferer;

    /**
     * Parallel arrays from the multi-source setDataSource, one entry per resolution. mSourceIndex
     * is the one playing; mSourceIndexCache is the switch target and is copied into mSourceIndex
     * only when a switch actually completes.
     */
    private String mSourceRids[];
    private volatile int mSourceIndex;
    private volatile int mSourceIndexCache;
    private String mSource[];
    /**
     * Address actually opened by the engine: the scheduling result's main address, mSn when no
     * scheduling is needed, or the second player's address after a resolution switch.
     */
    private String mPlayUrl;
    //播放状态
    private volatile int mCurrentState = STATE_UNINIT;
    /**
     * Set by prepareAsync; the first packet arrival time and the first frame render time are
     * logged relative to it.
     */
    private long mStatBeginTick;
    //会话ID
    private String mSessionIdInitValue;
    /**
     * Guards mPlayerControl, mPlayerId and most native calls. It must be reentrant because start()
     * holds it while calling relayPlay, replayProxy and rtmpLive, which lock it again, and
     * release() holds it while calling stop().
     */
    private final ReentrantLock mPlayerLock = new ReentrantLock();
    // 来自调度返回
    private int mReturnProto = 8;
    private String mSign;
    private String mSn;
    /**
     * Default scheduling address; replaced by the SDK config's address in the constructor or by
     * the scheduleUrl option in setDataSource.
     */
    private String mScheduleUrl = "http://schedule.example/";
    /**
     * Encode type requested from scheduling; the schedule_encode_type option can only replace it
     * with "h264" or "h265".
     */
    private String mScheduleEncodeType = "h265";
    private PlayerSettings mPlayerSettings = null;
    /**
     * "audio", "video" or anything else; cStreamType maps these to 0, 1 and 2. The value "audio"
     * also lets the engine start without any surface.
     */
    private String mStreamType = "all";
    /**
     * Either 10 or 11. setDecoderMode only stores 11 when settings and device both allow hardware
     * decoding, and setUseHw builds hardware flags only when this is 11.
     */
    private int mDecodeMode = 10;
    /**
     * Whether hardware decoding is in use; set from the flags in setUseHw and from the engine in
     * reportPlayStart. While true, resolution switches are refused.
     */
    private volatile boolean mHwDecode = false;

    /**
     * Bit values matching the flags assembled in setUseHw: 1 for h264 and 2 for h265, so both
     * together give 3.
     */
    private final static int PLAYER_HW_FLAG_H264 = 1;
    private final static int PLAYER_HW_FLAG_H265 = 2;

    /**
     * Passed to setUseHwDecoderPriority with the flags; initPlayerSetting sets it to 0 when the
     * settings request ffmpeg hardware decoding.
     */
    private int mHwDecodeType = 1;
    /**
     * HEVC flag from the scheduling result and passed to openLivePlayer; when 1, play start also
     * reports info 2007/20004 and resumePlay reschedules after an HEVC failure.
     */
    private int mIsHevc = 0;
    private int mDelaySecond = 0;
    /**
     * Scaling mode used by getTransformMatrix: 0 fits the video inside the viewport, 1 covers it,
     * any other value stretches. The renderMode option accepts only 0 to 2.
     */
    private int mRenderMode = 0;
    /**
     * Applied to every new engine id through setPlayMode in setPlayerId, and to a second player
     * through setPlayerControlConfig.
     */
    private int mPlayMode = 1;
    private boolean mScreenOnWhilePlaying = false;      // 是否使播放器始终亮屏
    /**
     * Preview limit in ms sent to the engine when positive; the previewDuration option only
     * accepts it for live play.
     */
    private int previewDurationMillis = 0;
    //预览回放是否循环
    private int previewLoopTimes = -1;

    /**
     * When addToGroup is called before an engine exists the request is stored here and setPlayerId
     * replays it once the id is known.
     */
    private boolean mAddToGroup = false;
    private int mGroup = 0;
    /**
     * Set by the format-not-supported message so the init failure that follows is swallowed once
     * instead of being reported as a second error.
     */
    private boolean mFormatNotSupport = false;
    /**
     * True between a buffering start and the following stop in replayStatusUpdate; it decides
     * whether a status update is a start or a progress report.
     */
    private boolean mBufferingUpdate = false;
    private boolean mMute = false;
    /**
     * -1 means no transport was requested; the transport_protocol option only accepts 0, 1 or 2,
     * and the value is sent on each live or relay open.
     */
    private int mTransportProtocol = -1;
    /**
     * Guards mEventHandler, which release() and finalize() set to null; every send, post and
     * remove helper takes it and does nothing once the handler is gone.
     */
    private final ReentrantLock mHandlerLock = new ReentrantLock();
    /**
     * Last background flag passed to disableRender; setPlayerId reapplies it to each new engine,
     * and while true resolution switches are refused or aborted.
     */
    private boolean mInBackground = false;
    /**
     * Current playback rate. It is reapplied when audio becomes ready and after a resolution
     * switch, and it scales the manual switch look-ahead and the switch delay.
     */
    private float mPlayBackRate = 1.0f;
    /**
     * Start position in ms for on-demand opens. seekTo updates it, and a hardware decode failure
     * sets it to the current position so the software restart resumes there.
     */
    private int mSeekTo = 0;
    private boolean mSeekToAccurate = false;
    private boolean mIsSeek = false;

    /**
     * Direct buffer lent to the engine by startRecordAAC; onMessage later reads audio frames out
     * of it, so it is allocated once and never replaced.
     */
    private ByteBuffer mAACByteBuffer = null;
    private final int AAC_BUFFER_SIZE = 40 * 1024;        //40K
    //    handler 异步播放器状态。
    /** send msg to java handle */
    private EventHandler mEventHandler;
    private ListenerInfo mListenerInfo;
    /**
     * Created lazily by setDataSource; supplies local cache durations, p2p task data and p2p
     * cancellation through reflection.
     */
    private NetHelper mNetHelper;

    /**
     * Only created when the constructing thread has no looper and no main looper exists; release()
     * and finalize() quit it.
     */
    private HandlerThread mHandlerThread;
    /**
     * Every display ever passed to setDisplay, compared by identity; only mCurrentDisplay renders.
     */
    private LinkedList<ILiveCloudDisplay> mDisplayList = null;
    private ILiveCloudDisplay mCurrentDisplay;

    /** size of video */
    private int videoWidth;
    /**
     * Set from the size-change message, with the width already multiplied by the sample aspect
     * ratio when one is known.
     */
    private int videoHeight;

    /**
     * Set when a display arrives before an engine id exists, and by stop and resumePlay;
     * setPlayerId then gives the new id to the current display once and clears it.
     */
    private boolean firstSetDisplay = false;

    /**
     * Makes startRender run at most once per engine session; stop and resumePlay reset it, and
     * setDisplay starts a newly chosen display only if it is already set.
     */
    private boolean mFirstFrame = false;
    private PowerManager.WakeLock mWakeLock = null;
    /**
     * True when audio became ready with no video expected; the later video-ready message then only
     * starts rendering instead of entering PLAYING again.
     */
    private volatile boolean onlyAudioPlay = false;

    private volatile boolean videoReadyMsgReceive = false;
    private volatile boolean audioReadyMsgReceive = false;
    /**
     * 0 for live and 1 for on-demand, as tested by isLive and isVod.
     */
    private int mPlayType;
    /**
     * Viewport set by setSurfaceViewport; used by the GL stage and by getTransformMatrix for
     * snapshots.
     */
    private int mSurfaceX;
    private int mSurfaceY;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    /**
     * Surface the engine renders into. Its presence is the surface condition in
     * checkIfStartNativeEngine; in the GL path it wraps the GL stage's texture, otherwise the
     * app's texture.
     */
    private Surface mSurfaceRead = null;
    /** surface used in player */
    private SurfaceTextureEGLSurface mSurfaceTextureEGLSurface;
    private IQHVCPlayerAdvanced.SurfaceRenderListener mSurfaceRenderListener;
    /**
     * Last app texture given to setSurface; snapshot uses it to re-bind the app texture after
     * switching to the GL path.
     */
    private SurfaceTexture mSurfaceTextCache = null;
    /**
     * Argument of the previous setSurface call, used only to drop a second null in a row.
     */
    private SurfaceTexture mSurfaceTextureCheck = null;

    private volatile boolean isRecording;
    /**
     * Readiness flags that decide when checkIfStartNativeEngine may start the engine.
     */
    private PreStartStatus mPreStartStatus;

    public class PreStartStatus {
        /**
         * The engine starts only after prepareAsync was called and scheduling succeeded.
         * isNeedStartNativeEngine is cleared as soon as that happens, so it fires once per start.
         * The decode failure paths set isInternalReStart so readiness calls start() directly
         * instead of sending another prepared callback.
         */
        public volatile boolean isInternalReStart = false;  // 内部重启标志位
        public volatile boolean isNeedStartNativeEngine = true;
        public volatile boolean isScheduleSuc = false;
        public volatile boolean isCallPrepareAsync = false;
        public volatile boolean isAlreadySetSurface = false;

        private PreStartStatus() {
        }

        @Override
        public String toString() {
            return "PreStartStatus{" +
                    "isNeedStartNativeEngine=" + isNeedStartNativeEngine +
                    ", isScheduleSuc=" + isScheduleSuc +
                    ", isCallPrepareAsync=" + isCallPrepareAsync +
                    ", isAlreadySetSurface=" + isAlreadySetSurface +
                    '}';
        }
    }

    /**
     * Called from prepareAsync, the scheduling callback, setSurfaceSync and the surface query
     * message, in whatever order they arrive; only the call that completes every condition acts.
     * With a surface, or with no surface on an audio stream, it clears isNeedStartNativeEngine and
     * either restarts internally or, in PREPARING, posts MSG_PLAYER_PREPARE so the app's prepared
     * listener runs and the app calls start(). A video stream with no surface posts the surface
     * query message instead.
     */
    private void checkIfStartNativeEngine(String from) {
        if (mPreStartStatus.isCallPrepareAsync && mPreStartStatus.isScheduleSuc) {
            if (mPreStartStatus.isNeedStartNativeEngine) {
                if (mSurfaceRead != null) {
                    mPreStartStatus.isNeedStartNativeEngine = false;
                    // An internal restart after a decode failure skips the prepared callback and
                    // reopens the engine through start().
                    if (mPreStartStatus.isInternalReStart) {
                        mPreStartStatus.isInternalReStart = false;
                        PlayerLogger.i(TAG, mObjTag, "[" + from + "] checkIfStartNativeEngine -- internal restart");
                        start();
                    } else {
                        // Only a PREPARING player announces prepared; in any other state it only
                        // logs, with the flag already cleared.
                        if (mCurrentState == STATE_PREPARING) {
                            PlayerLogger.i(TAG, mObjTag, "[" + from + "] checkIfStartNativeEngine -- notify start native player engine");
                            sendMsg(MSG_PLAYER_PREPARE);
                        } else {
                            PlayerLogger.i(TAG, mObjTag, "[" + from + "] checkIfStartNativeEngine. mCurrentState = " + mCurrentState);
                        }
                    }
                } else {
                    // An audio stream type needs no surface, so the same start logic runs without
                    // one.
                    if (TextUtils.equals(mStreamType, "audio")) {
                        mPreStartStatus.isNeedStartNativeEngine = false;
                        if (mPreStartStatus.isInternalReStart) {
                            mPreStartStatus.isInternalReStart = false;
                            PlayerLogger.i(TAG, mObjTag, "[" + from + "] checkIfStartNativeEngine -- internal restart");
                            start();
                        } else {
                            if (mCurrentState == STATE_PREPARING) {
                                PlayerLogger.i(TAG, mObjTag, "[" + from + "] checkIfStartNativeEngine -- notify start native player engine");
                                sendMsg(MSG_PLAYER_PREPARE);
                            } else {
                                PlayerLogger.i(TAG, mObjTag, "[" + from + "] checkIfStartNativeEngine. mCurrentState = " + mCurrentState);
                            }
                        }
                    } else {
                        PlayerLogger.i(TAG, mObjTag, "[" + from + "] checkIfStartNativeEngine. surface = " + mSurfaceRead);
                        // Asks the handler to query the app for a surface; setSurface removes this
                        // message once a texture arrives.
                        sendMsg(MSG_PLAYER_CHECK_IF_TRIGGER_QUERY_SURFACE);
                    }
                }

            } else {
                PlayerLogger.i(TAG, mObjTag, "[" + from + "] checkIfStartNativeEngine. already notify start");
            }
        } else {
            PlayerLogger.i(TAG, mObjTag, "[" + from + "] checkIfStartNativeEngine. param not ready. "
                    + mPreStartStatus.toString() + " surface = " + mSurfaceRead);
        }
    }


    //设置用户filter的类型
    public final static int FILTER_MODE_USER = 0;
    public final static int FILTER_MODE_CLOUD = 1;

    private final static String JNI_START_LIVE_PARAM_SET_PACKET_CALLBACK = "start_live_param_set_packet_callback";
    private final static String JNI_RELAY_PARAM_SRC_OUTSIDE = "relay_param_src_outside";

    public final static String SESSION_ID_SUFFIX_SWITCH = "__switch";
    public final static String SESSION_ID_SUFFIX_HW_FAILED = "__hw_failed";
    public final static String SESSION_ID_SUFFIX_HEVC_FAILED = "__hevc_failed";
    private static boolean m264HwDecodeFailed = false;
    private static boolean m265HwDecodeFailed = false;
    private boolean mFailedHevcplayback = false;

    //播放器ID
    /**
     *  player instance handler.
     */
    private long mPlayerId = 0;
    private int bufferingEventNotifyDelayMS = 0;
    private boolean isBufferingEventNotify = false;
    private static final long STATS_LIVE_DELAY = 60000;

    private Runnable delayBufferingEventStartRunable = new Runnable() {
        @Override
        public void run() {
            PlayerLogger.i(TAG, mObjTag, "buffering start event. notify delay: " + bufferingEventNotifyDelayMS);
            isBufferingEventNotify = true;
            mListenerInfo.onBufferingEventStartSafeCall();
        }
    };

    private String mHttpHeader;
    private String mChannelId;
    private static volatile boolean mIsSetLent265SoPath = false;
    private boolean mFirstWriteStream = true;
    public AudioInfo mAudioInfo;
    public QHVCRecorderSDK mRecorderSDK;   //录像功能
    private IQHVCPlayerAdvanced.OnRecordListener mOnRecordListener;
    public QHVCPlayMonitor mPlayMonitor;
    public QHVCResolutionMgr mResolutionMgr;  // 分辨率调节监控
    private static final int AUTO_SWITCH_CHECK_DELAY = 3500;
    private static final String VERSION_2 = "2.5.3.21070801";
    private List<Runnable> mUseSwapSurfaceRunnables;
    private boolean mUseSwapSurface = false;
    private boolean mIsFirstFrame = false;

    /** Mark playing complete. */
    private volatile boolean isPlayComplete;
    private long mAverageBitrate = 0;
    private long mAverageFps = 0;
    public Map<String, Object> mMediaInfoMap = null;
    // 统计信息
    public Map<String, Object> mStatsMap = new Hashtable<String, Object>(); //统计信息集合

    private int mSrcOutSide = 0;

    // av diff statics
    private int avSyncStatisticsInterval = 1 * 1000;
    private int avSyncStatisticsDuration = 10 * 1000;
    private int avDiffWarningThreshold = 300;
    private long avSyncStatisticsStartTime = 0;
    private int avSyncLastAvDiff = 0;

    private String decryptKey;
    private int decryptType = 0;
    private int mEnableAnalyzeSei = 0;

    private volatile boolean isResolutionAdapt = false;// 是否支持分辨率自适应

    private volatile boolean mIsSwitchFastCheck = true; // 切码率，快速检查
    private volatile boolean mIsPrevSwitchFailed = false;// 上次切码率是否失败
    private int mLastIndexSwitchTryCount = 0;// 切码率下标尝试次数
    private volatile IQHVCPlayerAdvanced.QHVCSwitchResolutionListener switchResolutionListener;

    private boolean mUseHdRedord;
    private int mSarNum;
    private int mSarDen;
    private int mPropertyRotate;
    private float mBrightnessValue = 0.0f;
    private float mContrastValue = 1.0f;
    private float mSaturationValue = 1.0f;
    private boolean mUseFilter;
    private boolean mEnableUndistort;
    private int mDistortType;
    private Map<Integer, Integer> mDistorParam;
    private AtomicBoolean mSnapPausing = new AtomicBoolean(false);
    private AtomicBoolean mSnapSwithSurface = new AtomicBoolean(false);
    public boolean mReleasePlayer;
    private String mSessionId;
    private QHVCSubtitleManager mQHVCSubtitleManager = new QHVCSubtitleManager();
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    /**
     * Requires QHVCSdk's global config: returning early without it leaves the event handler,
     * listener holder and pre-start flags unset, so the config must be initialised before
     * constructing a player. mObjTag is the instance hash code, used to tell instances apart in
     * logs.
     */
    public QHVCPlayer(@NonNull Context context) {
        PlayerLogger.i(TAG, mObjTag = (super.hashCode() + ""), "QHVCPlayer construction");
        Version.check("2.0.3.0");
        ModuleVersion.setPlayerVersion(getVersion());

        mContext = context.getApplicationContext();
        setAppContext(mContext);

        // 获取配置文件
        mConfig = QHVCSdk.getInstance().getConfig();
        if (mConfig == null) {
            PlayerLogger.e(TAG, mObjTag, "global config not init!");
            return;
        }
        String scheduleUrl = mConfig.getScheduleUrl();
        if (!TextUtils.isEmpty(scheduleUrl)) {
            mScheduleUrl = scheduleUrl;
            PlayerLogger.i(TAG, mObjTag, "schedule url: " + mScheduleUrl);
        }

        // event handler(串行化回调)
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
            if (looper == null) {
                mHandlerThread = new HandlerThread("QHVCPlayerEventThread", Process.THREAD_PRIORITY_FOREGROUND);
                mHandlerThread.start();
                looper = mHandlerThread.getLooper();
            }
        }
        mEventHandler = new EventHandler(looper);

        // state listeners
        mListenerInfo = new ListenerInfo(this);

        // monitor
        mPlayMonitor = new QHVCPlayMonitor();
        mResolutionMgr = new QHVCResolutionMgr();

        mPreStartStatus = new PreStartStatus();
    }

    /**
     * Maps the stream type string to the engine value: "audio" gives 0, "video" gives 1, and
     * anything else, including the default "all", gives 2.
     */
    private int cStreamType() {
        int aligned;
        if (mStreamType.equals("audio")) {
            aligned = 0;
        } else if (mStreamType.equals("video")) {
            aligned = 1;
        } else {
            aligned = 2;
        }
        return aligned;
    }

    /**
     * Asks the scheduling service for a play address for the current session. Event 4 with
     * addresses stores the protocol, main address and HEVC flag, moves to PREPARING, marks
     * scheduling done and lets checkIfStartNativeEngine decide; event 5 moves to ERROR and posts
     * error 1001/10002 through the handler. Other events are only logged.
     */
    private void doPrepare(int prepareType) {
        Schedule.scheduleDoscheduling(mSessionId, mScheduleUrl, mDelaySecond, "0", null, 0,
                1, null, null, mSign, mScheduleEncodeType,
                "sd", mStreamType, new ScheduleCallBack() {
                    @Override
                    public void scheduleState(int event, int extra, String sid, ServerAddrs serverAddrs) {
                        PlayerLogger.i(TAG, mObjTag, "enent=" + event + " sid=" + sid + " serverAddress: " + (serverAddrs != null ? serverAddrs.toString() : " null"));
                        // 4: 调度成功，返回播放地址
                        if (event == 4 && serverAddrs != null) {
                            PlayerLogger.d(TAG, serverAddrs.toString());
                            mReturnProto = serverAddrs.getProto();
                            mPlayUrl = serverAddrs.getMainAddr();
                            mIsHevc = serverAddrs.getIsH265();
                            setCurState(STATE_PREPARING);
                            mPreStartStatus.isScheduleSuc = true;
                            if (mFailedHevcplayback) {
                                checkIfStartNativeEngine("scheduleSucCallback_FailedHevcplayback");
                            } else {
                                checkIfStartNativeEngine("scheduleSucCallback");
                            }

                        } else if (event == 5) {  // 调度失败
                            setCurState(STATE_ERROR);
                            sendMsg(MSG_PLAYER_ERROR, 1001, 10002);
                        }
                    }
                });
    }

    /**
     * Truncates the 64-bit engine id to int; listener callbacks receive this value, and most of
     * them are skipped while it is 0.
     */
    private int getHandle() {
        return (int) this.mPlayerId;
    }

    /**
     * Returns -1 without touching audioInfo when no engine is open.
     */
    private int getAudioInfo(AudioInfo audioInfo) {
        mPlayerLock.lock();
        try {
            if (mPlayerControl == null || mPlayerId == 0)
                return -1;
            return mPlayerControl.getAudioInfo(mPlayerId, audioInfo);
        } finally {
            mPlayerLock.unlock();
        }
    }

    /**
     * Returns -1 when no engine is open, otherwise the engine's answer.
     */
    private int getUseLent265dec() {
        mPlayerLock.lock();
        try {
            if(mPlayerId == 0)
                return -1;
            if(mPlayerControl == null)
                return -1;
            return mPlayerControl.getUseLent265dec(mPlayerId);
        } finally {
            mPlayerLock.unlock();
        }
    }

    private int getUseQy265dec() {
        mPlayerLock.lock();
        try {
            if(mPlayerId == 0)
                return -1;
            if(mPlayerControl == null)
                return -1;
            return mPlayerControl.getUseQy265dec(mPlayerId);
        } finally {
            mPlayerLock.unlock();
        }
    }

    /**
     * Opens the engine for a relayed stream. With mSrcOutSide 1 it passes the src-outside
     * parameter so the engine takes its data from writeStream. A zero id moves to ERROR and posts
     * 1002/10005; otherwise info 2000/20001 is posted and setPlayerId applies per-id state before
     * settings, key, callback, preview, transport, SEI and surface are configured and startLive
     * runs. start() already holds mPlayerLock here.
     */
    private void relayPlay() {
        mPlayerLock.lock();
        try {
            if (mPlayerControl == null) {
                return;
            }
            PlayerLogger.i("QHVCPlayer", mObjTag,"replay play. mIsHevc=" + mIsHevc + " srcOutSide=" + mSrcOutSide +" onPacketListener="+mListenerInfo.onPacketListener);
            HashMap<String, Object> srcStreamMap = null;
            if (mSrcOutSide == 1) {
                srcStreamMap = new HashMap<>();
                srcStreamMap.put("relay_param_src_outside", 1);
            }
            long id = mPlayerControl.openLivePlayer(0,0, mIsHevc, srcStreamMap);
            if (id == 0) {
                setCurState(STATE_ERROR);
                sendMsg(MSG_PLAYER_ERROR, 1002, 10005);
            } else {
                sendMsg(MSG_PLAYER_INFO, 2000, 20001);
                setPlayerId(id);
                if (mPlayerSettings != null) {
                    mPlayerControl.playerSetting(mPlayerSettings);
                }
                if (!TextUtils.isEmpty(decryptKey)) {
                    mPlayerControl.setDecryptKey(id, decryptKey, decryptType);
                }
                mPlayerControl.setCallback(this);
                if (previewDurationMillis > 0) {
                    mPlayerControl.setPreviewDuration(id, previewDurationMillis);
                }
                if(mTransportProtocol != -1){
                    mPlayerControl.setTransport(mTransportProtocol);
                }
                mPlayerControl.enableAnalyzeSei(id, mEnableAnalyzeSei);
                if (mSurfaceRead != null) {
                    mPlayerControl.setSurface("openLivePlayer_startNativePlayerEngine", id, mSurfaceRead);
                }

                HashMap<String, Object> config = null;
                // Packet callbacks are requested from the engine only when an OnPacketListener is
                // registered at open time.
                if(mListenerInfo.onPacketListener != null){
                    config = new HashMap<String, Object>();
                    config.put("start_live_param_set_packet_callback",1);
                }
                mPlayerControl.startLive(config);
            }
        } finally {
            mPlayerLock.unlock();
        }
    }

    /**
     * Opens an on-demand URL at seekTo ms, with accurate positioning when mSeekToAccurate is set,
     * and starts the progress timer first. setPlayerId, settings and callback are applied even for
     * id 0; the rest of the configuration and startLive happen only for a nonzero id. Exceptions
     * are only logged.
     */
    private void replay(int seekTo) {
        PlayerLogger.i("QHVCPlayer", mObjTag,"replay. seekTo="+seekTo);
        initTimer();
        mPlayerLock.lock();
        try {
            if (mPlayerControl == null) {
                return;
            }
            long id = mPlayerControl.openHls(mPlayUrl, 1, seekTo, true, mSeekToAccurate ? 1 : 0);
            setPlayerId(id);
            if (mPlayerSettings != null) {
                mPlayerControl.playerSetting(mPlayerSettings);
            }
            mPlayerControl.setCallback(this);
            if(id!=0){
                if (!TextUtils.isEmpty(decryptKey)) {
                    mPlayerControl.setDecryptKey(id, decryptKey, decryptType);
                }
                if (!TextUtils.isEmpty(mHlsReferer)) {
                    mPlayerControl.setReferer(id, mHlsReferer);
                }
                if(!TextUtils.isEmpty(mHttpHeader)){
                    mPlayerControl.setHttpHeader(id, mHttpHeader);
                }
                if (previewDurationMillis > 0) {
                    mPlayerControl.setPreviewDuration(id, previewDurationMillis);
                }
                mPlayerControl.enableAnalyzeSei(id, mEnableAnalyzeSei);
                if (mSurfaceRead != null) {
                    mPlayerControl.setSurface("openHls_startNativePlayerEngine", id, mSurfaceRead);
                }
                HashMap<String, Object> config = null;
                if(mListenerInfo.onPacketListener != null){
                    config = new HashMap<String, Object>();
                    config.put("start_live_param_set_packet_callback",1);
                }
                mPlayerControl.startLive(config);
            }
            PlayerLogger.i("QHVCPlayer", mObjTag,"open hls playerId="+id+" seekto="+seekTo);
        } catch(Exception e) {
            PlayerLogger.e("QHVCPlayer", e.getMessage());
        } finally {
            mPlayerLock.unlock();
        }
    }

    /**
     * Posting helpers run work on the event handler's thread; once release() has cleared the
     * handler they drop the work silently.
     */
    private void postMsg(Runnable runnable) {
        postDelayedMsg(runnable, 0);
    }

    private void postDelayedMsg(Runnable runnable, long delayedMs) {
        mHandlerLock.lock();
        try {
            if (mEventHandler != null) {
                mEventHandler.postDelayed(runnable, delayedMs);
            }
        } finally {
            mHandlerLock.unlock();
        }
    }

    /**
     * Runs the runnable before messages that are already queued; used to destroy the second player
     * ahead of pending switch work.
     */
    private void postAtFrontOfQueueMsg(Runnable runnable) {
        mHandlerLock.lock();
        try {
            if (mEventHandler != null) {
                mEventHandler.postAtFrontOfQueue(runnable);
            }
        } finally {
            mHandlerLock.unlock();
        }
    }

    /**
     * Tells switchResolutionStopInternal whether it may destroy the resolution manager inline or
     * must post the work to the handler thread.
     */
    private boolean isEventHandlerThread() {
        mHandlerLock.lock();
        try {
            if (mEventHandler != null && mEventHandler.getLooper() == Looper.myLooper()) {
                return true;
            }
            return false;
        } finally {
            mHandlerLock.unlock();
        }
    }

    /**
     * With a notify delay configured the start callback is deferred by that many ms and cancelled
     * if buffering stops first; for example a 500 ms delay and a 300 ms stall report neither start
     * nor stop.
     */
    private void internalBufferingEventStart() {
        if (bufferingEventNotifyDelayMS > 0) {
            postDelayedMsg(delayBufferingEventStartRunable, (long) bufferingEventNotifyDelayMS);
        } else {
            mListenerInfo.onBufferingEventStartSafeCall();
        }
    }

    /**
     * With a delay, stop is reported only if the deferred start actually fired, keeping start and
     * stop paired; the pending start runnable is removed in every case.
     */
    private void internalBufferingEventStop() {
        if (bufferingEventNotifyDelayMS > 0) {
            if (isBufferingEventNotify) {
                mListenerInfo.onBufferingEventStopSafeCall();
            }
            isBufferingEventNotify = false;
            removeHandlerCallback(delayBufferingEventStartRunable);
            return;
        }
        mListenerInfo.onBufferingEventStopSafeCall();
    }

    /**
     * With a delay, progress is forwarded only after the start callback has been delivered.
     */
    private void internalBufferingEventProgress(int progress) {
        if (bufferingEventNotifyDelayMS > 0) {
            if (isBufferingEventNotify) {
                mListenerInfo.onBufferingEventProgressSafeCall(progress);
            }
        } else {
            mListenerInfo.onBufferingEventProgressSafeCall(progress);
        }
    }

    private void removeHandlerMsg(int msgType) {
        mHandlerLock.lock();
        try {
            if (mEventHandler != null) {
                mEventHandler.removeMessages(msgType);
            }
        } finally {
            mHandlerLock.unlock();
        }
    }

    private void removeHandlerCallback(Runnable runnable) {
        mHandlerLock.lock();
        try {
            if (mEventHandler != null) {
                mEventHandler.removeCallbacks(runnable);
            }
        } finally {
            mHandlerLock.unlock();
        }
    }

    /**
     * Loads the named native libraries in advance so the first player does not have to.
     */
    public static void preLoad() {
        LocalSoLoadManager.getInstance().loadSo("transcore", "viewer", "ffmpeg", "jplayer");
    }

    public static String getNativeVersion() {
        return PlayerControl.getNativeVersion();
    }

    /**
     * Creates the engine wrapper if needed and, on every start, pushes user, channel, stream and
     * session ids to it; the session id changes after decode failures and switches, so this runs
     * before each open.
     */
    @SuppressLint("Wakelock")
    private void initPlayerControl(int playType) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "initPlayerControl playType=" + playTypeStr(playType));
        mPlayerLock.lock();
        try {
            if (mPlayerControl == null) {
                mPlayerControl = new PlayerControl();
            }
            mPlayerControl.setUid(this.mConfig.getUserId());
            mPlayerControl.setCid(this.mChannelId);
            mPlayerControl.setSN(this.mSn);
            mPlayerControl.setSid(this.mSessionId);
            // With mScreenOnWhilePlaying set, a single wake lock is kept in mWakeLock and acquired
            // if it is not already held.
            if (this.mScreenOnWhilePlaying) {
                if (this.mWakeLock == null) {
                    PowerManager pm = (PowerManager) this.mContext.getSystemService("power");
                    this.mWakeLock = pm.newWakeLock(10, getClass().getName());
                }
                if (!this.mWakeLock.isHeld()) {
                    this.mWakeLock.acquire();
                }
            }
        } catch (Exception e) {
            PlayerLogger.e("QHVCPlayer", e.getMessage());
        } finally {
            mPlayerLock.unlock();
        }
    }

    /**
     * Loads cloud control settings for the given mode; a null result keeps any earlier settings.
     * Cloud-mode filter values are accepted only inside the ranges setFilterValues also enforces.
     * An A/V warning threshold below 100 or a statistics duration below 3000 is rejected and the
     * defaults 300 and 10000 stay. The third argument carries the decodeMode option, and the
     * second carries the max_analyze_duration option, which overrides the analyze duration when
     * positive.
     */
    private void initPlayerSetting(int playType, int seekTo, int decryptable_type) {
        PlayerSettings settings = PlayerSettings.fromJsonStr(CloudControlManager.getInstance().getConfigJson(), playType);
        if (settings != null) {
            this.mPlayerSettings = settings;
        }
        if (this.mPlayerSettings != null) {
            if (this.mPlayerSettings.getFilter_enable() == 1 && this.mPlayerSettings.getFilter_mode() == 1){
                float brightness = this.mPlayerSettings.getFilter_brightness();
                float contrast = this.mPlayerSettings.getFilter_contrast();
                float saturation = this.mPlayerSettings.getFilter_saturation();
                // Example: brightness 0.4 is above 0.35, so the whole cloud filter is turned off
                // even if contrast and saturation are valid.
                if(brightness < -0.2f || brightness > 0.35f || contrast < 0.9f || contrast > 1.6f || saturation < 0.15f || saturation > 2.0f){
                    mUseFilter = false;
                }
                else {
                    mUseFilter = true;
                    mBrightnessValue = this.mPlayerSettings.getFilter_brightness();
                    mContrastValue = this.mPlayerSettings.getFilter_contrast();
                    mSaturationValue = this.mPlayerSettings.getFilter_saturation();
                }
            }
            if (this.mPlayerSettings.getAv_diff_warning_threshold() >= 100) {
                this.avDiffWarningThreshold = this.mPlayerSettings.getAv_diff_warning_threshold();
            } else {
                PlayerLogger.w("QHVCPlayer", mObjTag, "invalid av_diff_warning_threshold = "
                        + this.mPlayerSettings.getAv_diff_warning_threshold() + ", must > " + 100);
            }
            if (this.mPlayerSettings.getAv_sync_statistics_duration() >= 3000) {
                this.avSyncStatisticsDuration = this.mPlayerSettings.getAv_sync_statistics_duration();
            } else {
                PlayerLogger.w("QHVCPlayer", mObjTag, "invalid av_sync_statistics_duration = "
                        + this.mPlayerSettings.getAv_sync_statistics_duration() + ", must > " + 3000);
            }
            if (this.mPlayerSettings.getUse_ffmpeg_hw_decode() == 1) {
                this.mHwDecodeType = 0;
            }
        }
        // A requested 10 stays software; any other value asks setDecoderMode for 11, which it
        // grants only when hardware decoding is allowed.
        if (decryptable_type == 10) {
            setDecoderMode(10);
        } else {
            setDecoderMode(11);
        }

        if (seekTo > 0) {
            if (this.mPlayerSettings != null) {
                this.mPlayerSettings.setMax_analyze_duration(seekTo);
            }
        }
    }

    /**
     * On-demand streams never need scheduling; live ones need it only when a stream address is set
     * and the scheduler says so. setDataSource calls this after mPlayType and mSn are assigned.
     */
    private boolean isNeedSchedule() {
        boolean schedule = false;
        if (isVod()) {
            return false;
        }
        if (!TextUtils.isEmpty(this.mSn)) {
            schedule = Schedule.scheduleIsNecessary(this.mSn);
            PlayerLogger.i("QHVCPlayer", this.mObjTag, "need schedule=" + schedule);
        }
        return schedule;
    }

    private boolean isLive() {
        return this.mPlayType == 0;
    }

    private boolean isUseFilter(){
        return this.mUseFilter;
    }

    private boolean isVod() {
        return this.mPlayType == 1;
    }

    /**
     * Compares by reference, so an equal but different display object counts as new.
     */
    private boolean find(ILiveCloudDisplay display) {
        boolean exist = false;
        if (mDisplayList != null && mDisplayList.size() > 0) {
            synchronized (mDisplayList) {
                for (ILiveCloudDisplay item : mDisplayList) {
                    if (item == display) {
                        exist = true;
                        break;
                    }
                }
            }
        }
        return exist;
    }

    /**
     * Clears and drops the list; setDisplay creates a new one on its next call.
     */
    private void releaseDisplayList() {
        if (mDisplayList != null) {
            synchronized (mDisplayList) {
                if (mDisplayList != null) {
                    mDisplayList.clear();
                    this.mDisplayList = null;
                }
            }
        }
    }

    /**
     * Starts a single 1 s fixed-rate task unless one exists. In PLAYING it splits the packed
     * engine position into duration and progress and posts a progress message; in PLAYING or
     * PAUSED it posts the secondary cache percentage. The task cancels itself once the state is
     * ERROR. It runs on the Timer thread, so native reads take mPlayerLock and results reach
     * listeners through sendMsg.
     */
    private void initTimer() {
        if (this.mTimer == null) {
            PlayerLogger.i("QHVCPlayer", mObjTag,"initTimer");
            this.mTimer = new Timer();
        }
        if (this.mTimerTask == null) {
            this.mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mCurrentState == STATE_ERROR) {
                        PlayerLogger.d("QHVCPlayer", mObjTag,"drop run");
                        unInitTimer();
                        return;
                    }
                    if (mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSED) {
                        boolean vod = isVod();
                        if (vod) {
                            int duration;
                            if (mPlayerControl != null && mCurrentState == STATE_PLAYING) {
                                long info;
                                mPlayerLock.lock();
                                try {
                                    if (mPlayerControl != null) {
                                        info = mPlayerControl.getPosition();
                                    } else {
                                        info = 0;
                                    }
                                } finally {
                                    mPlayerLock.unlock();
                                }
                                if (info != 0) {
                                    // low 32 bits hold the duration, high 32 bits the progress
                                    duration = (int) info;
                                    // The progress is in the upper half; for example a packed
                                    // value of (12000L << 32) | 90000 gives progress 12000 and
                                    // duration 90000.
                                    int progress = (int) (info >> 32);
                                    if (duration > 0) {
                                        PlayerLogger.d("QHVCPlayer", mObjTag,"[" + Thread.currentThread().getName() + "] onProgressChange duration : " + duration + " progress : " + progress);
                                        sendMsg(MSG_PLAYER_PROGRESS_CHANGE, duration, progress);
                                        if(mPlayMonitor != null){
                                            mPlayMonitor.stat(QHVCPlayMonitor.STAT_PLAY_POSITION, duration, progress, null);
                                        }
                                    }
                                }
                            }
                            if (mPlayerControl != null) {
                                duration = getDuration();
                                int current = getCurrentPosition();
                                long cacheDuration = -1;
                                // The local cache duration from NetHelper is preferred; NetHelper
                                // itself falls back to the engine when it has no positive value.
                                if(mNetHelper != null){
                                    cacheDuration = mNetHelper.getCacheDuration();
                                } else{
                                    mPlayerLock.lock();
                                    try {
                                        if (mPlayerControl != null) {
                                            cacheDuration = mPlayerControl.getCacheDuration();
                                        }
                                    } finally {
                                        mPlayerLock.unlock();
                                    }
                                }

                                if (duration != 0 && current != 0 && cacheDuration > 0) {
                                    PlayerLogger.d("QHVCPlayer", mObjTag,"duration: " + duration + " current position: " + current + " cacheDuration: " + cacheDuration);
                                    // Example: current 30000 ms, cache 15000 ms and duration 60000
                                    // ms give (45000 * 100) / 60000 = 75; a cache reaching past
                                    // the end is clamped to 100.
                                    int sencondaryCache = ((current + (int) cacheDuration) * 100) / duration;
                                    if (sencondaryCache > 100) {
                                        sencondaryCache = 100;
                                    }
                                    sendMsg(MSG_PLAYER_CACHE, sencondaryCache, 0);
                                    if(mPlayMonitor != null){
                                        mPlayMonitor.stat(QHVCPlayMonitor.STAT_CACHE_SIZE, (int) cacheDuration, 0, null);
                                    }
                                }
                            }
                        }
                        return;
                    }
                }
            };
            try {
                this.mTimer.scheduleAtFixedRate(this.mTimerTask, 0, 1000);
            } catch (Exception e) {
                Logger.w("QHVCPlayer", mObjTag,"initTimer scheduleAtFixedRate exception = " + e.getMessage());
            }
        }
    }

    /**
     * Runs right after each engine open and applies state that must follow a new id: mute,
     * hardware decode priority, disabled third-party HEVC decoders, stream type, the pending
     * display handle, the background flag, a deferred group join and the play mode. mPlayerId is
     * assigned before the Lent decoder call because that call is given mPlayerId rather than the
     * argument.
     */
    private void setPlayerId(long playerId) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "setPlayerId playerId=" + playerId);
        mPlayerLock.lock();
        try {
            if (mPlayerControl != null) {
                mPlayerControl.setPlayerId(playerId);

                PlayerLogger.i("QHVCPlayer", mObjTag, "setPlayerId mMute= " + mMute);
                mPlayerControl.setMute(mMute);
            }
            setUseHw(mPlayerControl, mSessionId);
            mPlayerId = playerId;
            setUseQy265dec(mPlayerControl, playerId, false); 
            setUseLent265dec(mPlayerControl, mPlayerId, false); 
            mPlayerControl.setStreamType(cStreamType());
        } finally {
            mPlayerLock.unlock();
        }

        // A display set before this id existed receives the handle now, once.
        if (firstSetDisplay) {  
            if (mCurrentDisplay != null) {
                mCurrentDisplay.setHandle(mPlayerId);
            }
            firstSetDisplay = false;
        }

        try {
            // Reapplies the last background flag to the new engine; failures are only logged.
            disableRender(mInBackground);
        } catch (IllegalStateException e) {
            Logger.e("QHVCPlayer", e.getMessage());
        }

        if (mAddToGroup) {
            mAddToGroup = false;
            addToGroup(mGroup);
        }
        
        setPlayMode(mPlayMode);
    }
    
    private void setAppContext(Context context) {
        PlayerControl.setAppContext(context);
    }

    private void setPreviewDurationMillis(int previewDurationMillis) {
        this.previewDurationMillis = previewDurationMillis;
    }

    /**
     * Assigns the volatile state first so other threads see it at once, then logs a readable name;
     * unknown values are logged as UNINIT.
     */
    private void setCurState(int state) {
        mCurrentState = state;

        String curStateStr;
        switch (mCurrentState) {
        case STATE_UNINIT:
            curStateStr = "UNINIT";
            break;
        case STATE_IDLE:
            curStateStr = "IDLE";
            break;
        case STATE_PREPARING:
            curStateStr = "PREPARING";
            break;
        case STATE_STOP:
            curStateStr = "STOP";
            break;
        case STATE_COMPLETED:
            curStateStr = "COMPLETED";
            break;
        case STATE_PLAYING:
            curStateStr = "PLAYING";
            break;
        case STATE_PAUSED:
            curStateStr = "PAUSED";
            break;
        case STATE_ERROR:
            curStateStr = "ERROR";
            break;
        default:
            curStateStr = "UNINIT";
            break;
        }
        PlayerLogger.i("QHVCPlayer", mObjTag, "CurState=" + curStateStr);
    }

    private void sendMsg(int msg) {
        sendMsg(msg, 0, 0, null);
    }

    private void sendMsgDelayed(int msg, long delay) {
        mHandlerLock.lock();
        try {
            if (mEventHandler != null) {
                mEventHandler.sendEmptyMessageDelayed(msg, delay);
            }
        } finally {
            mHandlerLock.unlock();
        }
    }

    /**
     * Starts from software (10) and stores the requested mode only when settings enable hardware
     * decoding and the device allows h264 or h265. Example: a request for 11 with use_hw_decode 0
     * stays 10; a request for 10 always results in 10.
     */
    private void setDecoderMode(int mode) {
        mDecodeMode = 10;
        if (mPlayerSettings != null) {
            if (mPlayerSettings.getUse_hw_decode() == 1) {
                boolean enabledH264 = GPWebrtcSettings.getInstance().getEnableLiveHwDecodeH264()
                        != 0;
                boolean enabledH265 = GPWebrtcSettings.getInstance().getEnableLiveHwDecodeH265()
                        != 0;
                if (enabledH264 || enabledH265) {
                    mDecodeMode = mode;
                }
            }
        }
    }
    
    /**
     * Returns 1007 while no engine id exists; setPlayerId calls it after each open so the mode
     * from the playMode option reaches every new engine.
     */
    private int setPlayMode(int playMode) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "setPlayMode mode=" + playMode);

        mPlayerLock.lock();
        try {
            if (mPlayerId == 0 || mPlayerControl == null) {
                PlayerLogger.w("QHVCPlayer", mObjTag, "player not init.");
                return 1007;
            }
            
            mPlayerControl.setPlayMode(mPlayMode);
        } finally {
            mPlayerLock.unlock();
        }
        
        return 0;
    }

    
    /**
     * Returns a rotated copy and recycles the source when a new bitmap was created, so callers
     * must use only the returned bitmap; a rotation of 0 returns the input unchanged.
     */
    private Bitmap rotaingBitmap(int rotate, Bitmap bitmap) {
        boolean deleteBmp = false;
        Bitmap result = bitmap;
        if (rotate != 0) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "rotaing bitmap. rotate=" + rotate);
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                    true);
            deleteBmp = (result != bitmap);
            if (deleteBmp && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        return result;
    }

    /**
     * Called when playback enters PLAYING and again when the GL stage shows its first frame; while
     * a GL stage exists without a frame it only waits, so info 2001 follows the visible frame. It
     * then records hardware use, sends the pixel format stat, schedules live statistics or, for
     * adaptive on-demand play, the switch checks, and starts A/V sync monitoring. Queued
     * swap-surface runnables run and are cleared in both cases.
     */
    private void reportPlayStart() {

        if (mSurfaceTextureEGLSurface != null && !mSurfaceTextureEGLSurface.isFirstFrameAvailable()) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer reportPlayStart wait");
        } else {
            mPlayerLock.lock();
            try {
                if (mPlayerControl != null) {
                    if (mPlayerControl.getUseHwDecoder() == 1) {
                        mHwDecode = true;
                    } else {
                        mHwDecode = false;
                    }
                }
            } finally {
                mPlayerLock.unlock();
            }

            mListenerInfo.onInfoSafeCall(2001, 20001);

            PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer reportPlayStart mCallback.onInfo");

            mMediaInfoMap = getMediaInformation();
            if (!TextUtils.isEmpty(mSessionId)) {
                Object m = mMediaInfoMap.get("video_decode_pix_format");
                if (m != null && m instanceof String) {
                    String vdec_pix_fmt = (String) m;
                    if (!TextUtils.isEmpty(vdec_pix_fmt)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("vdec_pix_fmt=");
                        sb.append(vdec_pix_fmt);
                        Stats.notifyCommonStat(mSessionId, "video_format", 412, 0, sb.toString());
                    }
                }
            }

            if (isLive()) {
                // Removing first keeps a single pending statistics message when play start is
                // reported more than once.
                removeHandlerMsg(MSG_STATS_LIVE);
                sendMsgDelayed(MSG_STATS_LIVE, STATS_LIVE_DELAY);
            } else if (isVod() && isResolutionAdapt) {

                int switch_buffering_first = 0;
                if (mPlayerSettings != null) {
                    switch_buffering_first = mPlayerSettings.getSwitch_buffering_first();
                }

                PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer send msg for first screen switch resolution check. " +
                        "switch_buffering_first = " + switch_buffering_first);

                // Example: switch_buffering_first 2000 runs the first-screen check at 2000 ms and
                // the periodic check at 5500 ms; with 0 only the periodic check is scheduled, at
                // 3500 ms.
                if (switch_buffering_first != 0) {
                    sendMsgDelayed(MSG_PLAYER_FIRST_SCREEN_SWITCH_RESOLUTION_CHECK, switch_buffering_first);
                    sendMsgDelayed(MSG_PLAYER_AUTO_SWITCH_RESOLUTION_CHECK, switch_buffering_first + AUTO_SWITCH_CHECK_DELAY);
                } else {
                    sendMsgDelayed(MSG_PLAYER_AUTO_SWITCH_RESOLUTION_CHECK, AUTO_SWITCH_CHECK_DELAY);
                }
            }

            sendMsg(MSG_PLAYER_MONITOR_AV_SYNC);
        }

        if (mUseSwapSurfaceRunnables != null) {
            for (Runnable mUseSwapSurfaceRunnable : mUseSwapSurfaceRunnables) {
                mUseSwapSurfaceRunnable.run();
            }
            mUseSwapSurfaceRunnables.clear();
        }
    }

    /**
     * Restart after the engine reports failed HEVC playback: a new session id with the hevc-failed
     * suffix, fresh display and first-frame state, and mFailedHevcplayback set. Only an HEVC
     * stream is rescheduled; the caller has already set isInternalReStart, so the scheduling
     * callback leads to start().
     */
    private void resumePlay() {
        PlayerLogger.i("QHVCPlayer", mObjTag, "resume play h264 mIsHevc=" + mIsHevc);
        mSessionId = mSessionIdInitValue + "__hevc_failed";
        statsSessionStart(mSessionId);
        firstSetDisplay = true;
        mFirstFrame = false;
        mFailedHevcplayback = true;
        if (mIsHevc == 1) {
            doPrepare(1);
        }
    }

    /**
     * Hands the surface to the engine under mPlayerLock, then, for a non-null surface, re-checks
     * readiness; this is how a surface arriving after prepareAsync completes preparation. It is
     * also called from GL stage callbacks.
     */
    private void setSurfaceSync(String method, long playerId, Surface surface) {
        mPlayerLock.lock();
        try {
            JPlayer.setSurface(method, playerId, surface);
        } finally {
            mPlayerLock.unlock();
        }

        if (surface != null) {
            checkIfStartNativeEngine("setSurfaceSync");
        }
    }

    /**
     * Tracks buffering from status updates where user 1 means buffering and 0 means it ended. The
     * first update with 1 starts buffering and later ones report progress
     * framePts*100/bufferingPts, clamped to 100; for example 1500 and 3000 give 50. The stop after
     * a seek also delivers seek complete, which is why seekTo sets mIsSeek.
     */
    private void replayStatusUpdate(long framePts, long bufferingPts, int status) {
        int progress = 0;
        if (status == 1 && mBufferingUpdate) {
            if (bufferingPts > 0 && framePts > 0) {
                progress = (int) ((framePts * 100) / bufferingPts);
            }
            progress = (progress > 100) ? 100 : progress;
            PlayerLogger.v("QHVCPlayer", mObjTag, "buffering event. progress: " + progress);
            
            internalBufferingEventProgress(progress);
            
        } else if (status == 1) {
        	
            mBufferingUpdate = true;
            PlayerLogger.i("QHVCPlayer", mObjTag, "buffering event. START");

            if(mPlayMonitor != null){
            	mPlayMonitor.stat(QHVCPlayMonitor.STAT_PLAYER_BUFFERING, 0, 0, null);
            }
            
            internalBufferingEventStart();
        }

        if (status == 0 && mBufferingUpdate) {
        	
            mBufferingUpdate = false;
            PlayerLogger.i("QHVCPlayer", mObjTag, "buffering event. STOP");

            if(mPlayMonitor != null){
            	mPlayMonitor.stat(QHVCPlayMonitor.STAT_PLAYER_BUFFERING, 1, 0, null);
            }
            
            internalBufferingEventStop();
            
			if(mIsSeek){
				mIsSeek = false;
				mListenerInfo.onSeekCompleteSafeCall();
			}
		}
    }

    /**
     * Adds the p2p vendor for this address to the session statistics, when NetHelper reports one,
     * before opening the on-demand stream at dstMode ms.
     */
    private void replayProxy(int dstMode) {
        if (mNetHelper != null) {
            String p2pVendor = mNetHelper.getP2pVendorByUrl(mSn);
            if (!TextUtils.isEmpty(p2pVendor)) {
                Map<String, String> extMap = new HashMap<String, String>();
                extMap.put("p2p_key", p2pVendor);
                Stats.notifyAddExtParams(mSessionId, extMap);
            }
        }
        replay(dstMode);
    }

    /**
     * Opens the live address. Info 2000/20001 is posted and setPlayerId, settings and callback are
     * applied even for id 0; the remaining configuration and startLive only for a nonzero id.
     * start() already holds mPlayerLock.
     */
    private void rtmpLive() {
        
        PlayerLogger.i("QHVCPlayer", mObjTag, "rtmpLive");

        mPlayerLock.lock();
        try {
            if (mPlayerControl != null) {
                long playerId = mPlayerControl.openVideoUrl(mPlayUrl);
                PlayerLogger.i("QHVCPlayer", mObjTag, "openVideoUrl playerId : " + playerId);
                sendMsg(MSG_PLAYER_INFO, 2000, 20001);
                setPlayerId(playerId);

                if (mPlayerSettings != null) {
                    mPlayerControl.playerSetting(mPlayerSettings);
                }

                mPlayerControl.setCallback(this);

                if (playerId != 0) {
                    if (!TextUtils.isEmpty(decryptKey)) {
                        mPlayerControl.setDecryptKey(playerId, decryptKey, decryptType);
                    }
                    if (previewDurationMillis > 0) {
                        mPlayerControl.setPreviewDuration(playerId, previewDurationMillis);
                    }
                    if(mTransportProtocol != -1) {
                    	mPlayerControl.setTransport(mTransportProtocol);
                    }
                    if (!TextUtils.isEmpty(mHttpHeader)) {
                        mPlayerControl.setHttpHeader(playerId, mHttpHeader);
                    }
                    mPlayerControl.enableAnalyzeSei(playerId, mEnableAnalyzeSei);
                    if (mSurfaceRead != null) {
                        mPlayerControl.setSurface("openVideoUrl_startNativePlayerEngine", playerId, mSurfaceRead);
                    }

                    HashMap<String, Object> params = null;
                    if(mListenerInfo.onPacketListener != null){
                        params = new HashMap<String, Object>();
                        params.put("start_live_param_set_packet_callback", 1);
                    }
                    mPlayerControl.startLive(params);   
                }
            }
        } finally {
            mPlayerLock.unlock();
        }
    }

    /**
     * Builds hardware decoder flags only in decode mode 11, each codec contributing its bit when
     * the device allows it and it has not already failed in this process (the static failure flags
     * set on a hardware decoder error). Example: both allowed but h265 failed earlier gives 0b1.
     * mHwDecode, the decode statistic and the engine priority are updated only when a control is
     * given.
     */
    private void setUseHw(PlayerControl playerControl, String sessionId) {

        String packageName = "";
        try {
            packageName = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        PlayerLogger.d("QHVCPlayer", mObjTag, "packageName=" + packageName);

        // bit 0: h264 hardware decoding, bit 1: h265 hardware decoding
        int flags = 0;
        if (mDecodeMode == 11) {
            boolean enableH264 = GPWebrtcSettings.getInstance().getEnableLiveHwDecodeH264()
                    != 0;
            if (enableH264) {
                if (m264HwDecodeFailed) {
                    PlayerLogger.w("QHVCPlayer", mObjTag, "app lifecycle h264 already hw decode failed. not try");
                } else {
                    flags |= 0x01;
                }
            } else {
                PlayerLogger.w("QHVCPlayer", mObjTag, "device in h264 blacklist. " + Build.BRAND + "_" + Build.MODEL);
            }

            boolean enableH265 = GPWebrtcSettings.getInstance().getEnableLiveHwDecodeH265()
                    != 0;
            if (enableH265) {
                if (m265HwDecodeFailed) {
                    PlayerLogger.w("QHVCPlayer", mObjTag, "app lifecycle h265 already hw decode failed. not try");
                } else {
                    flags |= 0x02;
                }
            } else {
                PlayerLogger.w("QHVCPlayer", mObjTag, "device in h265 blacklist. " + Build.BRAND + "_" + Build.MODEL);
            }

        }

        PlayerLogger.i("QHVCPlayer", mObjTag, "hw decode flag: 0b" + Integer.toBinaryString(flags));
        if (null != playerControl) {
            if (!TextUtils.isEmpty(sessionId)) {
                Stats.notifyCommonStat(sessionId,
                        "decodemd", 402, 0, "b_hwdecode=" + (flags != 0 ? "1" : "0"));
            }
            
            mHwDecode = (flags != 0);
            playerControl.setUseHwDecoderPriority(flags, mHwDecodeType, packageName);
        }
    }

    /**
     * The flag stays 0 unless overwriteFlag is set; then the setting's value is kept only when the
     * device supports the decoder, and otherwise a download is started and 0 is sent.
     */
    private void setUseQy265dec(PlayerControl ctrl, long playerId, boolean overwriteFlag) {
        if (playerId == 0 || ctrl == null) {
            return;
        }

        int flag = 0;
        if(overwriteFlag) {
	        if (mPlayerSettings != null) {
	            flag = mPlayerSettings.getUse_qy265dec();
	            if(flag != 0) { 
	                boolean result = QHVCQyCodec.supportQy265dec(mContext);
	                flag = (result ? 1 : 0); 
	                if(!result) {
	                    QHVCQyCodec.downloadAndInstall(mContext);
	                }
	            }
	        }
        }
        PlayerLogger.i("QHVCPlayer", mObjTag, "setUseQy265dec playerId: " + playerId + " flags: " + flag);
        mPlayerLock.lock();
        try {
            if (playerId != 0) {
                mPlayerControl.setUseQy265dec(playerId, flag);
            }
        } finally {
            mPlayerLock.unlock();
        }
    }
    
    /**
     * Same flag rule as setUseQy265dec, but only flag 1 reaches the engine. The decoder library
     * path is set once per process through the static mIsSetLent265SoPath, from the APK install
     * path or from the plugin directory.
     */
    private void setUseLent265dec(PlayerControl ctrl, long playerId, boolean overwriteFlag) {
        if (playerId == 0 || ctrl == null) {
            return;
        }

        int flag = 0;
        if(overwriteFlag) {
	        if (mPlayerSettings != null) {
	            flag = mPlayerSettings.getUse_lent265decode();
	            if(flag != 0) { 
	                boolean result = QHVCLentCodec.supportLent265dec(mContext);
	                flag = (result ? 1 : 0); 
	                if(!result) {
	                    QHVCLentCodec.downloadAndInstall(mContext);
	                }
	            }
	        }
        }
        PlayerLogger.i("QHVCPlayer", mObjTag, "setUseLent265dec playerId: " + playerId + " flags: " + flag);
        mPlayerLock.lock();
        try {
            if (playerId != 0 && flag == 1) {
            	if (!mIsSetLent265SoPath){
					if(QHVCLentCodec.isLentSoInApk(mContext)) {
						String soDirPath = QHVCLentCodec.getLentSoInstallPath(mContext);
						if(!TextUtils.isEmpty(soDirPath)){
						    mPlayerControl.setUseLent265SoPath(playerId, soDirPath);
						    mIsSetLent265SoPath = true;
						}
					}else{
						String soDirPath = QHVCLentCodec.getPluginDir() + "lenthevcdec" + File.separator;
					    mPlayerControl.setUseLent265SoPath(playerId, soDirPath);
					    mIsSetLent265SoPath = true;
					}
            	}

                mPlayerControl.setUseLent265dec(playerId, flag);
            }
        } finally {
            mPlayerLock.unlock();
        }
    }

    /**
     * Captures from the GL stage, which renders the current frame into a bitmap. The bitmap is
     * transformed with getTransformMatrix so it matches the on-screen layout, and both success and
     * error are delivered through the event handler so the listener runs on its thread.
     */
    private void snapshotWithSwapSurface(@NonNull final QHVCSnapshotListener snapshotListener) {
        if (mCurrentState != STATE_PLAYING
                && mCurrentState != STATE_PAUSED) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "snapshot egl_surface state=" + mCurrentState);
            snapshotListener.onError(
                    1007,
                    "\u5f53\u524d\u64ad\u653e\u5668\u72b6\u6001\u65e0\u6548");
            return;
        }

        if (mSurfaceTextureEGLSurface != null) {
            mSurfaceTextureEGLSurface.snapshot(new SurfaceTextureEGLSurface.
                    SurfaceTextureSnapshotListener() {
                @Override
                public void onError(final int errCode, final String errMsg) {
                    PlayerLogger.i("QHVCPlayer", mObjTag, "snapshot egl_surface err=" + errCode
                            + ", msg=" + errMsg);

                    postMsg(new Runnable() {
                        @Override
                        public void run() {
                            snapshotListener.onError(errCode, errMsg);
                        }
                    });
                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    PlayerLogger.i("QHVCPlayer", mObjTag, "snapshot egl_surface bitmap=" + bitmap);

                    long beginTime = System.currentTimeMillis();
                    Matrix transform = null;
                    if (mCurrentDisplay != null && mCurrentDisplay instanceof View) {
                        transform = getTransformMatrix((View)mCurrentDisplay);
                    }else {
                        transform = getTransformMatrix(null);
                    }
                    if (transform != null) {
                        bitmap = Bitmap.createBitmap(bitmap,
                                0, 0, bitmap.getWidth(), bitmap.getHeight(), transform, true);
                    }

                    PlayerLogger.d("QHVCPlayer", mObjTag, "snapshot egl_surface transform bitmap="
                            + bitmap
                            + ", time=" + (System.currentTimeMillis() - beginTime));

                    PlayerLogger.d("QHVCPlayer", mObjTag, "snapshot egl_surface scale bitmap="
                            + bitmap
                            + ", time=" + (System.currentTimeMillis() - beginTime));

                    final Bitmap bitmapFinal = bitmap;
                    postMsg(new Runnable() {
                        @Override
                        public void run() {
                            snapshotListener.onSuccess(bitmapFinal);
                        }
                    });
                }
            });

            //手动刷新一次
            if (mCurrentState == STATE_PAUSED) {
                // A paused player produces no new frames, so a frame-available is forced to make
                // the stage render and capture.
                mSurfaceTextureEGLSurface.onFrameAvailable(mSurfaceTextCache);
            }
        }else {
            PlayerLogger.i("QHVCPlayer", mObjTag, "snapshot egl_surface not support");
            snapshotListener.onError(
                    1007,
                    null);
        }
    }

    /**
     * Works only when the current display is a TextureView. It reads a bitmap at the video size,
     * swapped for 90 or 270 degree rotation (a 1920x1080 stream rotated 90 is read as 1080x1920),
     * rotates it by the stream rotation and posts success. A false return lets snapshot fall back
     * to the GL stage.
     */
    private boolean snapshotWithTextureView(@NonNull final QHVCSnapshotListener snapshotListener) {
        if (mCurrentDisplay != null && mCurrentDisplay instanceof TextureView) {

            int cropWidth = videoWidth;
            int cropHeight = videoHeight;

            int rotate = getPropertyRotate();
            PlayerLogger.i("QHVCPlayer", mObjTag,
                    "snapshot video source rotate=" + rotate);

            if (rotate == 90 || rotate == 270) {
                cropWidth = videoHeight;
                cropHeight = videoWidth;
            }

            TextureView textureView = ((TextureView)mCurrentDisplay);

            long beginTime = System.currentTimeMillis();
            Bitmap bitmap = textureView.getBitmap(cropWidth, cropHeight);

            if (bitmap != null) {
                bitmap = rotaingBitmap(rotate, bitmap);

                PlayerLogger.i("QHVCPlayer", mObjTag,
                        "snapshot texture_view bitmap=" + bitmap
                                + ", time=" + (System.currentTimeMillis() - beginTime));

                if (bitmap != null) {
                    final Bitmap bitmapFinal = bitmap;
                    postMsg(new Runnable() {
                        @Override
                        public void run() {
                            snapshotListener.onSuccess(bitmapFinal);
                        }
                    });

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lends the 40 KB buffer to the engine for AAC frames; without an open engine only the buffer
     * is allocated.
     */
    private void startRecordAAC() {
        PlayerLogger.i("QHVCPlayer", mObjTag, "startRecordAAC");
        if (mAACByteBuffer == null) {
            mAACByteBuffer = ByteBuffer.allocateDirect(1024 * 40);
        }
        try {
            if (mPlayerControl != null && mPlayerId != 0) {
                mPlayerControl.startRecordAAC(mAACByteBuffer, 40 * 1024, System.currentTimeMillis());
            }
        } catch (Exception e) {
            PlayerLogger.e("QHVCPlayer", e.getMessage());
        }
    }

    /**
     * Increments an Integer counter, starting at 1 for a key not seen yet.
     */
    private void statsCount(String name) {
        if (mStatsMap == null) {
            return;
        }

        Integer count = (Integer)mStatsMap.get(name);
        if (count != null) {
            Integer val = ++count;
            mStatsMap.put(name, val);
        }else {
            mStatsMap.put(name, 1);
        }
    }


    /**
     * Sent every 60 s during live play. Bitrate and frame rate from media info fall back to the
     * averages reported by onUpdateStatus when missing or zero, with the average bitrate divided
     * by 1000 (1500000 becomes 1500); the size falls back to 0x0. With no media information only
     * the bare statistic is sent.
     */
    private void statsLiveFixedTime() {
        HashMap<String, String> params = new HashMap<>();

        Map<String, Object> mediaInfo = getMediaInformation();
        if (mediaInfo != null && !mediaInfo.isEmpty()) {
            //码率
            Integer mediaVbr = (Integer)mediaInfo.get("bitrate");
            if (mediaVbr != null && mediaVbr > 0) {
                params.put("vbr", mediaVbr.toString());
            }else {
                params.put("vbr", Long.toString(mAverageBitrate / 1000));
            }

            //音频码率
            Integer mediaAbr = (Integer)mediaInfo.get("audio_bitrate");
            if (mediaAbr != null && mediaAbr > 0) {
                params.put("abr", mediaAbr.toString());
            }else {
                params.put("abr", "0");
            }

            //实时帧率
            Integer mediaFps = (Integer)mediaInfo.get("video_fps");
            if (mediaFps != null && mediaFps > 0) {
                params.put("fps", mediaFps.toString());
            }else {
                params.put("fps", Long.toString(mAverageFps));
            }

            //宽
            Integer mediaWidth = (Integer)mediaInfo.get("video_width");
            //高
            Integer mediaHeight = (Integer)mediaInfo.get("video_height");

            if (mediaWidth != null && mediaHeight != null) {
                params.put("wh", mediaWidth.toString() + "x" + mediaHeight.toString());
            }else {
                params.put("wh", "0x0");
            }

            //解码器
            String codec = (String)mediaInfo.get("video_format");
            if (codec != null) {
                params.put("codec", codec);
            }else {
                params.put("codec", "");
            }
        }

        Stats.notifyCommonStat(
                mSessionId, "live_info", 411, 0, params);
    }


    /**
     * Opens a statistics session carrying the SDK and native versions; called with each new
     * session id, including the suffixed ids used after switches and decode failures.
     */
    private void statsSessionStart(@NonNull String sessionId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("module", "player");
        params.put("sdk_ver", getVersion());
        params.put("so_ver", getNativeVersion());

        Stats.sessionStart(sessionId, mConfig.getUserId(), mChannelId, mConfig.getNetworkType(), mSn, params);
    }

    /**
     * Static so it can close any session, not only the current one. Each media and counter value
     * becomes a string with a "0" default; with isBackground true, as release() passes, seq is
     * sent as "last". The switch failure reason is removed after being read so it is reported
     * once, unless the map refuses removal.
     */
    public static void statsSessionStop (@NonNull String sessionId,
                                         boolean isBackground,
                                         boolean isHWDecoder,
                                         Map<String, Object> media,
                                         Map<String, Object> stats,
                                         long averageBitrate,
                                         long averageFps) {

        HashMap<String, String> params = new HashMap<>();

        if (media != null) {
            //当前媒体流时长
            Object mediaDuration = media.get("video_duration");
            if (mediaDuration != null && mediaDuration instanceof Integer) {
                params.put("du", mediaDuration.toString());
            }else {
                params.put("du", "0");
            }
            //视频码率
            Object mediaVbr = media.get("bitrate");
            if (mediaVbr != null && mediaVbr instanceof Integer && ((Integer) mediaVbr) > 0) {
                params.put("vbr", mediaVbr.toString());
            }else {
                params.put("vbr", Long.toString(averageBitrate / 1000));
            }

            //音频码率
            Object mediaAbr = media.get("audio_bitrate");
            if (mediaAbr != null && mediaAbr instanceof Integer && ((Integer) mediaAbr) > 0) {
                params.put("abr", mediaAbr.toString());
            }else {
                params.put("abr", "0");
            }

            //播放视频平均帧率
            Object mediaFps = media.get("video_fps");
            if (mediaFps != null && mediaFps instanceof Integer && ((Integer) mediaFps) > 0) {
                params.put("fps", mediaFps.toString());
            }else {
                params.put("fps", Long.toString(averageFps));
            }

            //播放视频宽
            Object mediaWidth = media.get("video_width");
            //播放视频高
            Object mediaHeight = media.get("video_height");

            //播放视频宽x高
            if (mediaWidth != null && mediaHeight != null
                    && mediaWidth instanceof Integer && mediaHeight instanceof Integer) {
                params.put("wh",
                        mediaWidth.toString() + "x" + mediaHeight.toString());
            }else {
                params.put("wh", "0x0");
            }

            //解码器
            Object codec = media.get(
                    "video_format");
            if (codec != null && codec instanceof String) {
                params.put("codec", codec.toString());
            }else {
                params.put("codec", "");
            }
        }

        if (stats != null) {
            //seek
            Object intSeek = stats.get("seek");
            if (intSeek != null && intSeek instanceof Integer) {
                params.put("seek", intSeek.toString());
            }else {
                params.put("seek", "0");
            }

            Object intReconnect = stats.get("rec");
            if (intReconnect != null && intReconnect instanceof Integer) {
                params.put("rec", intReconnect.toString());
            }else {
                params.put("rec", "0");
            }

            //rec_er
            Object intReconnectEr = stats.get("rec_er");
            if (intReconnectEr != null && intReconnectEr instanceof Integer) {
                params.put("rec_er", intReconnectEr.toString());
            }else {
                params.put("rec_er", "0");
            }

            //seq
            if (!isBackground) {
                Object intSeq = stats.get("seq");
                if (intSeq != null && intSeq instanceof Integer) {
                    params.put("seq", intSeq.toString());
                }else {
                    params.put("seq", "0");
                }

            }else {
                params.put("seq", "last");
            }

            Object intSra = stats.get("sra");
            if (intSra != null && intSra instanceof Integer) {
                params.put("sra", intSra.toString());
            }else {
                params.put("sra", "0");
            }


            Object intSraEr = stats.get("sra_er");
            if (intSraEr != null && intSraEr instanceof Integer) {
                params.put("sra_er", intSraEr.toString());
            }else {
                params.put("sra_er", "0");
            }

            Object intSrm = stats.get("srm");
            if (intSrm != null && intSrm instanceof Integer) {
                params.put("srm", intSrm.toString());
            }else {
                params.put("srm", "0");
            }

            Object intSrmEr = stats.get("srm_er");
            if (intSrmEr != null && intSrmEr instanceof Integer) {
                params.put("srm_er", intSrmEr.toString());
            }else {
                params.put("srm_er", "0");
            }

            Object intSwiEr = stats.get("swi_er");
            if (intSwiEr != null && intSwiEr instanceof Integer) {
                params.put("swi_er", intSwiEr.toString());

                //取完就删除
                try {
                    stats.remove("swi_er");
                } catch (UnsupportedOperationException ignore) {
                }
            }
        }

        if (isHWDecoder) {
            params.put("hw", "1");
        }else {
            params.put("hw", "0");
        }

        Stats.sessionStop(sessionId, params);

    }

    /**
     * sw_auto tells automatic from manual switches; the callers pass "1" for the first-screen
     * check and "2" for periodic or manual switches as sw_fg.
     */
    private void statsSwitch(boolean isAuto, String bitrate) {
        HashMap<String, String> params = new HashMap<>();

        //自动切换
        if (isAuto) {
            params.put("sw_auto", "1");
        }else {
            params.put("sw_auto", "0");
        }
        params.put("sw_fg", bitrate);

        Stats.notifyCommonStat(
                mSessionId, "switch", 410, 0, params);
    }


    /**
     * Counterpart of startRecordAAC; needs an open engine and ignores failures after logging them.
     */
    private void stopRecordAAC() {
        PlayerLogger.i("QHVCPlayer", mObjTag, "stopRecordAAC");
        try {
            if (mPlayerControl != null && mPlayerId != 0) {
                mPlayerControl.stopRecordAAC();
            }
        } catch (Exception e) {
            PlayerLogger.e("QHVCPlayer", e.getMessage());
        }
    }

    /**
     * Runs on the handler at the time computed in switchResolutionStart. It proceeds only in
     * manager status 5, which onPlayerOpened sets, and moves to status 6 so it cannot run twice;
     * the switch fails if playback stopped, moved to the background or is recording.
     */
    private void switchResolutionDo() {

        PlayerLogger.d("QHVCPlayer", mObjTag, "switch resolution do");

        if (mPlayerControl == null) {
            return;
        }
        if (mResolutionMgr == null
                || mResolutionMgr.getSwitchStatus() != 5) {
            return;
        }

        removeHandlerMsg(MSG_PLAYER_SWITCH_DO);
        mResolutionMgr.updateStatus(6);

        boolean playing = isPlaying();
        if (!playing || mInBackground || isRecording) {
            switchResolutionError(-1, "real switch error. invalid state");
            return;
        }

        if (switchResolutionDoImpl() == 0) {
            switchResolutionSuccess(0, mPlayUrl);
        }else {
            switchResolutionError(-1, "real switch error");
        }
    }

    /**
     * Swaps the prepared second engine in. The current engine is muted and paused and its
     * statistics session closed; the second control becomes mPlayerControl with this as callback,
     * and id, session, address, display handle, play mode, mute and source index move over. The
     * state is forced to PAUSED so start() takes the resume path. The old engine is closed on a
     * new thread under the lock.
     */
    private int switchResolutionDoImpl() {
        mPlayerLock.lock();
        try {
            Logger.i("QHVCPlayer", mObjTag, "switch resolution begin");

            QHVCResolutionMgr.SecondPlayerInfo secondPlayerInfo = mResolutionMgr.getSecondPlayer();
            final long playerIdCache = secondPlayerInfo.playerId;
            final PlayerControl cacheSecondPlayerCtrl = secondPlayerInfo.control;
            int cachePos = secondPlayerInfo.position;
            String cacheUrl = secondPlayerInfo.url;
            String cacheSessionId = secondPlayerInfo.sessionId;

            if (mPlayerControl == null
                    || playerIdCache == 0
                    || cacheSecondPlayerCtrl == null
                    || cacheUrl == null) {
                return -1;
            }

            if (!isPlaying()) {
                return -1;
            }

            int firstPlayerPos = getCurrentPosition();
            //将切换之前mute状态备份
            boolean cacheMute = mMute;

            //需要先将当前播放器pause掉
            mPlayerControl.setMute(true);
            mPlayerControl.pause(-1);

            //暂停surface渲染
            if (mCurrentDisplay instanceof QHVCTextureView) {
                ((QHVCTextureView) mCurrentDisplay).pauseSurface();
            }

            if (!(TextUtils.isEmpty(mSessionId))) {
                statsSessionStop(mSessionId, false, mHwDecode, mMediaInfoMap, mStatsMap, mAverageBitrate, mAverageFps);
                mAverageBitrate = 0;
                mAverageFps = 0;
            }

            final PlayerControl cacheFirstPlayerCtrl = mPlayerControl;
            mPlayerControl = cacheSecondPlayerCtrl;
            cacheSecondPlayerCtrl.setCallback(null);
            mPlayerControl.setCallback(this);

            mPlayerId = playerIdCache;
            mSessionId = cacheSessionId;

            if (mCurrentDisplay != null) {
                mCurrentDisplay.setHandle(playerIdCache);
            }
            //初始化绘制相关
            setPlayMode(mPlayMode);

            mPlayUrl = cacheUrl;
            mPlayerControl.setMute(cacheMute);
            mMute = cacheMute;

            mSourceIndex = mSourceIndexCache;
            // The new address is adopted only for an index inside the source array.
            if (mSourceIndex >= 0 && mSourceIndex < mSourceRids.length) {
                mSn = mSource[mSourceIndex];
            }

            if (mNetHelper != null) {
                if (mSourceRids != null && mSourceIndex >= 0 && mSourceIndex < mSourceRids.length) {
                    mNetHelper.setDataSource(mSourceRids[mSourceIndex], mSource[mSourceIndex]);
                }
            }

            //强制播放状态
            mCurrentState = STATE_PAUSED;
            start();

            //同步位置
            if (firstPlayerPos >= 0) {
                // Example: the old engine at 10000 ms and the new one at 10350 ms differ by 350,
                // more than 200, so the new engine seeks to 10000.
                int diff = cachePos - firstPlayerPos;
                //超过200ms再同步
                if (Math.abs(diff) > 200) {
                    Logger.e("QHVCPlayer", mObjTag,
                            "do seekTo. position: " + firstPlayerPos
                                    + " second player position: " + cachePos
                                    + " diff: " + diff
                    );
                    mPlayerControl.seekTo(firstPlayerPos, true);
                }
            }

            if (mCurrentDisplay instanceof QHVCTextureView) {
                ((QHVCTextureView) mCurrentDisplay).resumeSurface();
            }

            if (mInBackground) {
                mPlayerControl.setInBackground(mInBackground);
            }

            PlayerLogger.d("QHVCPlayer", mObjTag, "second player playing... index = " + mSourceIndex);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    mPlayerLock.lock();
                    try {
                        if (cacheFirstPlayerCtrl != null) {
                            PlayerLogger.d("QHVCPlayer", mObjTag, "release switch. first player close: "
                                    + String.valueOf(cacheFirstPlayerCtrl));
                            cacheFirstPlayerCtrl.close(0);
                        }
                    }finally {
                        mPlayerLock.unlock();
                    }

                }
            }).start();

            Logger.i("QHVCPlayer", mObjTag, "switch resolution end");
            return 0;
        }finally {
            mPlayerLock.unlock();
        }
    }

    /**
     * Cancels any switch still in progress with the generic reason and records a failed result for
     * the monitor.
     */
    private void switchResolutionError(int err, String errMsg) {

        PlayerLogger.i("QHVCPlayer", mObjTag,
                "switch resolution failed. " + err + " " + errMsg);

        if (mResolutionMgr != null && !mResolutionMgr.isUnStart()) {
            switchResolutionStopInternal(SWI_ERR_OTHER);
        }
        if (mPlayMonitor != null) {
            mPlayMonitor.stat(QHVCPlayMonitor.STAT_PLAYER_SWITCH_RESULT, -1, 0, null);
        }
    }

    /**
     * Refuses a switch, with -1 to the listener, under hardware decoding, for a bad or current
     * index, when not playing, when the monitor sees no need, or while another switch runs. It
     * then stops caching and reads the cache position: an adaptive switch needs stopCache to
     * succeed and uses the returned timestamp, or the current position when negative, as the
     * switch position.
     */
    private void switchResolutionImpl(int index, QHVCSwitchResolutionListener listener, boolean isAdapt, boolean checkFlag) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "switch resolution impl. index: " + index + " isAdapt: " + isAdapt);
        mIsSwitchFastCheck = false;
        if (mHwDecode) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "failed. not support hw decode");
            if (listener != null) {
                listener.onError(-1, "not support hw decode");
            }
            return;
        }

        if (mSource == null ||
                index < 0 ||
                index > mSource.length - 1 ||
                mSourceIndex == index) {

            PlayerLogger.i("QHVCPlayer", mObjTag, "switch failed. invalid param source = " + mSource
                    + ", index = " + index + ", currentIndex = " + mSourceIndex);
            if (listener != null) {
                listener.onError(-1, "invalid param");
            }
            return;
        }

        if (!isPlaying()) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "failed. player not in playing...");
            if (listener != null) {
                listener.onError(-1, "player not in playing...");
            }
            return;
        }

        if (mPlayMonitor != null && !mPlayMonitor.needSwitchResolution(mContext, isAdapt, checkFlag)) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "failed. not need switch");
            if (listener != null) {
                listener.onError(-1, "");
            }
            return;
        }

        if (mResolutionMgr != null && !mResolutionMgr.isUnStart()) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "failed. switch resolution doing...");
            if (listener != null) {
                listener.onError(-1, "switch resolution doing...");
            }
            return;
        }

        if (listener != null) {
            listener.onPrepare();
        }

        int curPos = getCurrentPosition();
        long[] timestamp = new long[1];
        int stopCacheRet;
        long cacheDuration = 0;
        mPlayerLock.lock();
        try {
            if (mPlayerControl != null) {
                cacheDuration = mPlayerControl.getCacheDuration();
            }
            stopCacheRet = mPlayerControl.stopCache(timestamp, 1);
        } finally {
            mPlayerLock.unlock();
        }

        PlayerLogger.i("QHVCPlayer", mObjTag, "stop cache. ret: " + stopCacheRet + " timestamp: " + timestamp[0]);
        if (isAdapt) {
            if (stopCacheRet != 0) {
                if (listener != null) {
                    listener.onError(-2, "stop cache failed! " + stopCacheRet);
                }
                if (mPlayMonitor != null) {
                    mPlayMonitor.resetStat();
                }
                return;
            }

            if (timestamp[0] >= 0) {
                switchResolutionImplP2pConvertUrl(index, listener, (int) timestamp[0], 0);
            } else {
                switchResolutionImplP2pConvertUrl(index, listener, getCurrentPosition(), 0);
            }
        } else {
            // switch ahead of the current position when enough data is cached
            int threshold = (int) (mPlayBackRate * 5000.0F);
            // Example: rate 1.5 gives a threshold of 7500 ms; with 9000 ms cached at position
            // 20000 the switch is aimed at 27500, with less cached it is aimed at 20000.
            if (cacheDuration > threshold) {
                switchResolutionImplP2pConvertUrl(index, listener, curPos + threshold, 0);
            } else {
                switchResolutionImplP2pConvertUrl(index, listener, curPos, 0);
            }
        }
    }

    /**
     * Guards the index against the source array, then starts the switch with that source's
     * address; all callers shown pass 0 as switchTimeMillis.
     */
    private void switchResolutionImplP2pConvertUrl(final int index,
                                                   final QHVCSwitchResolutionListener listener,
                                                   int switchPos, long switchTimeMillis) {
        if (index > mSource.length - 1) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "switchResolutionBeginProxy index error!!!");
            return;
        }
        switchResolutionStart(index, listener, switchPos, switchTimeMillis, mSource[index]);
    }

    /**
     * Counts the attempt, stores the target index and listener, and asks the manager to open a
     * second player at switchPos. Once opened (status 5) a paused player cancels; a playing one
     * schedules the swap after the remaining media time converted to wall time, delay = (switchPos
     * - pos) / rate. Example: 6000 ms ahead at rate 2 gives 3000 ms, and a position already passed
     * swaps at once.
     */
    private void switchResolutionStart(int index,
                                       final QHVCSwitchResolutionListener listener,
                                       final int switchPos,
                                       final long switchTimeMillis,
                                       final String url) {
        statsCount(isResolutionAdapt ? "sra" : "srm");
        PlayerLogger.i("QHVCPlayer", mObjTag, "switch begin. index: " + index + " curPos: " + getCurrentPosition() + " switchPos: " + switchPos + " switchTimeMillis: " + switchTimeMillis);
        mSourceIndexCache = index;
        switchResolutionListener = listener;
        mResolutionMgr.switchResolution(mContext, this, mConfig, mChannelId, mSessionIdInitValue,
                mPlayerSettings,
                mSourceIndexCache,
                url,
                switchPos, new QHVCResolutionMgr.OnSwitchListener() {
                    @Override
                    public void onError(int error, String msg) {
                        switchResolutionError(error, msg);
                    }

                    @Override
                    public void onPlayerOpened(long seek, PlayerControl playerControl,
                                               final int switchPos, final String url) {
                        statsCount("seq");
                        if (mResolutionMgr != null) {
                            mResolutionMgr.updateStatus(5); // after open
                        }
                        if (mEventHandler != null && mPlayerControl != null) {
                            if (isPaused()) {
                                switchResolutionStopInternal(SWI_ERR_OTHER);
                            } else if (isPlaying()) {
                                long pos = getCurrentPosition();
                                long switchDelay = switchPos - pos;
                                if (!isDefaultPlayBackRate(mPlayBackRate)) {
                                    PlayerLogger.i("QHVCPlayer", mObjTag, "playback rate: " + mPlayBackRate + " old delay: " + switchDelay);
                                    switchDelay = (int) (switchDelay / mPlayBackRate);
                                }

                                PlayerLogger.i("QHVCPlayer", mObjTag, "second player pos: " + switchPos + " current pos: " + pos + "real switch delay: " + switchDelay);
                                if (switchDelay > 0) {
                                    sendMsgDelayed(MSG_PLAYER_SWITCH_DO, switchDelay);
                                } else {
                                    sendMsgDelayed(MSG_PLAYER_SWITCH_DO, 0);
                                }
                            } else {
                                switchResolutionError(-1, "");
                            }
                        } else {
                            switchResolutionError(-1, "");
                        }
                    }
                }, isResolutionAdapt, switchTimeMillis, mPlayBackRate);
    }

    /**
     * Does nothing unless a switch is in progress. It records the failure (the next periodic check
     * then skips one more level), counts it, cancels the pending swap, marks status 8 and destroys
     * the second player on the handler thread, ahead of queued work when called elsewhere, then
     * informs the listener and resumes caching on the current engine. Always returns 0.
     */
    private int switchResolutionStopInternal(final int reason) {
        if (mResolutionMgr != null && !mResolutionMgr.isUnStart()) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "stop switch rsolution. reason: " + reason);
            mIsPrevSwitchFailed = true;
            statsCount(isResolutionAdapt ? "sra_er" : "srm_er");
            removeHandlerMsg(MSG_PLAYER_SWITCH_DO);
            if (mResolutionMgr != null && !mResolutionMgr.isUnStart()) {
                mResolutionMgr.updateStatus(8);
                if (isEventHandlerThread()) {
                    mResolutionMgr.destory(reason);
                } else {
                    postAtFrontOfQueueMsg(new java.lang.Runnable() {
                        @Override
                        public void run() {
                            mResolutionMgr.destory(reason);
                        }
                    });
                }
            }
            if (mPlayMonitor != null) {
                mPlayMonitor.resetStat();
            }
            if (switchResolutionListener != null) {
                switchResolutionListener.onError(-2, "stop reason: " + reason);
            }
            mPlayerLock.lock();
            try {
                if (mPlayerControl != null) {
                    int resumecache = mPlayerControl.resumeCache();
                    PlayerLogger.i("QHVCPlayer", mObjTag, "id: " + mPlayerId + " resumme cache ret: " + resumecache);
                }
            } finally {
                mPlayerLock.unlock();
            }
        }
        return 0;
    }

    /**
     * Marks status 7, resets the manager, reapplies a non-default rate to the new engine and
     * refreshes media info, then calls onStart and onSuccess with the new index. The arguments are
     * only compared with the source for logging.
     */
    private void switchResolutionSuccess(int index, String url) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "switch resolution suc. idx:" + mSourceIndex + " url: " + mSource[mSourceIndex]);
        if (url == null || !url.equals(mSource[mSourceIndex])) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "switch resolution success. url not match!!!");
        }

        if (mResolutionMgr != null) {
            mResolutionMgr.updateStatus(7);
        }

        if (mResolutionMgr != null) {
            mResolutionMgr.resetValue();
        }

        // check current play back rate and set it for new player impl
        if (!isDefaultPlayBackRate(mPlayBackRate)) {
            mPlayerLock.lock();
            try {
                if (mPlayerControl != null) {
                    mPlayerControl.setPlayBackRate(mPlayBackRate);
                    mMediaInfoMap = getMediaInformation();
                }
            } finally {
                mPlayerLock.unlock();
            }
        }

        if (switchResolutionListener != null) {
            switchResolutionListener.onStart();
            switchResolutionListener.onSuccess(mSourceIndex, mSource[mSourceIndex]);
        }

        if (mPlayMonitor != null) {
            mPlayMonitor.stat(QHVCPlayMonitor.STAT_PLAYER_SWITCH_RESULT, 0, 0, null);
        }
    }

    /**
     * Cancels both the Timer and the task and drops them so initTimer creates fresh ones on the
     * next open.
     */
    private void unInitTimer() {
        if (mTimer != null) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "unInitTimer");
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Before an engine exists the group is stored and joined from setPlayerId; with an engine the
     * join happens only when the settings have open_addgroup 1. Always returns 0.
     */
    @Override
    public int addToGroup(int group) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "call addToGroup=" + group);
        mPlayerLock.lock();
        try {
            if (mPlayerControl != null) {
                int ret = 0;
                if (mPlayerSettings != null) {
                    ret = mPlayerSettings.getOpen_addgroup();
                }
                if (ret == 1) {
                    PlayerLogger.i("QHVCPlayer", mObjTag, "do addToGroup=" + group);
                    mPlayerControl.addToGroup(group);
                }
            } else {
                mAddToGroup = true;
                mGroup = group;
            }
        } finally {
            mPlayerLock.unlock();
        }
        return 0;
    }

    /**
     * Returns 1007 without storing the flag when no engine is open. With an engine the flag is
     * stored for later engines and sent, and the session is marked background or foreground; a
     * missing session id still returns 1007 after the engine was told.
     */
    @Override
    public int disableRender(final boolean inBackground) {
        int ret = 0;
        PlayerLogger.i("QHVCPlayer", mObjTag, "disableRender=" + inBackground);
        mPlayerLock.lock();
        try {
            if (mPlayerControl == null || mPlayerId == 0) {
                PlayerLogger.w("QHVCPlayer", mObjTag, "player not init.");
                ret = 1007;
            } else {
                mInBackground = inBackground;
                mPlayerControl.setInBackground(inBackground);
                if (TextUtils.isEmpty(mSessionId)) {
                    ret = 1007;
                } else {
                    if (inBackground) {
                        Stats.userBackground(mSessionId);
                    } else {
                        Stats.userForeground(mSessionId);
                    }
                }
            }
        } finally {
            mPlayerLock.unlock();
        }
        return ret;
    }

    @Override
    public int enableBufferingLogic(boolean enable) {
        int ret = 0;
        PlayerLogger.i("QHVCPlayer", mObjTag, "enableBufferingLogic enable=" + enable);
        mPlayerLock.lock();
        try {
            if (mPlayerControl != null && mPlayerId != 0) {
                int isEnable = enable ? 1 : 0;
                mPlayerControl.enableBufferingLogic(mPlayerId, isEnable);
            } else {
                ret = 1007;
                PlayerLogger.w("QHVCPlayer", mObjTag, "enableBufferingLogic set fail. native engine not start!");
            }
        } finally {
            mPlayerLock.unlock();
        }
        return ret;
    }

    /**
     * Stored so a GL stage created later by setSurface receives the same setting.
     */
    @Override
    public void enableUndistort(boolean enable) {
        mEnableUndistort = enable;
        if (mSurfaceTextureEGLSurface != null) {
            mSurfaceTextureEGLSurface.enableUndistort(enable);
        }
    }

    /**
     * Performs the same handler teardown as release(), dropping pending messages and quitting a
     * private looper.
     */
    @Override
    public void finalize() {
        mHandlerLock.lock();
        try {
            if (mEventHandler != null) {
                mEventHandler.removeCallbacksAndMessages(null);
                if (mHandlerThread != null) {
                    Looper looper = mEventHandler.getLooper();
                    if (looper != Looper.getMainLooper()) {
                        looper.quit();
                    }
                    mHandlerThread = null;
                }
                mEventHandler = null;
            }
        } finally {
            mHandlerLock.unlock();
        }
    }

    /**
     * Reads the engine directly without mPlayerLock and returns 0 when no engine exists or the
     * call throws.
     */
    @Override
    public long getCacheDuration() {
        long duration = 0;
        try {
            if (mPlayerControl != null) {
                duration = mPlayerControl.getCacheDuration();
            }
        } catch (Exception e) {
            PlayerLogger.w("QHVCPlayer", mObjTag, "getCacheDuration = " + e.getMessage());
        }

        PlayerLogger.d("QHVCPlayer", mObjTag, "getCacheDuration = " + duration);
        return duration;
    }

    /**
     * On-demand only; live play and a missing engine return 0. Example: a packed value of (10000L
     * << 32) | 60000 returns position 10000.
     */
    @Override
    public int getCurrentPosition() {
        PlayerLogger.d("QHVCPlayer", mObjTag, "getCurrentPosition");
        if (isVod()) {
            mPlayerLock.lock();
            long pts = 0;
            try {
                if (mPlayerControl != null) {
                    pts = mPlayerControl.getPosition();
                }
            } finally {
                mPlayerLock.unlock();
            }

            // the position value carries the current position in its upper 32 bits
            if (pts != 0) {
                return (int) (pts >> 32);
            }
        }
        return 0;
    }

    @Override
    public long getCurrentStreamTime() {
        PlayerLogger.d("QHVCPlayer", mObjTag, "getCurrentStreamTime");
        long stream_time = 0;
        mPlayerLock.lock();
        try {
            if (mPlayerControl != null) {
                stream_time = mPlayerControl.getcurrentstreamtime();
            }
        } finally {
            mPlayerLock.unlock();
        }

        return stream_time;
    }

    /**
     * With an engine, reports what it actually uses (11 for hardware, 10 otherwise); without one,
     * the requested mode.
     */
    @Override
    public int getDecoderMode() {
        mPlayerLock.lock();
        try {
            if (mPlayerControl != null) {
                return mPlayerControl.getUseHwDecoder() == 1 ? 11 : 10;
            }
        } finally {
            mPlayerLock.unlock();
        }
        return mDecodeMode;
    }

    /**
     * Returns the lower half of the packed value, so (10000L << 32) | 60000 gives 60000; live play
     * returns 0.
     */
    @Override
    public int getDuration() {
        PlayerLogger.d("QHVCPlayer", mObjTag, "getDuration");
        if (isVod()) {
            mPlayerLock.lock();
            long duration = 0;
            try {
                if (mPlayerControl != null) {
                    duration = mPlayerControl.getPosition();
                }
            } finally {
                mPlayerLock.unlock();
            }

            // the duration is held in the lower 32 bits of the position value
            if (duration != 0) {
                return (int) duration;
            }
        }
        return 0;
    }

    public String getHwDecoderName() {
        if (mPlayerControl == null) {
            return "";
        } else {
            return mPlayerControl.getHwDecoderName();
        }
    }

    /**
     * For live play returns the engine's full 64-bit position value, not split into halves as for
     * on-demand.
     */
    @Override
    public long getLiveCurrentTimestamp() {
        PlayerLogger.d("QHVCPlayer", "getLiveCurrentPosition");
        if (isLive()) {
            mPlayerLock.lock();
            try {
                if (mPlayerControl != null) {
                    return mPlayerControl.getPosition();
                }
            } finally {
                mPlayerLock.unlock();
            }
        }
        return 0;
    }

    @Override
    public long getPlayerId() {
        return this.mPlayerId;
    }

    /**
     * Always returns a new map containing real_play_url. Media fields are added only when an
     * engine id exists, and p2p task fields only for on-demand play with a NetHelper whose query
     * succeeds. These key names are read by statsLiveFixedTime, statsSessionStop, reportPlayStart
     * and startRecorder.
     */
    @Override
    public Map<String, Object> getMediaInformation() {
        Map<String, Object> result = new HashMap<>();
        MediaInformation mediaInformation = new MediaInformation();
        boolean getSuccess = false;
        mPlayerLock.lock();
        try {
            if (mPlayerControl != null && this.mPlayerId != 0) {
                mPlayerControl.getMediaInformation(this.mPlayerId, mediaInformation);
                getSuccess = true;
            }
        } finally {
            mPlayerLock.unlock();
        }
        if (getSuccess) {
            result.put("video_duration", getDuration());
            result.put("video_width", mediaInformation.getVideoWidth());
            result.put("video_height", mediaInformation.getVideoHeight());
            result.put("video_fps", mediaInformation.getVideoFps());
            result.put("video_format", mediaInformation.getVideoDecodeName());
            result.put("video_decode_pix_format", mediaInformation.getVideoDecodePixFmt());
            result.put("audio_format", mediaInformation.getAudioDecodeName());
            result.put("audio_channel", mediaInformation.getAudioChannel());
            result.put("audio_sample_rate", mediaInformation.getAudioSampleRate());
            result.put("bitrate", mediaInformation.getBitrate());
            result.put("audio_bitrate", mediaInformation.getAudioBitrate());
        }
        result.put("real_play_url", mPlayUrl);
        if (mNetHelper != null && mPlayType == 1) {
            P2pTaskInfo p2pTaskInfo = new P2pTaskInfo();
            int ret = mNetHelper.getP2pTaskInfo(mSn, p2pTaskInfo);
            if (ret == 0) {
                result.put("p2ptask_download_speed", p2pTaskInfo.downSpeed);
                result.put("p2ptask_p2p_download_speed", p2pTaskInfo.p2pDownSpeed);
                result.put("p2ptask_cdn_download_speed", p2pTaskInfo.cdnDownSpeed);
                result.put("p2ptask_p2p_download_size", p2pTaskInfo.p2pDownSize);
                result.put("p2ptask_cnd_download_size", p2pTaskInfo.cdnDownSize);
                result.put("p2ptask_cache_size", p2pTaskInfo.cachedSize);
                result.put("p2ptask_total_size", p2pTaskInfo.totalSize);
                result.put("p2ptask_cache_finish", p2pTaskInfo.cacheFinish);
            }
        }
        return result;
    }

    @Override
    public boolean isPlaying() {
        PlayerLogger.d("QHVCPlayer", mObjTag, "isPlaying");
        return (STATE_PLAYING == mCurrentState);
    }

    @Override
    public boolean isPaused() {
        PlayerLogger.d("QHVCPlayer", mObjTag, "isPaused");
        return (STATE_PAUSED == mCurrentState);
    }

    /*
     * Player message posted to the event handler. */
    public static class PlayerMsg {
        /**
         * Carries native callback arguments across threads to EventHandler unchanged, except for
         * the size change, whose width is corrected by the sample aspect ratio before the message
         * is built.
         */
        public PlayerMsg(long playerId, int command, long para1, long para2, int user) {
            this.playerId = playerId;
            this.command = command;
            this.para1 = para1;
            this.para2 = para2;
            this.user = user;
        }
        public long playerId;
        public int command;
        public long para1;
        public long para2;
        public int user;
    }

    /**
     * Filled field by field by NetHelper.getP2pTaskInfo from the p2p helper's task info, matched
     * by field name.
     */
    public class P2pTaskInfo {
        public long downSpeed;
        public long p2pDownSpeed;
        public long cdnDownSpeed;
        public long p2pDownSize;
        public long cdnDownSize;

        public long cachedSize;
        public long totalSize;
        public boolean cacheFinish;

        @Override
        public String toString() {
            return "TaskInfo{" +
                    "downSpeed=" + downSpeed +
                    ", p2pDownSpeed=" + p2pDownSpeed +
                    ", cdnDownSpeed=" + cdnDownSpeed +
                    ", p2pDownSize=" + p2pDownSize +
                    ", cdnDownSize=" + cdnDownSize +
                    ", cachedSize=" + cachedSize +
                    ", totalSize=" + totalSize +
                    ", cacheFinish=" + cacheFinish +
                    '}';
        }
    }

    /**
     * Forwarded directly from the calling thread, not through the event handler.
     */
    @Override
    public void onCustomizeSeiMeta(long playerId, byte[] uuid, byte[] content) {
        PlayerLogger.d("QHVCPlayer", mObjTag, "onCustomizeSeiMeta playerId=" + playerId + " uuid_len=" + (uuid != null? uuid.length : 0) + " data_len=" + (content != null ? content.length : 0));
        mListenerInfo.onCustomizeSeiMetaSafeCall(uuid, content);
    }

    /**
     * Returns the listener's result, or para2 unchanged when no packet listener is set.
     */
    @Override
    public long onPacketCallBack(long handle, long para1, long para2) {
		if(mListenerInfo != null && mListenerInfo.onPacketListener != null){
			return mListenerInfo.onPacketListener.onPacket(getHandle(), para1, para2);
		}
		return para2;
	}

    @Override
    public int getRenderMode() {
        return this.mRenderMode;
    }
    @Override
    public int getPropertyRotate() {
        return mPropertyRotate;
    }

    /**
     * Builds the mapping from the viewport to the rectangle where the video is drawn, used to lay
     * out GL snapshots. Returns null before any video size is known. The viewport size is used, or
     * the view's size when none is set; for 90 or 270 degree rotation the aspect ratio and the box
     * are swapped.
     */
    public Matrix getTransformMatrix(View mRenderView) {
        if (videoWidth == 0 && videoHeight == 0) {
            return null;
        }
        float previewRatio = (float) videoWidth / videoHeight;
        int di = mPropertyRotate;
        int sx = mSurfaceX;
        int sy = mSurfaceY;
        int bw = mSurfaceWidth;
        int bh = mSurfaceHeight;

        if (bw <= 0 || bh <= 0) {
            if (mRenderView != null) {
                bw = mRenderView.getWidth();
                bh = mRenderView.getHeight();
            }
        }

        // rotated video: swap the ratio and the surface size
        if (90 == di || 270 == di) {
            previewRatio = 1.0f / previewRatio;
            int tempSize = bw;
            bw = bh;
            bh = tempSize;
        }

        int dw;
        int dh;
        int mode = mRenderMode;
        // 0: keep the whole video inside the surface
        if (mode == 0) {
            // Example, mode 0: a 1920x1080 video (ratio 1.778) in a 1080x1920 box gives dw 1080
            // and dh 1080 / 1.778 + 0.5, truncated to 608, centred with 656 px above.
            if (bw <= bh * previewRatio) {
                dw = bw;
                dh = (int)(bw / previewRatio + 0.5f);
            } else {
                dh = bh;
                dw = (int)(bh * previewRatio + 0.5f);
            }
            // 1: cover the whole surface
        } else if (mode == 1) {
            if (bw >= bh * previewRatio) {
                dw = bw;
                dh = (int)(bw / previewRatio + 0.5f);
            } else {
                dh = bh;
                dw = (int)(bh * previewRatio + 0.5f);
            }
        } else {
            dw = bw;
            dh = bh;
        }

        RectF rectView = new RectF(sx, sy, bw, bh);
        RectF surfaceDimensions = new RectF((rectView.width() - dw) / 2.0f + sx, (rectView.height() - dh) / 2.0f + sy, (rectView.width() - dw) / 2.0f + sx + dw, (rectView.height() - dh) / 2.0f + sy + dh);
        PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer getTransformMatrix previewRect [%f, %f, %f, %f]", rectView.left, rectView.top, rectView.right, rectView.bottom);
        PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer getTransformMatrix surfaceDimensions [%f, %f, %f, %f]", surfaceDimensions.left, surfaceDimensions.top, surfaceDimensions.right, surfaceDimensions.bottom);
        // The larger of the two ratios between video size and viewport size scales the result.
        float scaleW= videoWidth / rectView.width();
        float scaleH= videoHeight / rectView.height();
        float scale = Math.max(scaleW,scaleH);

        try {
            Matrix matrix = new Matrix();
            if (mRenderView != null) {
                Matrix android_matrix = mRenderView.getMatrix();
                if (android_matrix != null) {
                    PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer getTransformMatrix rawMatrix="+android_matrix);
                    matrix.set(android_matrix);
                }
            }
            matrix.setRectToRect(rectView, surfaceDimensions, Matrix.ScaleToFit.FILL);
            matrix.postScale(scale, scale);
            matrix.postRotate(di, rectView.centerX(), rectView.centerY());
            PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer getTransformMatrix " + matrix);

            return matrix;
        } catch (Throwable e) {
            e.printStackTrace();

            return null;
        }
    }

    @Override
    public boolean isMute() {
        return mMute;
    }

    /**
     * Returns -1 when no engine is open.
     */
    @Override
    public float getVolume() {
        float vol = -1.0f;
        mPlayerLock.lock();
        try {
            if (mPlayerId != 0 && mPlayerControl != null) {
                vol = mPlayerControl.getVolume();
            }
        } finally {
            mPlayerLock.unlock();
        }

        return vol;
    }

    public boolean getRecordingState() {
        return isRecording;
    }

    public boolean isEnableAnalyzeSei() {
        return mEnableAnalyzeSei == 1;
    }

    /**
     * Hardware recording needs both the device's encode permission and the use_hw_record setting.
     * In software decode mode the video must also be at least 360x640 in either orientation:
     * 640x360 fits, 480x320 does not.
     */
    public boolean isUseHdRedord(int width, int height){
        if(mPlayerSettings == null){
            return false;
        }
        int enableLiveHwEncodeH264 = GPWebrtcSettings.getInstance().getEnableLiveHwEncodeH264();
        int hwRecord = mPlayerSettings.getUse_hw_record();
        boolean blackListSupport = enableLiveHwEncodeH264 != 0;
        boolean use_hw_record = hwRecord != 0;

        boolean sizeFit = false;

        if(width >= 360 && height >=640 ){
            sizeFit = true;
        }else if(height >= 360 && width >= 640){
            sizeFit = true;
        }
        PlayerLogger.i("QHVCPlayer", mObjTag,"use_hw_record="+hwRecord
                +" --blackListSupport: " + enableLiveHwEncodeH264
                +"-- Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT+"--sizeFit:"+sizeFit
                +"--width:" + width +"--heigth:" + height);
        if(getDecoderMode() == 11){
            return blackListSupport && use_hw_record;
        } else {
            return blackListSupport && use_hw_record && sizeFit;
        }
    }

    /**
     * Rejected in ERROR, UNINIT, IDLE and STOP. The seek to 0 and the MediaCodec flush happen
     * while holding the GL thread manager, so the GL thread cannot run between them. It succeeds
     * only when a GL stage exists; otherwise 1007 is returned without seeking. mIsSeek makes the
     * next buffering stop deliver seek complete.
     */
    public int liveFlushBuffer() {
        boolean isSuccess = false;
        if (mCurrentState == STATE_ERROR || mCurrentState == STATE_UNINIT
                || mCurrentState == STATE_IDLE || mCurrentState == STATE_STOP) {
            PlayerLogger.e("QHVCPlayer", mObjTag,"[liveFlushBuffer] invalid status = " + mCurrentState);
            return 1007;
        }
        mPlayerLock.lock();
        try {
            if (mPlayerControl != null) {
                mIsSeek = true;
                if (mCurrentState == STATE_COMPLETED) {
                    setCurState(STATE_PLAYING);
                }
                isPlayComplete = false;
                if (mSurfaceTextureEGLSurface != null) {
                    synchronized (mSurfaceTextureEGLSurface.getGLThreadManager()) {
                        final int seekReturn = mPlayerControl.seekTo(0, true);
                        PlayerLogger.i("QHVCPlayer", mObjTag,"liveFlushBuffer seekReturn=" + seekReturn);
                        mSurfaceTextureEGLSurface.notifyMediaCodecFlush();
                        isSuccess = true;
                    }
                }
            }
        } finally {
            mPlayerLock.unlock();
        }

        if (isSuccess) {
            if (mPlayMonitor != null){
                mPlayMonitor.stat(QHVCPlayMonitor.STAT_SEEK, 0, 0, null);
            }
            switchResolutionStopInternal(SWI_ERR_SEEK);
        }

        return isSuccess ? 0 : 1007;
    }

    /**
     * Handles audio frames written into mAACByteBuffer (sub 1): forwards them to the PCM listener,
     * refreshes mAudioInfo and, while hardware recording, feeds the recorder. It is not routed
     * through the event handler.
     */
    @Override
    public void onMessage(long playerId, int mesType, int sub, int para0, int para1, long para2, long para3) {

        if (1 == sub && mAACByteBuffer != null) {
            mListenerInfo.onAudioFrameDataSafeCall(mesType, para0, para1, mAACByteBuffer, para3);
            if (mAudioInfo == null) {
                mAudioInfo = new AudioInfo();
            }
            try {
                if (mPlayerControl != null) {
                    mPlayerControl.getAudioInfo(playerId, mAudioInfo);
                }
                if (mRecorderSDK != null) {
                    mRecorderSDK.writeAudioData(mAACByteBuffer, para1, para3, mAudioInfo.getChannel(), mAudioInfo.getBitsPerSample(), mAudioInfo.getSampleRate());
                }
            } catch (Exception e) {
                PlayerLogger.d("QHVCPlayer", mObjTag,"audio aac data callback. e = " + e.getMessage());
            }
        }
    }

    /**
     * Entry point for native messages. A video-ready message outside PREPARING and a status update
     * after completion are dropped here. Sample aspect ratio messages are consumed without
     * queuing; size changes update the video size, apply the ratio and go to the front of the
     * queue; everything else is queued in order as a PlayerMsg.
     */
    @Override
    public void onPlayerMsg(long playerId, int command, long para1, long para2, int user) {
        if (command == -999 && mCurrentState != STATE_PREPARING) {
            return;
        }
        if (command == -996 && mCurrentState == STATE_COMPLETED) {
            return;
        }
        mHandlerLock.lock();
        try {
            if (mEventHandler != null) {
                if (command == -991) {
                    mSarNum = (int) para1;
                    mSarDen = (int) para2;
                    PlayerLogger.i("QHVCPlayer", mObjTag,"JPLAYER_MSG_VIDEO_SAR mSarNum=" + mSarNum + " mSarDen=" + mSarDen);
                } else if (command == -995) {
                    videoWidth = (int) para1;
                    videoHeight = (int) para2;

                    if (mSurfaceTextureEGLSurface != null) {
                        mSurfaceTextureEGLSurface.setVideoWxH(videoWidth, videoHeight);
                    }

                    PlayerLogger.i("QHVCPlayer", mObjTag,"JPLAYER_MSG_VIDEO_SIZE_CHANGE videoWidth=" + videoWidth + " videoHeight=" + videoHeight);

                    if (mSarNum > 0 && mSarDen > 0) {
                        // Example: width 720 with a sample aspect ratio of 4/3 becomes 720 * 4 / 3
                        // = 960.
                        videoWidth = videoWidth * mSarNum / mSarDen;
                    }

                    Message m = mEventHandler.obtainMessage(MSG_PLAYER_NOTIFY, new PlayerMsg(playerId, command, videoWidth, videoHeight, user));
                    mEventHandler.sendMessageAtFrontOfQueue(m);
                }
                else{
                    mEventHandler.obtainMessage(MSG_PLAYER_NOTIFY, new PlayerMsg(playerId, command, para1, para2, user)).sendToTarget();
                }
            } else {
                PlayerLogger.d("QHVCPlayer", mObjTag,"event handler is null. filter msg. playerId=" + playerId + " command=" + command + " para1=" + para1 + " para2=" + para2 + " user=" + user);
            }
        } finally    {
            mHandlerLock.unlock();
        }
    }

    /**
     * Runs on the event handler, and directly from test_hard_decoder_error, turning native
     * commands into state changes and listener calls. PLAYING is entered on video ready, or on
     * audio ready when para1 is 0 or the stream type is audio.
     */
    public void onPlayerMsgHandle(long playerId, int command, long para1, final long para2, int user) {
        switch (command) {
            case -992: {
                PlayerLogger.i("QHVCPlayer", mObjTag, "JPLAYER_MSG_AUDIO_IS_READY para1: " + para1);
                // A non-default rate set before the engine was ready is applied now that audio is
                // ready.
                if (!isDefaultPlayBackRate(mPlayBackRate)) {
                    PlayerLogger.i("QHVCPlayer", mObjTag,
                            new StringBuilder("receive audio is ready, set playback rate: ").append(mPlayBackRate).toString());
                    mPlayerLock.lock();
                    try {
                        PlayerControl playerControl = mPlayerControl;
                        if (playerControl != null) {
                            playerControl.setPlayBackRate(mPlayBackRate);
                        }
                    } finally {
                        mPlayerLock.unlock();
                    }
                }
                audioReadyMsgReceive = true;
                if (0L != para1 && !TextUtils.equals(mStreamType, "audio")) {
                    onlyAudioPlay = false;
                } else {
                    // 纯音频流：音频就绪即开始播放
                    onlyAudioPlay = true;
                    if (mCurrentState == STATE_PREPARING) {
                        setCurState(STATE_PLAYING);
                        mPlayerLock.lock();
                        try {
                            PlayerControl playerControl = mPlayerControl;
                            if (playerControl != null) {
                                playerControl.playSound();
                            }
                        } finally {
                            mPlayerLock.unlock();
                        }
                        reportPlayStart();
                        PlayerLogger.i("QHVCPlayer", mObjTag, new StringBuilder("mIsHevc=").append(mIsHevc).toString());
                        if (mIsHevc == 1) {
                            mListenerInfo.onInfoSafeCall(2007, 20004);
                        }
                    }
                }
                break;
            }
            case -920: {
                PlayerLogger.e("QHVCPlayer", mObjTag, "JPLAYER_MSG_FAILED_HEVCPLAYBACK");
                if (mIsHevc == 1) {
                    mListenerInfo.onInfoSafeCall(2007, 20005);
                }
                // The stop is posted first and the restart 2.5 s later. The restart flags are set
                // under the instance lock that setSurface also holds, so a concurrent setSurface
                // sees them together.
                if (mEventHandler != null) {
                    // 停止 h265 播放，延时后重新启动
                    postMsg(new Runnable() {
                        @Override
                        public void run() {
                            PlayerLogger.i("QHVCPlayer", mObjTag, "stop play h265");
                            statsSessionStop(mSessionId, false, mHwDecode, mMediaInfoMap, mStatsMap,
                                    mAverageBitrate, mAverageFps);
                            if (mCurrentDisplay != null) {
                                mCurrentDisplay.stopRender();
                            }
                            try {
                                stop(0);
                            } catch (IllegalStateException e) {
                                Logger.e("QHVCPlayer", e.getMessage());
                            }
                        }
                    });
                    postDelayedMsg(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (QHVCPlayer.this) {
                                mPreStartStatus.isNeedStartNativeEngine = true;
                                mPreStartStatus.isAlreadySetSurface = false;
                                mPreStartStatus.isInternalReStart = true;
                            }
                            resumePlay();
                        }
                    }, 2500L);
                }
                break;
            }
            case -899:
                PlayerLogger.d("QHVCPlayer", mObjTag, "JPLAYER_MSG_BUSY");
                break;
            case -800: {
                PlayerLogger.e("QHVCPlayer", mObjTag,
                        new StringBuilder("JPLAYER_MSG_HW_DECODER_IS_NOT_SUPPORT playerId=").append(playerId).append(" para1=").append(para1)
                        .append(" para2=").append(para2).toString());
                // Records the failure statistic and marks the codec as failed for this process so
                // setUseHw stops requesting hardware for it; this happens only when the address
                // encodes and a channel id exists.
                String codec = "";
                String encodedUrl;
                try {
                    encodedUrl = URLEncoder.encode(mPlayUrl, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    PlayerLogger.e("QHVCPlayer", e.getMessage());
                    encodedUrl = "";
                }
                if (!TextUtils.isEmpty(encodedUrl) && !TextUtils.isEmpty(mChannelId)) {
                    String videoFormat = (String) getMediaInformation().get("video_format");
                    if (videoFormat != null) {
                        codec = videoFormat;
                    }
                    String hwDecoderName = getHwDecoderName();
                    String statInfo = new StringBuilder("b_url=").append(encodedUrl).append("&b_ishevc=").append(mIsHevc).append("&codec=").append(codec)
                            .toString();
                    String statValue = !TextUtils.isEmpty(hwDecoderName) ? statInfo + "&hwdecoder=" + hwDecoderName : statInfo;
                    Stats.notifyCommonStat(mSessionId, "hwdecodefail", 403, (int) para2, statValue);
                    if (TextUtils.equals(codec, "h264")) {
                        m264HwDecodeFailed = true;
                    } else if (TextUtils.equals(codec, "hevc")) {
                        m265HwDecodeFailed = true;
                    }
                }
                // 硬解失败：停止后切换为软解重新播放
                postMsg(new Runnable() {
                    @Override
                    public void run() {
                        PlayerLogger.i("QHVCPlayer", mObjTag,
                                "JPLAYER_MSG_HW_DECODER_IS_NOT_SUPPORT stop");
                        // para2 -807 restarts from the current position; any other value restarts
                        // from the stored start position.
                        int seekValue = mSeekTo;
                        if (para2 == -807L) {
                            seekValue = getCurrentPosition();
                        }
                        statsSessionStop(mSessionId, false, mHwDecode, mMediaInfoMap, mStatsMap,
                                mAverageBitrate, mAverageFps);
                        try {
                            stop(0);
                        } catch (IllegalStateException e) {
                            Logger.e("QHVCPlayer", e.getMessage());
                        }
                        try {
                            setDecoderMode(10);
                            PlayerLogger.i("QHVCPlayer", mObjTag,
                                    "QHVCPlayer setDecoderMode(LIVECLOUD_SOFT_DECODE_MODE) seekValue = " + seekValue);
                            if (mInBackground) {
                                try {
                                    disableRender(true);
                                } catch (IllegalStateException e) {
                                    Logger.e("QHVCPlayer", e.getMessage());
                                }
                                PlayerLogger.i("QHVCPlayer", mObjTag,
                                        "QHVCPlayer setInBackground(true)");
                            }
                            // The software restart uses a new session with the hw-failed suffix
                            // and the restart flags, then queries for a surface, so preparation
                            // completes through checkIfStartNativeEngine calling start().
                            mSeekTo = seekValue;
                            mSessionId = mSessionIdInitValue + "__hw_failed";
                            statsSessionStart(mSessionId);
                            synchronized (QHVCPlayer.this) {
                                mPreStartStatus.isNeedStartNativeEngine = true;
                                mPreStartStatus.isAlreadySetSurface = false;
                                mPreStartStatus.isInternalReStart = true;
                            }
                            PlayerLogger.i("QHVCPlayer", mObjTag,
                                    "QHVCPlayer JPLAYER_MSG_HW_DECODER_IS_NOT_SUPPORT ----> query surface ---> restart");
                            sendMsg(MSG_PLAYER_CHECK_IF_TRIGGER_QUERY_SURFACE);
                        } catch (IllegalStateException e) {
                            Logger.e("QHVCPlayer", e.getMessage());
                        }
                    }
                });
                break;
            }
            case -700:
                PlayerLogger.d("QHVCPlayer", mObjTag,
                        new StringBuilder("JPLAYER_MSG_DVRENDER_RESETSURFACE playerId=").append(playerId).append(" para1=").append(para1)
                        .append(" para2=").append(para2).toString());
                mListenerInfo.onInfoSafeCall(2014, 20001);
                break;
            case -601:
                mPropertyRotate = (int) para1;
                PlayerLogger.i("QHVCPlayer", mObjTag,
                        new StringBuilder("JPLAYER_MSG_FILE_PROPERTY_ROTATE mPropertyRotate=")
                        .append(mPropertyRotate).toString());
                break;
            case -500: {
                PlayerLogger.i("QHVCPlayer", mObjTag,
                        "JPLAYER_MSG_RECORD_SUCCUSS playerId=" + playerId);
                IQHVCPlayerAdvanced.OnRecordListener onRecordListener = mOnRecordListener;
                if (onRecordListener != null) {
                    onRecordListener.onRecordSuccess();
                }
                break;
            }
            case 10:
                PlayerLogger.i("QHVCPlayer", mObjTag, "JPLAYER_MSG_START_SUCCESS");
                mListenerInfo.onInfoSafeCall(2017, 20001);
                break;
            case -979:
                PlayerLogger.i("QHVCPlayer", mObjTag, "JPLAYER_MSG_SESSION_CLOSED");
                mListenerInfo.onInfoSafeCall(2004, 20001);
                break;
            case -978:
                PlayerLogger.e("QHVCPlayer", mObjTag,
                        "JPLAYER_MSG_SESSION_CONNECTED");
                break;
            case -1001:
                PlayerLogger.e("QHVCPlayer", mObjTag,
                        "JPLAYER_MSG_NO_INIT_FAIL");
                // A format error moments earlier already reported the failure, so this init
                // failure is swallowed once.
                if (mFormatNotSupport) {
                    mFormatNotSupport = false;
                    return;
                }
                setCurState(STATE_ERROR);
                mListenerInfo.onErrorSafeCall(1002, 10004);
                break;
            case -1000:
                PlayerLogger.e("QHVCPlayer", mObjTag,
                        "JPLAYER_MSG_SUBSCRIBE_FAILED");
                setCurState(STATE_ERROR);
                mListenerInfo.onErrorSafeCall(1002, 10007);
                break;
            case -999:
                PlayerLogger.i("QHVCPlayer", mObjTag,
                        "JPLAYER_MSG_VIDEO_IS_READY. para1: " + para1);
                // When audio started playback alone, video readiness only starts rendering and
                // does not enter PLAYING again.
                if (!onlyAudioPlay) {
                    if (mCurrentState == STATE_PREPARING) {
                        setCurState(STATE_PLAYING);
                        if (mCurrentDisplay != null) {
                            PlayerLogger.i("QHVCPlayer", mObjTag,
                                    new StringBuilder("startRender playerId : ")
                                    .append(mPlayerId).toString());
                            if (!mFirstFrame) {
                                mCurrentDisplay.startRender();
                                mFirstFrame = true;
                            }
                        }
                        mPlayerLock.lock();
                        try {
                            PlayerControl playerControl = mPlayerControl;
                            if (playerControl != null) {
                                playerControl.playSound();
                            }
                        } finally {
                            mPlayerLock.unlock();
                        }
                        reportPlayStart();
                        PlayerLogger.i("QHVCPlayer", mObjTag,
                                new StringBuilder("mIsHevc=").append(mIsHevc).toString());
                        if (mIsHevc == 1) {
                            mListenerInfo.onInfoSafeCall(2007, 20004);
                        }
                    }
                } else {
                    // 之前按纯音频播放，视频就绪后开始渲染
                    onlyAudioPlay = false;
                    if (isPlaying() && mCurrentDisplay != null) {
                        PlayerLogger.i("QHVCPlayer", mObjTag,
                                new StringBuilder("startRender playerId : ").append(mPlayerId)
                                .toString());
                        if (!mFirstFrame) {
                            mCurrentDisplay.startRender();
                            mFirstFrame = true;
                        }
                    }
                }
                break;
            case -998:
                PlayerLogger.d("QHVCPlayer", mObjTag,
                        "JPLAYER_MSG_VIDEO_RESOLUTION");
                break;
            case -997:
                PlayerLogger.d("QHVCPlayer", mObjTag,
                        "JPLAYER_MSG_AUDIO_IS_SILENT");
                break;
            case -996: {
                StringBuilder builder = new StringBuilder("JPLAYER_MSG_STATUS_UPDATE=").append(playerId).append(" command=").append(command);
                builder.append(" para1=").append(para1).append(" para2=");
                PlayerLogger.v("QHVCPlayer", mObjTag,
                        builder.append(para2).append(" user=").append(user)
                        .toString());
                replayStatusUpdate(para1, para2, user);
                break;
            }
            case -995: {
                int width = (int) para1;
                int height = (int) para2;
                try {
                    Handler handler = mEventHandler;
                    // setVideoRatio changes a view, so it is called only when the handler runs on
                    // the main looper; failures are ignored.
                    if (handler != null && handler.getLooper() == Looper.getMainLooper()) {
                        ILiveCloudDisplay display = mCurrentDisplay;
                        if (display != null && display instanceof QHVCTextureView) {
                            ((QHVCTextureView) display).setVideoRatio((float) width / height);
                        }
                    }
                } catch (Exception e) {
                }
                mListenerInfo.onVideoSizeChangedSafeCall(width, height);
                break;
            }
            case -994:
                PlayerLogger.i("QHVCPlayer", mObjTag,
                        new StringBuilder("JPLAYER_MSG_DVRENDER playerId=").append(playerId).append(" para1=")
                        .append(para1).append(" para2=").append(para2).toString());
                // para1 1 asks the app for a surface (2010), 2 and 4 are forwarded as 2011 and
                // 2013, and 3 reports the first rendered frame (2012) only once per prepareAsync.
                if (para1 == 1L) {
                    PlayerLogger.w("QHVCPlayer", mObjTag,
                            "JPLAYER_MSG_DVRENDER QUERY_SURFACE");
                    mListenerInfo.onInfoSafeCall(2010, 20001);
                } else if (para1 == 2L) {
                    mListenerInfo.onInfoSafeCall(2011, 20001);
                } else if (para1 == 3L) {
                    if (!mIsFirstFrame) {
                        PlayerLogger.i("QHVCPlayer", mObjTag,
                                new StringBuilder("first frame render time=")
                                .append(System.currentTimeMillis() - mStatBeginTick).append(", url=")
                                .append(mPlayUrl).toString());
                        mIsFirstFrame = true;
                        mListenerInfo.onInfoSafeCall(2012, 20001);
                    }
                } else if (para1 == 4L) {
                    mListenerInfo.onInfoSafeCall(2013, 20001);
                }
                break;
            case -975:
                setCurState(STATE_ERROR);
                PlayerLogger.e("QHVCPlayer", mObjTag,
                        new StringBuilder("JPLAYER_MSG_CONNECT_FAILED. para1: ").append(para1).append(" param2: ").append(para2).toString());
                // para1 0 maps to 10006, 1 to 10009 and any other value to 10000, all under error
                // 1002.
                if (para1 == 0L) {
                    mListenerInfo.onErrorSafeCall(1002, 10006);
                } else if (para1 == 1L) {
                    mListenerInfo.onErrorSafeCall(1002, 10009);
                } else {
                    mListenerInfo.onErrorSafeCall(1002, 10000);
                }
                break;
            case -974:
                PlayerLogger.i("QHVCPlayer", mObjTag,
                        "JPLAYER_MSG_CONNECT_COMPLETE");
                // For on-demand play a final progress with both values equal to the duration is
                // delivered before completion.
                if (mCurrentState == STATE_PLAYING && isVod()) {
                    long position;
                    mPlayerLock.lock();
                    try {
                        PlayerControl playerControl = mPlayerControl;
                        if (playerControl != null) {
                            position = playerControl.getPosition();
                        } else {
                            position = 0L;
                        }
                    } finally {
                        mPlayerLock.unlock();
                    }
                    if (position != 0L) {
                        // 低 32 位为总时长，高 32 位为进度
                        PlayerLogger.i("QHVCPlayer", mObjTag,
                                "msg complete. onProgressChange total : " + (int) position + " pro : " + (int) (position >> 32));
                    }
                    PlayerLogger.i("QHVCPlayer", mObjTag,
                            "msg complete. vod. handle progress 100%");
                    int duration = getDuration();
                    mListenerInfo.setOnProgressChangeSafeCall(duration, duration);
                }
                setCurState(STATE_COMPLETED);
                // Completion is reported only once until start() or seekTo clears isPlayComplete.
                if (!isPlayComplete) {
                    isPlayComplete = true;
                    mListenerInfo.onCompletionSafeCall();
                }
                break;
            case -973:
                PlayerLogger.i("QHVCPlayer", mObjTag,
                        "JPLAYER_MSG_CONNECT_INBACKGOURND");
                mListenerInfo.onInfoSafeCall(2005, 20001);
                break;
            case -972:
                PlayerLogger.i("QHVCPlayer", mObjTag,
                        "JPLAYER_MSG_STATUS_SEEK. " + para1);
                if (para1 == -1L) {
                    mListenerInfo.onInfoSafeCall(2009, 20001);
                }
                break;
            case -950:
                PlayerLogger.i("QHVCPlayer", mObjTag,
                        "JPLAYER_MSG_STARTBUFFERING");
                // Buffering start and stop outside PLAYING are ignored so preparation and pauses
                // produce no buffering events.
                if (mCurrentState != STATE_PLAYING) {
                    return;
                }
                internalBufferingEventStart();
                break;
            case -949:
                PlayerLogger.i("QHVCPlayer", mObjTag,
                        "JPLAYER_MSG_STOPBUFFERING");
                if (mCurrentState != STATE_PLAYING) {
                    return;
                }
                internalBufferingEventStop();
                break;
            case -948:
                PlayerLogger.i("QHVCPlayer", mObjTag,
                        new StringBuilder("JPLAYER_MSG_FILE_OPEN. para1=").append(para1).append(" para2=").append(para2).toString());
                mListenerInfo.onInfoSafeCall(2019, 20001);
                break;
            case -931: {
                StringBuilder builder = new StringBuilder("JPLAYER_MSG_ERROR_FILENOTOPEN playerId=").append(playerId).append(" command=").append(command);
                builder.append(" para1=").append(para1).append(" para2=");
                PlayerLogger.e("QHVCPlayer", mObjTag,
                        builder.append(para2).append(" user=")
                        .append(user).toString());
                // Reported without changing state; para1 goes to the listener as the extra value.
                mListenerInfo.onErrorSafeCall(1004, (int) para1);
                break;
            }
            case -930:
                setCurState(STATE_ERROR);
                PlayerLogger.e("QHVCPlayer", mObjTag,
                        "JPLAYER_MSG_ERROR_FORMATNOTSUPPORT");
                mFormatNotSupport = true;
                // Marks the format error so the init failure message that follows is not reported
                // again.
                mListenerInfo.onErrorSafeCall(1003, (int) para1);
                break;
            case -929:
                PlayerLogger.d("QHVCPlayer", mObjTag,
                        new StringBuilder("JPLAYER_MSG_VIDEOCACHE playerId=").append(playerId).append(" para1=").append(para1).toString());
                if (para1 == 1L) {
                    mListenerInfo.onInfoSafeCall(2006, 20002);
                } else {
                    PlayerLogger.e("QHVCPlayer", mObjTag,
                            "JPLAYER_MSG_VIDEOCACHE FAILED");
                    mListenerInfo.onInfoSafeCall(2006, 20003);
                }
                break;
            default: {
                StringBuilder builder = new StringBuilder("JPLAYER_MSG_OTHER playerId=").append(playerId).append(" command=").append(command);
                builder.append(" para1=").append(para1).append(" para2=");
                PlayerLogger.d("QHVCPlayer", mObjTag,
                        builder.append(para2).append(" user=")
                        .append(user).toString());
                break;
            }
        }
    }
    
    @Override
    public void onSeiMeta(long playerId, long type, byte[] data, int len) {
        // Type 11 is logged as UTF-8 text; every type is passed on unchanged to the SEI listener.
        if (type == 11) {
            String value = "";
            try {
                value = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            PlayerLogger.d("QHVCPlayer", mObjTag, "onSeiMeta type=" + type + " data=" + value);
        } else {
            PlayerLogger.d("QHVCPlayer", mObjTag, "onSeiMeta type=" + type + " data=" + data);
        }
        if (mListenerInfo != null && mListenerInfo.onSeiMetaListener != null)
            mListenerInfo.onSeiMetaListener.onSeiMeta(getHandle(), type, data);
    }

    /**
     * Only logs the values, and only for live play when settings are absent or allow uploading.
     */
    @Override
    public void onUpdateGPPlayState(long playerId, long nt, long bvt, long bat) {
        if (!isLive())
            return;
        if (mPlayerSettings == null || mPlayerSettings.getGp_play_state_upload() != 0)
            PlayerLogger.d("QHVCPlayer", mObjTag, "onUpdateGPPlayerState nt = " + nt + ", bvt = " + bvt + ", bat = " + bat);
    }

    /**
     * Values arrive only while PLAYING; fps and bitrate are kept as the averages used when media
     * info lacks them in the statistics.
     */
    @Override
    public void onUpdateStatus(long nativePlayerId, int vbps, int abps, int vfps, int afps, int fps, int bitrate, int param1, int param2, int ex) {
        if (mCurrentState == STATE_PLAYING) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "onUpdateStatus." + " NativePlayerId=" + nativePlayerId + " vbps=" + vbps + " abps=" + abps + " vfps=" + vfps + " afps=" + afps + " fps=" + fps + " bitrate=" + bitrate + " param1=" + param1 + " param2=" + param2 + " ex=" + ex);
            mAverageFps = fps;
            mAverageBitrate = bitrate;
            mListenerInfo.onPlayerNetStatsSafeCall(vbps, abps, vfps, afps, mAverageFps, mAverageBitrate, param1, param2, ex);
        }
    }

    @Override
    public void onUserDefineData(long playerID, byte[] data, int len) {
        PlayerLogger.d("QHVCPlayer", mObjTag, "onUserDefineData playerId=" + playerID + " length=" + len);
        mListenerInfo.onUserDefinedDataSafeCall(data);
    }

    /**
     * On-demand only; allowed in PLAYING, PAUSED and COMPLETED. The engine pauses with pause(-1)
     * and resumes in start() with pause(0). A switch in progress is cancelled, since a paused
     * player cannot complete it.
     */
    @Override
    public int pause() {
        PlayerLogger.i("QHVCPlayer", mObjTag, "pause");
        final boolean live = isLive();
        if (live) {
            PlayerLogger.e("QHVCPlayer", mObjTag, "live not support 'pause()'");
            return 1007;
        }

        boolean pause = false;
        if (mCurrentState == STATE_ERROR ||
                mCurrentState == STATE_PREPARING ||
                mCurrentState == STATE_UNINIT ||
                mCurrentState == STATE_IDLE ||
                mCurrentState == STATE_STOP) {
            PlayerLogger.e("QHVCPlayer", mObjTag, "[pause] invalid status = " + mCurrentState);
            return 1007;
        }
        mPlayerLock.lock();
        try {
            if (mPlayerControl != null) {
                mPlayerControl.pause(-1);
                pause = true;
                setCurState(STATE_PAUSED);
            }
        } finally {
            mPlayerLock.unlock();
        }

        if (pause) {
            this.switchResolutionStopInternal(SWI_ERR_PAUSE);
        }
        return 0;
    }

    /**
     * Called from the buffering start callback so a hardware recording does not capture stalled
     * frames.
     */
    public void pauseRecord() {
        if (mRecorderSDK != null) {
            if (mRecorderSDK.isRecording()) {
                mRecorderSDK.pauseRecording();
            }
        }
    }

    /**
     * Creates a session id as the MD5 of the time plus a random number unless the sessionId option
     * gave one, keeps it as the base for suffixed retry sessions, and opens its statistics
     * session. Then it either schedules or uses mSn as the address directly. It returns 0 at once;
     * readiness is reported through the prepared listener.
     */
    @Override
    public int prepareAsync() {
        PlayerLogger.i("QHVCPlayer", mObjTag, "prepareAsync");
        mStatBeginTick = System.currentTimeMillis();
        mFirstWriteStream = true;
        mIsFirstFrame = false;
        if (TextUtils.isEmpty(mSessionId)) {
            mSessionId = MD5.encryptMD5(String.valueOf(System.currentTimeMillis()) + String.valueOf(new Random().nextInt()));
        }
        mSessionIdInitValue = mSessionId;
        statsSessionStart(mSessionId);
        if (this.isNeedSchedule()) {
            mPreStartStatus.isCallPrepareAsync = true;
            doPrepare(0);
        } else {
            PlayerLogger.d("QHVCPlayer", mObjTag, "isNeedSchedule not mCallback");
            mPlayUrl = mSn;
            if (this.mSrcOutSide == 1) {
                mReturnProto = 2;
            } else {
                mReturnProto = 8;
            }
            setCurState(STATE_PREPARING);
            mPreStartStatus.isCallPrepareAsync = true;
            checkIfStartNativeEngine("prepareAsync");
        }
        return 0;
    }

    @Override
    public void release() {
        // Cancels p2p tasks, then clears the handler before anything else so no further callbacks
        // are delivered. It releases the wake lock, stops a running engine and drops it, closes
        // the session statistics in background mode, and clears displays, subtitles and listeners.
        // mReleasePlayer makes later setSurface calls return at once.
        PlayerLogger.i("QHVCPlayer", mObjTag, "release");
        if (this.mSource != null && this.mSource.length > 0 && this.mNetHelper != null) {
            for (int x = 0; x < this.mSource.length; x++) {
                this.mNetHelper.cancelP2pTask(this.mSource[x]);
            }
        }
        if (!TextUtils.isEmpty(mSn) && mNetHelper != null) {
            this.mNetHelper.cancelP2pTask(mSn);
        }
        mHandlerLock.lock();
        try {
            if (mEventHandler != null) {
                mEventHandler.removeCallbacksAndMessages(null); //移除全部消息
                if (mHandlerThread != null) {
                    final Looper looper = mEventHandler.getLooper();
                    if (looper != Looper.getMainLooper()) {
                        looper.quit();
                    }
                    mHandlerThread = null;
                }
                mEventHandler = null;
            }
        } finally {
            mHandlerLock.unlock();
        }
        mPlayerLock.lock();
        if (mScreenOnWhilePlaying) {
            if (mWakeLock != null) {
                mWakeLock.release();
            }
            mScreenOnWhilePlaying = false;
        }
        try {
            if (mPlayerControl != null) {
                if (mCurrentState != STATE_STOP) {
                    PlayerLogger.w("QHVCPlayer", mObjTag, "before release not call stop?");
                    this.stop();
                }
                mPlayerControl = null;
            }
        } finally {
            mPlayerLock.unlock();
        }
        if(!TextUtils.isEmpty(mSessionId)){
            Schedule.scheduleDestroy(mSessionId);
            QHVCPlayer.statsSessionStop(mSessionId, true, mHwDecode, mMediaInfoMap, mStatsMap, mAverageBitrate, mAverageFps);
        }
        setCurState(STATE_UNINIT);
        releaseDisplayList();
        mQHVCSubtitleManager.setPlayer(null);
        mQHVCSubtitleManager.destory();
        mCurrentDisplay = null;
        mUseSwapSurface = false;

        mOnRecordListener = null;
        mPlayBackRate = 1.0f;
        mSurfaceRenderListener = null;
        mReleasePlayer = true;
    }

    /**
     * Called from the buffering stop callback to continue a hardware recording paused at buffering
     * start.
     */
    public void resumerRecord() {
        if (mRecorderSDK != null) {
            if (mRecorderSDK.isRecording()) {
                mRecorderSDK.resumeRecording();
            }
        }
    }

    @Override
    public int seekTo(int seekTo) {
        return seekTo(seekTo, false);
    }

    @Override
    public int setDataSource(int playType, @NonNull final String sn, @NonNull final String channel, @NonNull final String password, @Nullable Map<String, Object> extMap) {
        return setDataSource(playType, null, sn, channel, password, extMap);
    }

    /**
     * Keeps every display ever given. Switching to another display stops the old one and starts
     * the new one only if the first frame was already rendered. A display set before an engine id
     * exists gets the id later in setPlayerId.
     */
    @Override
    public void setDisplay(ILiveCloudDisplay display) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "setDisplay");

        if (display == null) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "display is null");
            return;
        }

        if (mDisplayList == null) {
            mDisplayList = new LinkedList<>();
        }

        if (mCurrentDisplay == null) {
            if (!this.find(display)) {
                mDisplayList.add(display);
            }
            mCurrentDisplay = display;
            if (mPlayerId != 0) {
                mCurrentDisplay.setHandle(mPlayerId);
            } else {
                firstSetDisplay = true;
            }
        } else if (mCurrentDisplay != null) {
            if (this.find(display)) {
                if (mCurrentDisplay == display) {
                    return;
                }
                mCurrentDisplay.stopRender();
                mCurrentDisplay = display;
                if (mFirstFrame) {
                    mCurrentDisplay.startRender();
                }
            } else {
                mCurrentDisplay.stopRender();
                mDisplayList.add(display);
                mCurrentDisplay = display;

                if (mPlayerId != 0) {
                    mCurrentDisplay.setHandle(mPlayerId);
                }
                if (mFirstFrame) {
                    mCurrentDisplay.startRender();
                }
            }
        }
    }

    /**
     * Accepted only in user filter mode with filters enabled and each value in range; anything
     * else is ignored without an error. Acceptance turns on mUseFilter, which makes the next
     * setSurface use the GL stage.
     */
    @Override
    public void setFilterValues(float brightness, float contrast, float saturation) {
        if (mPlayerSettings == null)
            return;

        if (mPlayerSettings.getFilter_enable() == 0)
            return;

        if (mPlayerSettings.getFilter_mode() != 0)
            return;

        if (brightness < -0.2f || brightness > 0.35f)
            return;

        if (contrast < 0.9f || contrast > 1.6f)
            return;

        if (saturation < 0.15f || saturation > 2.0f)
            return;

        mUseFilter = true;
        mBrightnessValue = brightness;
        mContrastValue = contrast;
        mSaturationValue = saturation;

        if (mSurfaceTextureEGLSurface != null) {
            mSurfaceTextureEGLSurface.setFilterValues(brightness, contrast, saturation);
        }
    }

    @Override
    public int setFontConfig(String fontPath) {
        PlayerLogger.i("QHVCPlayer", "setFontConfig" + fontPath);
        return mQHVCSubtitleManager.setFontConfig(fontPath);
    }

    /**
     * Stores the flag even without an engine, returning 1007, so setPlayerId applies it on open
     * and buffering stop reapplies it. The same value as before returns 0 without calling the
     * engine.
     */
    @Override
    public int setMute(boolean mute) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "setMute mMute=" + mMute + " mute=" + mute);
        if (mMute == mute)
            return 0;
        mMute = mute;
        mPlayerLock.lock();
        try {
            if (mPlayerControl != null && mPlayerId != 0) {
                mPlayerControl.setMute(mute);
                return 0;
            }
            PlayerLogger.w("QHVCPlayer", mObjTag, "play not init.");
        } finally {
            mPlayerLock.unlock();
        }
        return 1007;
    }

    /**
     * Setting a listener starts AAC capture into the shared buffer; clearing it stops capture only
     * if a listener was set.
     */
    @Override
    public void setOnAudioPCMListener(IQHVCPlayerAdvanced.OnAudioPCMListener listener) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "call setOnAudioPCMListener = " + listener);
        if (listener == null) {
            if (mListenerInfo.onAudioPCMListener != null) {
                this.stopRecordAAC();
                mListenerInfo.onAudioPCMListener = null;
            }
        } else {
            mListenerInfo.onAudioPCMListener = listener;
            this.startRecordAAC();
        }
    }

    /**
     * Live only. A null listener or a non-positive period stops polling; otherwise any pending
     * poll is replaced and one runs at once, then the handler re-posts itself every period.
     */
    @Override
    public int setOnAudioVolumeListener(IQHVCPlayerAdvanced.OnAudioVolumeListener listener, long period) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "setOnAudioVolumeListener listener=" + listener + " period=" + period);
        if (!isLive()) {
            PlayerLogger.w("QHVCPlayer", mObjTag, "only support live!");
            return 1007;
        }
        mHandlerLock.lock();
        try {
            if (listener == null || period <= 0) {
                mListenerInfo.onAudioVolumeListener = null;
                mListenerInfo.onAudioVolumePeriod = 0;
                this.removeHandlerMsg(MSG_PLAYER_AUDIO_VOLUME_HEIGHT);
            } else {
                mListenerInfo.onAudioVolumeListener = listener;
                mListenerInfo.onAudioVolumePeriod = period;
                this.removeHandlerMsg(MSG_PLAYER_AUDIO_VOLUME_HEIGHT);
                this.sendMsg(MSG_PLAYER_AUDIO_VOLUME_HEIGHT);
            }
            return 0;
        } finally {
            mHandlerLock.unlock();
        }
    }

    @Override
    public void setOnBufferingEventListener(IQHVCPlayer.OnBufferingEventListener listener) {
        // Listener setters only replace the field in ListenerInfo; deliveries read it at call
        // time.
        mListenerInfo.onBufferingEventListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(IQHVCPlayer.OnBufferingUpdateListener listener) {
        mListenerInfo.onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnCompletionListener(IQHVCPlayer.OnCompletionListener listener) {
        mListenerInfo.onCompletionListener = listener;
    }

    @Override
    public void setOnCustomizeSeiMetaListener(final IQHVCPlayerAdvanced.OnCustomizeSeiMetaListener listener) {
        mListenerInfo.onCustomizeSeiMetaListener = listener;
    }

    @Override
    public void setOnErrorListener(IQHVCPlayer.OnErrorListener listener) {
        mListenerInfo.onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(IQHVCPlayer.OnInfoListener listener) {
        mListenerInfo.onInfoListener = listener;
    }

    @Override
    public void setOnPacketListener(IQHVCPlayerAdvanced.OnPacketListener listener) {
        mListenerInfo.onPacketListener = listener;
    }

    @Override
    public void setOnPlayerNetStatsListener(IQHVCPlayerAdvanced.OnPlayerNetStatsListener listener) {
        mListenerInfo.onPlayerNetStatsListener = listener;
    }

    @Override
    public void setOnPreparedListener(IQHVCPlayer.OnPreparedListener listener) {
        mListenerInfo.onPreparedListener = listener;
    }

    @Override
    public void setOnProgressChangeListener(IQHVCPlayer.onProgressChangeListener listener) {
        mListenerInfo.onProgressChangeListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(IQHVCPlayer.OnSeekCompleteListener listener) {
        mListenerInfo.onSeekCompleteListener = listener;
    }

    @Override
    public void setOnSeiMetaListener(IQHVCPlayerAdvanced.OnSeiMetaListener listener) {
        mListenerInfo.onSeiMetaListener = listener;
    }

    @Override
    public void setOnUserDefinedDataListener(IQHVCPlayerAdvanced.OnUserDefinedDataListener listener) {
        mListenerInfo.onUserDefinedDataListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(IQHVCPlayer.OnVideoSizeChangedListener listener) {
        mListenerInfo.onVideoSizeChangedListener = listener;
    }

    /**
     * 设置播放倍速
     *
     * @param rate 播放倍速
     * @return succeed: 0; failed: 1007
     */
    @Override
    public int setPlayBackRate(float rate) {
        // Stores the rate only when an engine is open, so a rate set earlier is lost; 1007 is
        // returned then.
        PlayerLogger.i("QHVCPlayer", mObjTag, "setPlayBackRate rate=" + rate);
        boolean isPlayerInit = true;
        mPlayerLock.lock();
        try {
            if (mPlayerControl == null || mPlayerId == 0) {
                isPlayerInit = false;
            } else {
                mPlayBackRate = rate;
                // 中转时需与GL线程同步，并刷新MediaCodec
                if (mReturnProto == 2 && mSurfaceTextureEGLSurface != null) {
                    synchronized (mSurfaceTextureEGLSurface.getGLThreadManager()) {
                        mPlayerControl.setPlayBackRate(rate);
                        mSurfaceTextureEGLSurface.notifyMediaCodecFlush();
                        PlayerLogger.i("QHVCPlayer", mObjTag, "setPlayBackRate rate=" + rate + " mReturnProto == Constants.EProto.EPROTO_RELAY");
                    }
                } else {
                    mPlayerControl.setPlayBackRate(rate);
                }
            }
        } finally {
            mPlayerLock.unlock();
        }
        // A rate change cancels any switch in progress, because switchResolutionStart computed its
        // delay from the previous rate.
        if (isPlayerInit) {
            switchResolutionStopInternal(SWI_ERR_PLAYBACK_RATE);
            // 统计用
            if (mPlayMonitor != null) {
                mPlayMonitor.stat(QHVCPlayMonitor.STAT_PLAYABCK_RATE, 0, 0, rate);
            }
        }
        return isPlayerInit ? 0 : 1007;
    }

    /**
     * Applies the same decoder, stream type and play mode settings as setPlayerId to another
     * engine, with cookie used as the statistics session id; nothing happens for a null control or
     * id 0.
     */
    public void setPlayerControlConfig(PlayerControl playerControl, long playerId, String cookie) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "set player control config.");
        if (playerControl == null || playerId == 0) {
            return;
        }
        setUseHw(playerControl, cookie);
        setUseQy265dec(playerControl, playerId, false);
        setUseLent265dec(playerControl, playerId, false);
        playerControl.setStreamType(cStreamType());
        playerControl.setPlayMode(mPlayMode);
    }

    /**
     * 分辨率切换
     *
     * @param adapt 是否自适应
     */
    @Override
    public int setResolutionAdapt(boolean adapt, IQHVCPlayerAdvanced.QHVCSwitchResolutionListener listener) {
        // Cancels a switch in progress, then starts or stops the periodic check. Enabling during
        // playback schedules the first check 3500 ms plus switch_buffering_first from now.
        PlayerLogger.i("QHVCPlayer", mObjTag, "resolution adapt. isAdapt: " + adapt);
        if (mResolutionMgr == null) {
            return 0;
        }
        if (!mResolutionMgr.isUnStart()) {
            switchResolutionStop("resolution adapt. stop last switch!");
        }
        isResolutionAdapt = adapt;
        switchResolutionListener = listener;

        if (adapt) {
            if (isPlaying()) {
                // 发送切换码率检测缓存buffer
                removeHandlerMsg(MSG_PLAYER_AUTO_SWITCH_RESOLUTION_CHECK);
                long delayMillis = AUTO_SWITCH_CHECK_DELAY + (mPlayerSettings != null ? mPlayerSettings.getSwitch_buffering_first() : 0);
                sendMsgDelayed(MSG_PLAYER_AUTO_SWITCH_RESOLUTION_CHECK, delayMillis);
            }
        } else {
            removeHandlerMsg(MSG_PLAYER_AUTO_SWITCH_RESOLUTION_CHECK);
        }

        if (mPlayMonitor != null) {
            mPlayMonitor.stat(QHVCPlayMonitor.STAT_SET_RESOLUTION_ADAPT, 0, 0, null);
        }
        return 0;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean value) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "ScreenOnWhilePlaying=" + value);
        // Takes effect at the next open through initPlayerControl, which acquires the wake lock;
        // release() frees it.
        mScreenOnWhilePlaying = value;
    }

    /**
     * 给定字幕的url列表，加载并显示字幕
     *
     * @param urls             用户提供的每一个字幕文件的url
     * @param reserved_channel 扩展字段
     * @return int 列表为空时返回 -1
     */
    @Override
    public int setSubtitles(String[] urls, int reserved_channel) {
        // Registers this player with the subtitle manager, which also makes the next setSurface
        // use the GL stage. An empty or null list returns -1.
        if (null != urls && urls.length > 0) {
            for (int i = 0; i < urls.length; i++) {
                PlayerLogger.i("QHVCPlayer", "setSubtitles" + urls[i] + " " + reserved_channel);
            }
            mQHVCSubtitleManager.setPlayer(this);
            return mQHVCSubtitleManager.setSubtitles(urls, reserved_channel);
        } else {
            return -1;
        }

    }

    /**
     * 设置渲染用的SurfaceTexture
     *
     * @param from           调用来源
     * @param surfaceTexture 渲染目标，可为空
     */
    @Override
    public synchronized void setSurface(final String from, SurfaceTexture surfaceTexture) {
        // Synchronized on the player; ignored after release, while stopped unless an internal
        // restart is pending, and for a repeated null. The GL stage is used when hardware decode
        // mode, a filter, subtitles, a render listener or an earlier swap request need it, and
        // once chosen stays until stop. There the app texture is the stage's output and the engine
        // renders into mSurfaceRead over the stage's texture; the direct path wraps the app
        // texture itself.
        PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer synchronized void setSurface from = " + from + " texture = " + surfaceTexture);
        if (mCurrentState == STATE_STOP && !mPreStartStatus.isInternalReStart) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer setSurface return mCurrentState == STATE_STOP");
            return;
        }

        PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer check swap surface this=" + QHVCPlayer.this +
                " getDecoderMode()=" + getDecoderMode() + " mUseSwapSurface=" + mUseSwapSurface + " isUseFilter()=" + isUseFilter() + " mSurfaceRenderListener=" + mSurfaceRenderListener);
        if (mReleasePlayer) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer setSurface return mReleasePlayer == true");
            return;
        }

        if (mSurfaceTextureCheck == surfaceTexture && surfaceTexture == null) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "mSurfaceTextureCheck == texture && texture == null. return???");
            return;
        }
        if (surfaceTexture != null) {
            // 标记已设置过surface
            mPreStartStatus.isAlreadySetSurface = true;
            // A texture has arrived, so the pending surface query is no longer needed.
            removeHandlerMsg(MSG_PLAYER_CHECK_IF_TRIGGER_QUERY_SURFACE);
        }
        mSurfaceTextureCheck = surfaceTexture;

        if (getDecoderMode() == 11 ||
                mUseSwapSurface ||
                isUseFilter() ||
                mQHVCSubtitleManager.useSubtitle() == true ||
                mSurfaceRenderListener != null
                ) {
            mUseSwapSurface = true;

            if (surfaceTexture != null) {

                mSurfaceTextCache = surfaceTexture;

                // An existing stage surface is reused and only handed to the engine again.
                if (mSurfaceRead != null) {
                    // 设置surface
                    setSurfaceSync(from, mPlayerId, mSurfaceRead);
                } else {
                    if (mSurfaceTextureEGLSurface == null) {
                        mSurfaceTextureEGLSurface = new SurfaceTextureEGLSurface();
                        mSurfaceTextureEGLSurface.init(new SurfaceTextureEGLSurface.SurfaceTextureListener() {
                            @Override
                            public void onSurfaceTextureCreated(SurfaceTexture st) {
                                // The engine's surface is created only when the GL stage's texture
                                // exists, and setSurfaceSync may then start the engine.
                                mSurfaceRead = new Surface(st);
                                setSurfaceSync(from, mPlayerId, mSurfaceRead);
                                PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer onSurfaceTextureCreated" + st);

                                // A snapshot taken while paused set this flag; seeking to the
                                // current position produces a frame on the new stage.
                                if (mSnapPausing.get()) {
                                    mSnapPausing.set(false);
                                    try {
                                        // 快照暂停后重新seek到当前位置以恢复画面
                                        seekTo(getCurrentPosition(), true);
                                    } catch (Throwable t) {
                                    }
                                }


                            }

                            @Override
                            public void onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                                if (mSurfaceRead != null) {
                                    mSurfaceRead.release();
                                    mSurfaceRead = null;
                                    boolean usedUseHw = false;
                                    mPlayerLock.lock();
                                    try {
                                        // While the engine decodes in hardware it is not told to
                                        // drop its surface here.
                                        if (mPlayerControl != null && mPlayerControl.getUseHwDecoder() == 1) {
                                            usedUseHw = true;
                                        }
                                    } finally {
                                        mPlayerLock.unlock();
                                    }
                                    if (!usedUseHw) {
                                        setSurfaceSync(from, mPlayerId, null);
                                        PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer onSurfaceTextureDestroyed" + surfaceTexture);
                                    }
                                }
                            }

                            @Override
                            public void onFirstFrameAvailable() {
                                // After a switch done for a snapshot the first frame is skipped
                                // once, so play start is not reported again.
                                if (!mSnapSwithSurface.getAndSet(false)) {
                                    PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer onFirstFrameAvailable");
                                    postMsg(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 上报播放开始
                                            reportPlayStart();

                                            if (!mIsFirstFrame) {
                                                long firstFrameRndTs = System.currentTimeMillis() - mStatBeginTick;
                                                PlayerLogger.i("QHVCPlayer", mObjTag, "first frame render time=" + firstFrameRndTs + ", url=" + mPlayUrl);
                                                sendMsg(MSG_PLAYER_INFO, 2012, 20001);
                                                mIsFirstFrame = true;
                                            }
                                        }
                                    });
                                }
                            }

                        }, mSurfaceRenderListener);
                    }
                }
                // Copies state stored on the player to the stage, so settings made before it
                // existed take effect.
                if (mSurfaceTextureEGLSurface != null) {
                    mSurfaceTextureEGLSurface.setSurface(surfaceTexture);
                    mSurfaceTextureEGLSurface.setSurfaceViewport(mSurfaceX, mSurfaceY, mSurfaceWidth, mSurfaceHeight);
                    mSurfaceTextureEGLSurface.setFilterValues(mBrightnessValue, mContrastValue, mSaturationValue);
                    mSurfaceTextureEGLSurface.setSubtitleManager(mQHVCSubtitleManager);
                    mSurfaceTextureEGLSurface.enableUndistort(mEnableUndistort);
                    mSurfaceTextureEGLSurface.setUndistorType(mDistortType, mDistorParam);
                    mSurfaceTextureEGLSurface.setVideoWxH(videoWidth, videoHeight);
                }
            } else {
                mPlayerLock.lock();
                boolean usedUseHw = false;
                try {
                    // Same rule as in the destroyed callback: the engine keeps its surface while
                    // it decodes in hardware.
                    if (mPlayerControl != null && mPlayerControl.getUseHwDecoder() == 1) {
                        usedUseHw = true;
                    }
                } finally {
                    mPlayerLock.unlock();
                }
                if (!usedUseHw) {
                    setSurfaceSync(from, mPlayerId, null);
                    PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer setSurface null");
                }
                if (mSurfaceTextureEGLSurface != null) {
                    mSurfaceTextureEGLSurface.setSurface(null);
                }
            }
        } else {
            PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer not use swap surface");
            if (surfaceTexture != null) {
                // 纹理变化时先解绑并释放旧的Surface
                if (surfaceTexture != mSurfaceTextCache) {
                    mSurfaceTextCache = surfaceTexture;
                    if (mSurfaceRead != null) {
                        setSurfaceSync("reset", mPlayerId, null);
                        mSurfaceRead.release();
                        mSurfaceRead = null;
                    }
                }
                if (mSurfaceRead == null) {
                    mSurfaceRead = new Surface(surfaceTexture);
                }
                setSurfaceSync(from, mPlayerId, mSurfaceRead);
            } else {
                setSurfaceSync(from, mPlayerId, null);
            }
        }
    }

    @Override
    public void setSurfaceRenderListener(SurfaceRenderListener listener) {
        mSurfaceRenderListener = listener;
    }

    @Override
    public int setSurfaceViewport(int x, int y, int width, int height) {
        // Stored for a GL stage created later and for getTransformMatrix.
        synchronized (this) {
            mSurfaceX = x;
            mSurfaceY = y;
            mSurfaceWidth = width;
            mSurfaceHeight = height;
            if (mSurfaceTextureEGLSurface != null) {
                mSurfaceTextureEGLSurface.setSurfaceViewport(x, y, width, height);
            }
            return 0;
        }
    }

    @Override
    public void setUndistorType(int type, Map<Integer, Integer> distortParam) {
        mDistortType = type;
        mDistorParam = distortParam;
        if (mSurfaceTextureEGLSurface != null) {
            mSurfaceTextureEGLSurface.setUndistorType(type, distortParam);
        }
    }

    /**
     * @param rate 音量
     * @return succeed: 0; failed: 1007
     */
    @Override
    public int setVolume(float rate) {
        // Returns 1007 when no engine is open; the value is not stored for later.
        PlayerLogger.i("QHVCPlayer", mObjTag, "[setVolume] volume = " + rate);
        mPlayerLock.lock();
        try {
            if (mPlayerId == 0 || mPlayerControl == null) {
                PlayerLogger.w("QHVCPlayer", mObjTag, "[setVolume] play not init.");
                return 1007;
            }
            mPlayerControl.setVolume(rate);
            return 0;
        } finally {
            mPlayerLock.unlock();
        }
    }

    @Override
    public boolean snapshot(final String filePath) {
        // Always fails; only the listener-based snapshot is implemented.
        PlayerLogger.e("QHVCPlayer", mObjTag, "snapshot. api deprecated! use: boolean snapshot(final QHVCSnapshotListener snapshotListener)");
        return false;
    }

    /**
     * 开始加载播放url
     *
     * @return succeed: 0; failed: 1011 鉴权失败, 1007 播放器未就绪
     */
    @Override
    public int start() {
        // Requires auth status 1, else error 1011. A PAUSED on-demand player resumes with
        // pause(0); ERROR, UNINIT and IDLE return 1007. Otherwise the engine is initialised, STOP
        // or COMPLETED returns to PREPARING, and in PREPARING the engine opens by protocol and
        // play type. Other states, such as paused live play, return 0 without doing anything.
        PlayerLogger.i("QHVCPlayer", mObjTag, "play start");
        int authCode = QHVCAppAuth.getInstance().getAuthStatus();
        if (authCode != 1) {
            PlayerLogger.e("QHVCPlayer", mObjTag, "QHVCPlayer auth fail! errCode=" + authCode);
            mListenerInfo.onErrorSafeCall(1011, authCode);
            return 1011;
        }
        // Clearing the flag first stops a later readiness check from starting the engine a second
        // time.
        mPreStartStatus.isNeedStartNativeEngine = false;

        isPlayComplete = false;
        if (mCurrentState == STATE_PAUSED) {
            if (isVod()) {
                mPlayerLock.lock();
                try {
                    if (mPlayerControl != null) {
                        PlayerLogger.d("QHVCPlayer", mObjTag, "play");
                        mPlayerControl.pause(0);
                        setCurState(STATE_PLAYING);
                    }
                } finally {
                    mPlayerLock.unlock();
                }
            }
        } else if (mCurrentState <= 1) {
            return 1007;
        } else {
            initPlayerControl(mPlayType);
            mPlayerLock.lock();
            try {
                if (mPlayerControl != null) {
                    if (mCurrentState == STATE_STOP || mCurrentState == STATE_COMPLETED) {
                        setCurState(STATE_PREPARING);
                    }
                    if (mCurrentState == STATE_PREPARING) {
                        if (mReturnProto == 2) {
                            relayPlay();
                        } else {
                            if (isVod()) {
                                replayProxy(mSeekTo);
                            } else if (isLive()) {
                                rtmpLive();
                            }
                        }
                    }
                }
            } finally {
                mPlayerLock.unlock();
            }
        }
        return 0;
    }

    @Override
    public int startRecorder(String filePath, String fmt, RecordConfig config, OnRecordListener listener) {
        // Every call counts an attempt; a negative result also counts a failure at the end.
        statsCount("rec");
        PlayerLogger.i("QHVCPlayer", mObjTag, "startRecorder filePath=" + filePath + " fmt: " + fmt + " config: " + (config != null ? config.toString() : ""));
        if (TextUtils.equals(fmt, "mov")) {
            fmt = "mp4";
        }
        int ret = -1;
        mOnRecordListener = null;
        // Hardware recording is chosen only for mp4, from the video size at this moment.
        if ("mp4".equals(fmt)) {
            mUseHdRedord = isUseHdRedord(videoWidth, videoHeight);
            PlayerLogger.i("QHVCPlayer", mObjTag, "startRecorder（）---isUseHdRedord ：" + mUseHdRedord + "--getVideoWidth():" + videoWidth + "--getVideoHeight:" + videoHeight);
            PlayerLogger.i("QHVCPlayer", mObjTag, "ILiveCloudPlayer.RECORDER_FORMAT_MP4.equals(fmt):mUseHdRedord" + mUseHdRedord);
        }
        // Hardware recording draws from the GL stage, so the player switches to it first.
        if (mUseSwapSurface == false && mUseHdRedord) {
            useSwapSurface("recored", null);
        }
        if (mPlayerControl != null && mPlayerId != 0 && !TextUtils.isEmpty(filePath) &&
                (TextUtils.equals(fmt, "mov")
                        || TextUtils.equals(fmt, "gif")
                        || TextUtils.equals(fmt, "mp4"))) {
            mOnRecordListener = listener;
            if (!mUseHdRedord) {
                mPlayerLock.lock();
                try {
                    if (mPlayerControl != null) {
                        ret = mPlayerControl.initRecorder(filePath, fmt, config);
                        if (ret == 0) {
                            ret = mPlayerControl.startRecorder();
                        }
                    }
                } finally {
                    mPlayerLock.unlock();
                }
            } else {
                final File saveFile = new File(filePath);
                mRecorderSDK = QHVCRecorderSDK.getInstance();

                mRecorderSDK.setSurfaceTextureListener(new QHVCRecorderSDK.SurfaceTextureListener() {
                    @Override
                    public void onFrameAvailable() {
                        PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCRecorderSDK onFrameAvailable ");
                    }

                    @Override
                    public void onSurfaceTextureCreated(SurfaceTexture surface) {
                        PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCRecorderSDK onSurfaceTextureCreated");
                        // 初始化时可能存在egl未初始化完成
                        while (mSurfaceTextureEGLSurface == null) {
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        mSurfaceTextureEGLSurface.setRecordSurface(surface);
                    }

                    @Override
                    public void onSurfaceTextureDestroyed(SurfaceTexture surface) {
                        PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCRecorderSDK onSurfaceTextureDestroyed ");
                    }
                });

                mRecorderSDK.setRecordResultCallback(new QHVCRecorderSDK.RecordResultCallBack() {
                    @Override
                    public void onRecordSuccess() {
                        // A file under 10240 bytes is treated as a failure and deleted.
                        if (saveFile.exists() && saveFile.length() >= (10 * 1024)) {
                            PlayerLogger.i("QHVCPlayer", mObjTag, "on record success. use hw record= " + mUseHdRedord);
                            if (mOnRecordListener != null) {
                                mOnRecordListener.onRecordSuccess();
                            }
                        } else {
                            PlayerLogger.i("QHVCPlayer", mObjTag, "on record success, but file is empty.");
                            saveFile.delete();
                            onRecordFailed(-1);
                        }
                    }

                    @Override
                    public void onRecordFailed(int errCode) {
                        PlayerLogger.i("QHVCPlayer", mObjTag, "on record failed. use hw record= " + mUseHdRedord + "，errCode：" + errCode);
                        if (mOnRecordListener != null) {
                            mOnRecordListener.onRecordFailed(errCode);
                        }
                    }
                });
                Map<String, Object> mediaInformation = getMediaInformation();
                VideoRecordConfig recordConfig = null;
                if (config != null && config instanceof VideoRecordConfig) {
                    recordConfig = (VideoRecordConfig) config;
                }
                if (recordConfig == null) {
                    recordConfig = new VideoRecordConfig();

                    if (config != null) {
                        recordConfig.setWidth(config.getWidth());
                        recordConfig.setHeight(config.getHeight());
                    }
                }

                // Default bitrate 800 * 1024 = 819200; with media info it is bitrate * 1024 * 8,
                // so 1000 gives 8192000, and an HEVC stream doubles either value.
                if (recordConfig.getVideoBitrate() == 0) {
                    int bitrate = 800 * 1024;
                    if (mediaInformation.containsKey("bitrate")) {
                        bitrate = (Integer) getMediaInformation().get("bitrate") * 1024 * 8;
                    }
                    if (mediaInformation.containsKey("video_format") &&
                            "hevc".compareToIgnoreCase((String) getMediaInformation().get("video_format")) == 0) {
                        bitrate *= 2;
                    }
                    recordConfig.setVideoBitrate(bitrate);
                }
                if (recordConfig.getiFrameInterval() == 0) {
                    recordConfig.setiFrameInterval(2);
                }

                if (recordConfig.getWidth() == 0) {
                    recordConfig.setWidth(videoWidth);
                }
                if (recordConfig.getHeight() == 0) {
                    recordConfig.setHeight(videoHeight);
                }
                // The recording takes the stream's rotation so the file plays upright.
                recordConfig.setOrientation(getPropertyRotate());
                mRecorderSDK.startRecord(mContext, saveFile.getParent() + "/", saveFile.getName(),
                        recordConfig);
                ret = 0;
                startRecordAAC();
            }
            if (ret == 0) {
                isRecording = true;
            }
        }
        if (ret < 0) {
            statsCount("rec_er");
        }
        return ret;
    }

    @Override
    public int stop(int param) {

        // Sets STOP first so concurrent callbacks and setSurface see it, stops the timer, closes
        // the engine and clears per-session flags and the id. Surfaces and the GL stage are
        // released under the instance lock shared with setSurface, and any switch is cancelled;
        // firstSetDisplay lets the next open hand its id to the display.
        PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer stop. playerId = " + mPlayerId);
        setCurState(STATE_STOP);
        mFailedHevcplayback = false;
        unInitTimer();

        mPlayerLock.lock();
        try {
            if (mPlayerControl != null) {
                mPlayerControl.close(param);
            }
        } finally {
            mPlayerLock.unlock();
        }

        onlyAudioPlay = false;
        audioReadyMsgReceive = false;
        videoReadyMsgReceive = false;
        firstSetDisplay = true;
        mFirstFrame = false;
        mPlayerId = 0;
        synchronized (this) {
            if (mSurfaceRead != null) {
                mSurfaceRead.release();
                mSurfaceRead = null;
            }
            mSurfaceTextCache = null;

            mSurfaceTextureCheck = null;
            if (mSurfaceTextureEGLSurface != null) {
                mSurfaceTextureEGLSurface.release();
                mSurfaceTextureEGLSurface = null;
            }
        }
        mUseSwapSurface = false;
        switchResolutionStopInternal(SWI_ERR_STOP);
        PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer stop end");
        return 0;
    }

    @Override
    public int stopRecorder() {
        // The software path stops the engine's recorder and reports the result to the listener;
        // the hardware path stops the recorder SDK and AAC capture and detaches the record
        // surface, returning 0.
        PlayerLogger.i("QHVCPlayer", mObjTag, "stopRecorder");
        if (!mUseHdRedord) {
            int ret = -1;
            mPlayerLock.lock();
            try {
                if (mPlayerControl != null && mPlayerId != 0) {
                    isRecording = false;
                    ret = mPlayerControl.stopRecorder();
                }
                if (ret < 0) {
                    statsCount("rec_er");
                }
            } finally {
                mPlayerLock.unlock();
                // Called in finally, so the listener hears the outcome on the software path:
                // failure for ret < 0, success otherwise.
                if (mOnRecordListener != null) {
                    if (ret < 0) {
                        mOnRecordListener.onRecordFailed(ret);
                    } else {
                        mOnRecordListener.onRecordSuccess();
                    }
                }
            }
            return ret;
        } else {
            if (mRecorderSDK != null) {
                mPlayerLock.lock();
                mRecorderSDK.stopRecording();
                mRecorderSDK = null;
                mPlayerLock.unlock();
                stopRecordAAC();
            }
            if (mSurfaceTextureEGLSurface != null) {
                mSurfaceTextureEGLSurface.setRecordSurface(null);
            }

            isRecording = false;
            return 0;
        }
    }

    @Override
    public void switchResolution(final int index, final QHVCSwitchResolutionListener listener) {
        // A manual switch cancels any switch in progress, turns adaptive mode off and clears
        // pending checks before validating the new request.
        PlayerLogger.i("QHVCPlayer", mObjTag, "switch resolution. index = " + index);
        switchResolutionStopInternal(SWI_ERR_CLOSE_BY_USER);
        isResolutionAdapt = false;
        removeHandlerMsg(MSG_PLAYER_AUTO_SWITCH_RESOLUTION_CHECK);
        removeHandlerMsg(MSG_PLAYER_SWITCH_DO);
        switchResolutionImpl(index, listener, false, false);
        statsSwitch(false, "2");
    }

    @Override
    public int switchResolutionStop(String param) {
        return switchResolutionStopInternal(SWI_ERR_CLOSE_BY_USER);
    }

    @Override
    public int switchSubtitles(int subtitle) {
        PlayerLogger.i("QHVCPlayer", "switchSubtitles " + subtitle);
        return mQHVCSubtitleManager.switchSubtitles(subtitle);
    }

    public void test_hard_decoder_error() {
        // Feeds a hardware decoder failure with para2 0 through the normal handler, so the restart
        // keeps the stored start position.
        PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer test_hard_decoder_error");
        onPlayerMsgHandle(getPlayerId(), -800, 0, 0, 0);
    }

    @Override
    public void useSwapSurface(boolean use) {
        this.mUseSwapSurface = use;
    }

    @Override
    public int writeStream(long playerId, int frameType, long pts, int dataLen,
                           long refreshPtsMs, long dtsNs, int timeout, long channelMask) {
        // Writes only outside UNINIT and STOP and with an open engine; otherwise -1. The first
        // packet of frameType 1 or 2 logs its arrival time since prepareAsync.
        int ret = -1;

        if (mFirstWriteStream &&
                (frameType == 1 || frameType == 2)) {
            mFirstWriteStream = false;

            PlayerLogger.d("QHVCPlayer", mObjTag, "first writeStream packaet arrive time " + (System.currentTimeMillis() - mStatBeginTick) + " " + timeout);
        }


        if (mCurrentState != STATE_UNINIT &&
                mCurrentState != STATE_STOP) {
            mPlayerLock.lock();
            try {
                if (mPlayerControl != null && mPlayerId != 0) {
                    ret = mPlayerControl.writeStream(playerId, frameType, pts, dataLen, refreshPtsMs,
                            dtsNs, timeout, channelMask);
                }
            } finally {
                mPlayerLock.unlock();
            }
        }

        return ret;
    }

    private void sendMsg(int msg, Object obj) {
        sendMsg(msg, 0, 0, obj);
    }

    private int setDataSource(int playType, @Nullable String rid, @NonNull String sn, @NonNull String channelId, @NonNull String token, @Nullable Map<String,Object> options) {
        // Only the first call with a non-empty address is accepted; later calls return 1006. A
        // missing channel id also returns 1006. Each recognised option is applied only when it has
        // the expected type; unknown keys are ignored. On success the player is IDLE and ready for
        // prepareAsync.
        PlayerLogger.i("QHVCPlayer", mObjTag, "[setDataSource] sn=" + sn + " playType=" + playTypeStr(playType));
        if (!TextUtils.isEmpty(mSn)) {
            PlayerLogger.e("QHVCPlayer", mObjTag, "[setDataSource] cannot call many times!");
            return 1006;
        }
        if (TextUtils.isEmpty(sn)) {
            PlayerLogger.e("QHVCPlayer", mObjTag, "[setDataSource] sn is empty!!!");
            return 1006;
        }
        mPlayType = playType;
        mSn = sn;
        // Without scheduling the schedule condition counts as met from the start.
        mPreStartStatus.isScheduleSuc = !isNeedSchedule();
        mChannelId = channelId;
        if (TextUtils.isEmpty(mChannelId)) {
            PlayerLogger.e("QHVCPlayer", mObjTag, "[setDataSource] channelId is empty!!!");
            return 1006;
        }
        mSign = token;
        if (mNetHelper == null) {
            synchronized (NetHelper.class) {
                if (mNetHelper == null) {
                    mNetHelper = new NetHelper();
                }
            }
        }
        if (!TextUtils.isEmpty(rid)) {
            mNetHelper.setDataSource(rid, mSn);
        }

        mQHVCSubtitleManager.setVideoPath(mSn);

        // after set rid, set the option!
        int maxAnalyzeDurationMS = 0;
        int cloudControlMode = 1;
        // the decode mode option only applies to this call; the field keeps its value
        int mediaDecodeMode = mDecodeMode;
        if (options != null && !options.isEmpty()) {
            PlayerLogger.i("QHVCPlayer", mObjTag, options.toString());
            Object seekTo = options.get("com.qihoo.videocloud.QHVCPlayer.position");
            if (seekTo != null && seekTo instanceof Integer) {
                // A start position is accepted only for on-demand play.
                if (playType == 1) {
                    mSeekTo = (int) seekTo;
                } else {
                    PlayerLogger.e("QHVCPlayer", mObjTag, "set data source. option position invalid!");
                }
            }

            Object position_accurate = options.get("com.qihoo.videocloud.QHVCPlayer.positionAccurate");
            if (position_accurate != null && position_accurate instanceof Boolean) {
                mSeekToAccurate = (boolean) position_accurate;
            }

            Object scheduleUrl = options.get("com.qihoo.videocloud.QHVCPlayer.scheduleUrl");
            if (scheduleUrl != null && scheduleUrl instanceof String) {
                mScheduleUrl = (String) scheduleUrl;
            }

            Object renderMode = options.get("com.qihoo.videocloud.QHVCPlayer.renderMode");
            if (renderMode != null && renderMode instanceof Integer) {
                int mode = (int) renderMode;
                if (mode >= 0 && mode <= 2) {
                    mRenderMode = mode;
                }
            }

            Object playMode = options.get("com.qihoo.videocloud.QHVCPlayer.playMode");
            if (playMode != null && playMode instanceof Integer) {
                mPlayMode = (int) playMode;
                PlayerLogger.i("QHVCPlayer", mObjTag, "set play mode: 0b" + Integer.toBinaryString(mPlayMode));
            }
            Object mute = options.get("com.qihoo.videocloud.QHVCPlayer.mute");
            if (mute != null && mute instanceof Boolean) {
                mMute = (boolean) mute;
            }

            Object streamType = options.get("com.qihoo.videocloud.QHVCPlayer.streamType");
            if (streamType != null && streamType instanceof String) {
                mStreamType = (String) streamType;
            }

            Object previewDuration = options.get("com.qihoo.videocloud.QHVCPlayer.previewDuration");
            if (previewDuration != null && previewDuration instanceof Integer) {
                if (playType == 0) {
                    previewDurationMillis = (int) previewDuration;
                } else {
                    PlayerLogger.e("QHVCPlayer", mObjTag, "set data source. option preview duration invalid!");
                }

            }

            Object decodeMode = options.get("com.qihoo.videocloud.QHVCPlayer.decodeMode");
            if (decodeMode != null && decodeMode instanceof Integer) {
                mediaDecodeMode = (int) decodeMode;
            }

            Object ping2p = options.get("com.qihoo.videocloud.QHVCPlayer.force_p2p");
            if (ping2p != null) {
                PlayerLogger.w("QHVCPlayer", mObjTag, "com.qihoo.videocloud.QHVCPlayer.force_p2p not support");
            }

            Object optTemp = options.get("com.qihoo.videocloud.QHVCPlayer.max_analyze_duration");
            if (optTemp != null && optTemp instanceof Integer) {
                maxAnalyzeDurationMS = (int) optTemp;
            }

            Object sessionId = options.get("com.qihoo.videocloud.QHVCPlayer.sessionId");
            if (sessionId != null && sessionId instanceof String){
                String tempSessionId = (String)sessionId;
                if (!TextUtils.isEmpty(tempSessionId)){
                    mSessionId = tempSessionId;
                }
            }

            Object transport_protocol = options.get("com.qihoo.videocloud.QHVCPlayer.transport_protocol");

            if (transport_protocol != null && transport_protocol instanceof Integer) {
                Integer tmpProtocol = (Integer) transport_protocol;
                // Only 0, 1 or 2 are stored; anything else keeps the previous protocol.
                if (tmpProtocol != 0 && tmpProtocol != 1 && tmpProtocol != 2) {
                    PlayerLogger.w("QHVCPlayer", "transport protocol invalid");
                } else {
                    mTransportProtocol = tmpProtocol;
                }
            }

            Object encodeType = options.get("com.qihoo.videocloud.QHVCPlayer.schedule_encode_type");
            if (encodeType != null && encodeType instanceof String) {
                String tmpEncodeType = (String)encodeType;
                if (TextUtils.equals(tmpEncodeType, "h264") || TextUtils.equals(tmpEncodeType, "h265")) {
                    mScheduleEncodeType = tmpEncodeType;
                }
            }

            Object srcOutside = options.get("com.qihoo.videocloud.QHVCPlayer.writeStream");
            if (srcOutside != null && srcOutside instanceof Integer) {
                Integer temp = (Integer)srcOutside;
                // 1 makes relayPlay open the engine for data supplied through writeStream and
                // prepareAsync pick the relay protocol.
                if (temp == 0 || temp == 1) {
                    mSrcOutSide = temp;
                } else {
                    PlayerLogger.w("QHVCPlayer", "KEY_OPTION_SRC_OUTSIDE config invalid");
                }

            }

            Object referer = options.get("com.qihoo.videocloud.QHVCPlayer.hls_referer");
            if (referer != null && referer instanceof String) {
                String temp = (String)referer;
                if (!TextUtils.isEmpty(temp)) {
                    mHlsReferer = temp;
                }
            }

            Object httpHeader = options.get("com.qihoo.videocloud.QHVCPlayer.http_header");
            if (httpHeader != null && httpHeader instanceof String) {
                String temp = (String)httpHeader;
                if (!TextUtils.isEmpty(temp)) {
                    mHttpHeader = temp;
                }
            }

            Object type = options.get("com.qihoo.videocloud.QHVCPlayer.decrypt_type");
            if (type != null && type instanceof Integer) {
                decryptType = (int)type;
            }

            Object key = options.get("com.qihoo.videocloud.QHVCPlayer.decrypt_key");
            if (key != null && key instanceof String) {
                String temp = (String)key;
                if (!TextUtils.isEmpty(temp)) {
                    decryptKey = temp;
                }
            }

            Object enable = options.get("com.qihoo.videocloud.QHVCPlayer.enableAnalyzeSei");
            if (enable != null && enable instanceof Boolean) {
                mEnableAnalyzeSei = Boolean.valueOf((Boolean) enable) ? 1 : 0;
            }

            Object delay = options.get("com.qihoo.videocloud.QHVCPlayer.bufferingEventNotifyDelayMS");
            if (delay != null && delay instanceof Integer) {
                bufferingEventNotifyDelayMS = (int) delay;
            }

            cloudControlMode = 1;
            Object controlMode = options.get("com.qihoo.videocloud.QHVCPlayer.cloudControlMode");
            if (controlMode != null && controlMode instanceof Integer) {
                cloudControlMode = (Integer)controlMode;
                // Modes outside 1 to 3 fall back to 1.
                if (cloudControlMode < 1 || cloudControlMode > 3) {
                    cloudControlMode = 1;
                    PlayerLogger.w("QHVCPlayer", "KEY_OPTION_CLOUD_CONTROL_MODE config invalid");
                }
            }

        }

        initPlayerSetting(cloudControlMode, maxAnalyzeDurationMS, mediaDecodeMode);

        setCurState(STATE_IDLE);
        return 0;
    }

    private String playTypeStr(int playType) {
        return (playType == 1) ? "VOD" : "LIVE";
    }

    /**
     * Switches to the GL path: the engine is first detached with setSurface(null), then the cached
     * textures and the read surface are cleared so the next setSurface builds a GL stage. The
     * runnable is queued for reportPlayStart only while the stage has no first frame yet.
     */
    private void useSwapSurface(String from, Runnable runnable) {
        if (!mUseSwapSurface) {
            setSurface(from, null);
            synchronized (this) {
                mUseSwapSurface = true;
                mSurfaceTextureCheck = null;
                mSurfaceTextCache = null;
                if (mSurfaceRead != null) {
                    mSurfaceRead.release();
                    mSurfaceRead = null;
                }
            }
        }

        // queue the runnable until the swap surface has its first frame
        if (mSurfaceTextureEGLSurface == null || !mSurfaceTextureEGLSurface.isFirstFrameAvailable()) {
            if (runnable != null) {
                if (mUseSwapSurfaceRunnables == null) {
                    mUseSwapSurfaceRunnables = new ArrayList<>();
                }
                mUseSwapSurfaceRunnables.add(runnable);
            }
        }
    }

    @Override
    public int seekTo(final int msec, boolean accurate) {
        // On-demand only; rejected in ERROR, UNINIT, IDLE and STOP. COMPLETED returns to PLAYING,
        // mSeekTo becomes the position used by a later reopen, and mIsSeek makes the next
        // buffering stop deliver seek complete. Any switch in progress is cancelled.
        PlayerLogger.i("QHVCPlayer", mObjTag, "seekTo=" + msec + " accurate: " + accurate);
        if (isLive()) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "live not support 'seekTo(int millis)'");
            return 1007;
        }
        boolean success = false;
        if (mCurrentState != STATE_ERROR && mCurrentState != STATE_UNINIT && mCurrentState != STATE_IDLE && mCurrentState != STATE_STOP) {
            mPlayerLock.lock();
            try {
                if (mPlayerControl != null) {
                    mSeekTo = msec;
                    mIsSeek = true;
                    if (mCurrentState == STATE_COMPLETED) {
                        setCurState(STATE_PLAYING);
                    }
                    isPlayComplete = false;
                    int seekReturn = mPlayerControl.seekTo(msec, accurate);
                    PlayerLogger.i("QHVCPlayer", mObjTag, "seekReturn=" + seekReturn);
                    success = true;
                }
            } finally {
                mPlayerLock.unlock();
            }

            if (success) {
                if (mPlayMonitor != null) {
                    mPlayMonitor.stat(QHVCPlayMonitor.STAT_SEEK, 0 ,0 , null);
                }

                switchResolutionStopInternal(SWI_ERR_SEEK);
            }
        } else {
            PlayerLogger.e("QHVCPlayer", mObjTag, "[seekTo] invalid status = " + mCurrentState);
            return 1007;
        }

        return success ? 0 : 1007;
    }


    @Override
    public boolean snapshot(final QHVCSnapshotListener listener) {
        // Tries a TextureView capture first, then the GL stage. When no stage is active it
        // switches to one on demand: the cached app texture is bound again, mSnapSwithSurface
        // suppresses the play-start report for that switch, and a paused player sets mSnapPausing
        // so the new stage seeks to get a frame.
        PlayerLogger.i("QHVCPlayer", mObjTag, "snapshot listener=" + listener);
        if (listener == null) {
            return false;
        }
        if (mCurrentState != STATE_PLAYING && mCurrentState != STATE_PAUSED) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "snapshot state=" + mCurrentState);
            listener.onError(1007, "当前播放器状态无效");
            return false;
        }

        if (snapshotWithTextureView(listener)) return true;

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                snapshotWithSwapSurface(listener);
            }
        };

        if (mUseSwapSurface && mSurfaceTextureEGLSurface != null) {
            runnable.run();
        } else {
            PlayerLogger.i("QHVCPlayer", mObjTag, "snapshot egl_surface swap surface not valid");
            mSnapSwithSurface.set(true);
            final SurfaceTexture texture = mSurfaceTextCache;
            useSwapSurface("snapshot", null);
            if (texture != null) {
                setSurface("snapshot", texture);
            }
            if (mCurrentState == STATE_PAUSED) {
                mSnapPausing.set(true);
            }
            runnable.run();
        }

        return true;
    }

    private void sendMsg(int what, int arg0, int arg1) {
        sendMsg(what, arg0, arg1, null);
    }

    /**
     * Builds the message from the handler's pool; it is dropped once the handler is cleared.
     */
    private void sendMsg(int what, int arg0, int arg1, Object obj) {
        mHandlerLock.lock();
        try {
            if (mEventHandler != null) {
                mEventHandler.obtainMessage(what, arg0, arg1, obj).sendToTarget();
            }
        } finally {
            mHandlerLock.unlock();
        }
    }

    @Override
    public int stop() {
        return stop(0);
    }

    @Override
    public int setDataSource(int playType, @NonNull String sn, @NonNull String channelId, @Nullable Map<String,Object> options) {
        return setDataSource(playType, sn, channelId, "", options);
    }

    @Override
    public int setDataSource(int playType, @NonNull String sn, @NonNull String channelId) {
        return setDataSource(playType, sn, channelId, null);
    }

    @Override
    public int setDataSource(int playType, @Nullable String[] rids, @NonNull String[] sources, int defaultIndex, @NonNull String channelId, @NonNull String token, @Nullable Map<String,Object> options) {
        // only support vod currently
        if (playType != 1) {
            // The arrays must be equal in length with a valid default index, and the call counts
            // as a first setDataSource; they are stored before the shared setup runs for the
            // default entry.
            PlayerLogger.e("QHVCPlayer", mObjTag, "[setDataSource] playType != IQHVCPlayerAdvanced.PLAYTYPE_VOD");
            return 1006;
        }

        if (rids == null || sources == null) {
            PlayerLogger.e("QHVCPlayer", mObjTag, "[setDataSource] rid or sn is null");
            return 1006;
        }
        // rids must be equal with sn
        if (rids.length != sources.length) {
            PlayerLogger.e("QHVCPlayer", mObjTag, "[setDataSource] rid.length != sn.length");
            return 1006;
        }
        // index must valid
        if (defaultIndex < 0 || defaultIndex >= sources.length) {
            PlayerLogger.e("QHVCPlayer", mObjTag, "[setDataSource] defaultIndex < 0 || defaultIndex >= sources.length");
            return 1006;
        }
        // invoke many times?
        if (!TextUtils.isEmpty(mSn)) {
            PlayerLogger.e("QHVCPlayer", mObjTag, "[setDataSource] cannot call many times!");
            return 1006;
        }

        PlayerLogger.i("QHVCPlayer", mObjTag, "setDataSource. rids = " + Arrays.toString(rids) + ", sources = " + Arrays.toString(sources));
        mSourceRids = rids;
        mSource = sources;

        mSourceIndex = defaultIndex;
        int retCode = setDataSource(playType, rids[defaultIndex], sources[defaultIndex], channelId, token, options);
        if (mPlayMonitor != null) {
            mPlayMonitor.stat(QHVCPlayMonitor.STAT_DATA_SOURCE, defaultIndex, 0, sources);
        }
        return retCode;
    }

    /**
     * 获取版本号
     * @return 版本号
     */
    public static String getVersion() {
        return "2.5.3.21070801";
    }

    /**
     * Accepts rates strictly between 0.95 and 1.05: 1.04 counts as default, 1.05 does not.
     */
    public static boolean isDefaultPlayBackRate(float rate) {
        return rate > 0.95F && rate < 1.05F;
    }

    @Override
    public boolean isSystemMediaPlayer() {
        return false;
    }

    /**
     * 通过反射调用 QHVCNet 的本地缓存及 P2P 接口
     */
    public class NetHelper {
        /**
         * Methods are looked up once; a missing one stays null and its feature falls back to a
         * default result.
         */
        private Method mGetFileAvailedSizeMethod;
        private Method mCancelP2pTaskMethod;
        private Method mGetP2pVendorByUrlMethod;
        private Method mGetP2pTaskInfo;

        private String mRid;
        private String mUrl;

        public void setDataSource(String rid, String url) {
            mRid = rid;
            mUrl = url;
        }

        public NetHelper() {
            try {
                mGetFileAvailedSizeMethod = QHVCNet.class.getMethod("getFileAvailedSize", String.class, String.class, int.class, int.class);
                mCancelP2pTaskMethod = QHVCNet.class.getMethod("cancelP2pTask", String.class);
                mGetP2pVendorByUrlMethod = QHVCNet.class.getMethod("getP2pVendorByUrl", String.class);
                mGetP2pTaskInfo = QHVCNet.class.getMethod("getP2pTaskInfo", String.class, P2PServerHelper.TaskInfo.class);
            } catch (Throwable e) {
                PlayerLogger.w("QHVCPlayer", mObjTag, "3ex: " + e.getMessage());
            }
        }

        public void cancelP2pTask(String url) {
            if (mCancelP2pTaskMethod == null || TextUtils.isEmpty(url)) {
                return;
            }
            try {
                mCancelP2pTaskMethod.invoke(null, url);
                PlayerLogger.d("QHVCPlayer", mObjTag, "cancel p2p task: " + url);
            } catch (Exception ignored) {
            }
        }

        /**
         * 获得缓存时长
         *
         * @return 缓存时长,若是-1，则不可用这项数据更新缓冲进度
         */
        public long getCacheDuration() {
            // The local server's available size is tried first; a non-positive result falls back
            // to the engine, and -1 remains only when no value is obtained from either.
            long result = -1;
            if (mGetFileAvailedSizeMethod != null && !TextUtils.isEmpty(mRid) && !TextUtils.isEmpty(mUrl)) {
                try {
                    result = (int) mGetFileAvailedSizeMethod.invoke(null, mRid, mUrl, getCurrentPosition(), getDuration());
                    PlayerLogger.v("QHVCPlayer", mObjTag, "cache duration localserver: " + result);
                } catch (Exception ignored) {
                }
            }
            mPlayerLock.lock();
            try {
                if (result <= 0 && mPlayerControl != null) {
                    result = mPlayerControl.getCacheDuration();
                    PlayerLogger.v("QHVCPlayer", mObjTag, "cache duration: " + result);
                }
            } finally {
                mPlayerLock.unlock();
            }
            return result;
        }

        /**
         * P2P当前任务信息
         *
         * @return 0 表示成功，-1 表示执行错误，其他值为接口返回的错误码
         */
        public int getP2pTaskInfo(String url, P2pTaskInfo taskInfo) {
            // Loads the task info class by name, lets the p2p helper fill an instance, and on
            // result 0 copies the public fields with matching names; exceptions are logged and
            // leave the return value as it was.
            int ret = -1;
            if (mGetP2pTaskInfo != null) {
                try {
                    Class<?> taskInfoClass = NetHelper.class.getClassLoader().loadClass("com.qihoo.videocloud.p2p.P2PServerHelper$TaskInfo");
                    Object info = taskInfoClass.newInstance();
                    ret = (int) mGetP2pTaskInfo.invoke(null, url, info);
                    if (ret == 0) {
                        Field[] fields = taskInfoClass.getFields();
                        for (Field field : fields) {
                            if ("downSpeed".compareTo(field.getName()) == 0) {
                                taskInfo.downSpeed = field.getLong(info);
                            } else if ("p2pDownSpeed".compareTo(field.getName()) == 0) {
                                taskInfo.p2pDownSpeed = field.getLong(info);
                            } else if ("cdnDownSpeed".compareTo(field.getName()) == 0) {
                                taskInfo.cdnDownSpeed = field.getLong(info);
                            } else if ("p2pDownSize".compareTo(field.getName()) == 0) {
                                taskInfo.p2pDownSize = field.getLong(info);
                            } else if ("cdnDownSize".compareTo(field.getName()) == 0) {
                                taskInfo.cdnDownSize = field.getLong(info);
                            } else if ("cachedSize".compareTo(field.getName()) == 0) {
                                taskInfo.cachedSize = field.getLong(info);
                            } else if ("totalSize".compareTo(field.getName()) == 0) {
                                taskInfo.totalSize = field.getLong(info);
                            } else if ("cacheFinish".compareTo(field.getName()) == 0) {
                                taskInfo.cacheFinish = field.getBoolean(info);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PlayerLogger.i("QHVCPlayer", mObjTag, "getTaskInfo error " + e.getMessage());
                }
            }
            return ret;
        }

        public String getP2pVendorByUrl(String url) {
            String vendor = "";
            // Returns "" when the method is missing, the address is empty or the call fails.
            if (mGetP2pVendorByUrlMethod != null && !TextUtils.isEmpty(url)) {
                try {
                    vendor = (String) mGetP2pVendorByUrlMethod.invoke(null, url);
                    PlayerLogger.v("QHVCPlayer", mObjTag, "get p2p vendor=" + vendor + " from url=" + url);
                } catch (Exception ignored) {
                }
            }
            return vendor;
        }
    }

    /**
     * 保存播放器的各类回调，并在 handle 有效时分发给外部监听
     */
    public static class ListenerInfo {

        /**
         * Holds the player so deliveries can read its handle, locks and recording state.
         */
        public QHVCPlayer qhvcPlayer;
        public IQHVCPlayerAdvanced.OnPacketListener onPacketListener;
        public IQHVCPlayerAdvanced.OnSeiMetaListener onSeiMetaListener;
        public IQHVCPlayerAdvanced.OnCustomizeSeiMetaListener onCustomizeSeiMetaListener;
        private IQHVCPlayer.OnPreparedListener onPreparedListener;
        private IQHVCPlayer.OnCompletionListener onCompletionListener;
        private IQHVCPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
        private IQHVCPlayer.OnBufferingEventListener onBufferingEventListener;
        private IQHVCPlayer.OnSeekCompleteListener onSeekCompleteListener;
        private IQHVCPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;
        private IQHVCPlayer.OnErrorListener onErrorListener;
        private IQHVCPlayer.OnInfoListener onInfoListener;
        private IQHVCPlayer.onProgressChangeListener onProgressChangeListener;
        private IQHVCPlayerAdvanced.OnUserDefinedDataListener onUserDefinedDataListener;
        private IQHVCPlayerAdvanced.OnPlayerNetStatsListener onPlayerNetStatsListener;
        private IQHVCPlayerAdvanced.OnAudioVolumeListener onAudioVolumeListener;
        private long onAudioVolumePeriod = 0;
        volatile private IQHVCPlayerAdvanced.OnAudioPCMListener onAudioPCMListener;
        private AudioInfo audioInfo;

        public ListenerInfo(QHVCPlayer play) {
            this.qhvcPlayer = play;
        }


        /**
         * 0 without a player, so deliveries that require a handle are skipped.
         */
        private int getHandle() {
            if (qhvcPlayer != null) {
                return qhvcPlayer.getHandle();
            }
            return 0;
        }


        /**
         * Delivered under mHandlerLock, the same lock setOnAudioVolumeListener takes when
         * replacing the listener.
         */
        private void onAudioVolumeSafeCall(int volume) {
            int handle = getHandle();
            if (handle != 0 && qhvcPlayer != null) {
                qhvcPlayer.mHandlerLock.lock();
                try {
                    if (onAudioVolumeListener != null) {
                        onAudioVolumeListener.onAudioVolume(handle, volume);
                    }
                } finally {
                    qhvcPlayer.mHandlerLock.unlock();
                }
            }
        }

        private void onPreparedSafeCall() {
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
        }

        /**
         * Completion of on-demand play cancels any resolution switch before notifying.
         */
        private void onCompletionSafeCall() {
            if (qhvcPlayer != null && qhvcPlayer.isVod()) {
                qhvcPlayer.switchResolutionStopInternal(SWI_ERR_OTHER);
            }
            if (onCompletionListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onCompletionListener.onCompletion(handle);
                }
            }
        }

        private void onBufferingUpdateSafeCall(int percent) {
            if (onBufferingUpdateListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onBufferingUpdateListener.onBufferingUpdate(handle, percent);
                }
            }
        }


        /**
         * Buffering start also pauses a hardware recording.
         */
        private void onBufferingEventStartSafeCall() {
            if (onBufferingEventListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onBufferingEventListener.onBufferingStart(handle);
                }
            }
            if (qhvcPlayer.isRecording) {
                qhvcPlayer.pauseRecord();
            }
        }

        private void onBufferingEventProgressSafeCall(int percent) {
            if (onBufferingEventListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onBufferingEventListener.onBufferingProgress(handle, percent);
                }
            }
        }

        /**
         * Mute is reapplied to the engine when buffering stops; the recording resumes afterwards.
         */
        private void onBufferingEventStopSafeCall() {
            try {
                qhvcPlayer.mPlayerLock.lock();
                try {
                    if (qhvcPlayer.mPlayerControl != null && qhvcPlayer.mPlayerId != 0) {
                        qhvcPlayer.mPlayerControl.setMute(qhvcPlayer.mMute);
                        PlayerLogger.i("QHVCPlayer", "BufferingEventStop. setMute=" + qhvcPlayer.mMute);
                    }
                } finally {
                    qhvcPlayer.mPlayerLock.unlock();
                }
            } catch (Throwable e) {
                PlayerLogger.i("QHVCPlayer", "BufferingEventStop. setMute exception:" + e.toString());
            }
            if (onBufferingEventListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onBufferingEventListener.onBufferingStop(handle);
                }
            }
            if (qhvcPlayer.isRecording) {
                qhvcPlayer.resumerRecord();
            }
        }

        /**
         * Each delivered seek completion is counted for the session statistics.
         */
        private void onSeekCompleteSafeCall() {
            qhvcPlayer.statsCount("seek");
            if (onSeekCompleteListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onSeekCompleteListener.onSeekComplete(handle);
                }
            }
        }

        private void onVideoSizeChangedSafeCall(int width, int height) {
            if (onVideoSizeChangedListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    PlayerLogger.i("QHVCPlayer", "onVideoSizeChangedSafeCall" + width + " " + height);
                    onVideoSizeChangedListener.onVideoSizeChanged(handle, width, height);
                }
            }
        }

        private boolean onErrorSafeCall(int what, int extra) {
            if (onErrorListener != null) {
                // handle不合法的时候也要回出error
                return onErrorListener.onError(getHandle(), what, extra);
            } else {
                return false;
            }
        }

        private void onInfoSafeCall(int what, int extra) {
            if (onInfoListener != null) {
                int handle = getHandle();
                // handle为0的时候一般不回调，2010 事件除外
                if (handle != 0 || what == 2010) {
                    onInfoListener.onInfo(handle, what, extra);
                }
            }
        }

        private void onCustomizeSeiMetaSafeCall(byte[] seiData, byte[] metaData) {
            if (onCustomizeSeiMetaListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onCustomizeSeiMetaListener.onCustomizeSeiMeta(handle, seiData, metaData);
                }
            }
        }

        private void setOnProgressChangeSafeCall(int percent, int updateType) {
            if (onProgressChangeListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onProgressChangeListener.onProgressChange(handle, percent, updateType);
                }
            }
        }

        private void onUserDefinedDataSafeCall(byte[] userDefindeData) {
            if (onUserDefinedDataListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onUserDefinedDataListener.onUserDefinedData(handle, userDefindeData);
                }
            }
        }

        private void onPlayerNetStatsSafeCall(long receivedBytes, long receivedAudioBytes, long receivedVideoBytes, long playingTs,
                                              long bufferingTs, long fpsTime, long videoDecodeTime, long videoFps, long audioDecodeTime) {
            if (onPlayerNetStatsListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onPlayerNetStatsListener.onPlayerNetStats(handle, receivedBytes, receivedAudioBytes, receivedVideoBytes, playingTs, bufferingTs, fpsTime, videoDecodeTime, videoFps, audioDecodeTime);
                }
            }
        }

        /**
         * The third argument is the para1 that onMessage also passes to the recorder as the data
         * length; here it bounds the readable part of the buffer. Audio info is fetched once and
         * reused.
         */
        private void onAudioFrameDataSafeCall(int sampleRate, int bitsPerSample, int channels, ByteBuffer data, long timestamp) {
            if (onAudioPCMListener == null) return;
            int handle = getHandle();
            if (handle == 0) return;

            if (audioInfo == null) {
                audioInfo = new AudioInfo();
                int ret = qhvcPlayer.getAudioInfo(audioInfo);
                if (ret != 0) {
                    PlayerLogger.d("QHVCPlayer", "get audio info failed. ret = " + ret);
                }
            }

            if (audioInfo != null) {
                ((Buffer) data).position(0);
                ((Buffer) data).limit(channels);
                if (onAudioPCMListener != null) {
                    onAudioPCMListener.onAudioPCM(handle, sampleRate, data, timestamp, audioInfo.getChannel(), audioInfo.getSampleRate(), audioInfo.getBitsPerSample());
                }
            }
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayerState {
    }

    /**
     * Every listener callback queued by this class is delivered from here, on the looper chosen in
     * the constructor.
     */
    public class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_STATS_LIVE: // engine statistics
                    statsLiveFixedTime();
                    // Re-posts itself every 60 s; reportPlayStart removes a pending one before
                    // starting the cycle.
                    sendMsgDelayed(MSG_STATS_LIVE, STATS_LIVE_DELAY);
                    break;

                case MSG_PLAYER_NOTIFY: // native player message
                    if (msg.obj != null && msg.obj instanceof PlayerMsg) {
                        PlayerMsg playerMsg = (PlayerMsg) msg.obj;
                        // Native messages are handled in arrival order, except size changes, which
                        // onPlayerMsg put at the front.
                        onPlayerMsgHandle(playerMsg.playerId, playerMsg.command, playerMsg.para1, playerMsg.para2, playerMsg.user);
                    }
                    break;

                case MSG_PLAYER_PREPARE:
                    mListenerInfo.onPreparedSafeCall();
                    break;

                case MSG_PLAYER_PROGRESS_CHANGE:
                    mListenerInfo.setOnProgressChangeSafeCall(msg.arg1, msg.arg2);
                    break;

                case MSG_PLAYER_COMPLETE:
                    mListenerInfo.onCompletionSafeCall();
                    break;

                case MSG_PLAYER_CACHE:
                    mListenerInfo.onBufferingUpdateSafeCall(msg.arg1);
                    break;

                case MSG_PLAYER_INFO:
                    mListenerInfo.onInfoSafeCall(msg.arg1, msg.arg2);
                    break;

                case MSG_PLAYER_ERROR:
                    mListenerInfo.onErrorSafeCall(msg.arg1, msg.arg2);
                    break;

                case MSG_PLAYER_AUDIO_VOLUME_HEIGHT: { // audio volume
                    int dbHeight = -1;
                    // Volume is read only while PLAYING; a negative reading skips the callback but
                    // polling continues.
                    mPlayerLock.lock();
                    try {
                        if (mPlayerControl != null && mCurrentState == STATE_PLAYING) {
                            dbHeight = mPlayerControl.getAudioVolumeHeight();
                        }
                    } finally {
                        mPlayerLock.unlock();
                    }

                    PlayerLogger.d("QHVCPlayer", mObjTag, "onAudioVolume v = " + dbHeight);

                    if (dbHeight >= 0) {
                        try {
                            mListenerInfo.onAudioVolumeSafeCall(dbHeight);
                        } catch (Exception e) {
                            // listener failures are ignored
                        }
                    }

                    mHandlerLock.lock();
                    try {
                        // Re-posted every period while a listener and positive period remain set.
                        if (mListenerInfo.onAudioVolumeListener != null && mListenerInfo.onAudioVolumePeriod > 0) {
                            removeHandlerMsg(MSG_PLAYER_AUDIO_VOLUME_HEIGHT);
                            sendMsgDelayed(MSG_PLAYER_AUDIO_VOLUME_HEIGHT, mListenerInfo.onAudioVolumePeriod);
                        }
                    } finally {
                        mHandlerLock.unlock();
                    }
                    break;
                }

                case MSG_PLAYER_FIRST_SCREEN_SWITCH_RESOLUTION_CHECK: { // first screen switch resolution check
                    PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer do first screen switch resolution check.");
                    // Runs once per prepared session and only when a higher source index exists.
                    // Under 200 ms cached it aims at the last index, 200 to 1999 ms at the next
                    // one, 2000 ms or more does nothing. Example: three sources at index 0 with
                    // 150 ms cached switch to index 2.
                    if (!mIsSwitchFastCheck) {
                        return;
                    }
                    mIsSwitchFastCheck = false;
                    if (isPlaying()
                            && !mHwDecode
                            && !mInBackground
                            && !isPlayComplete
                            && !mIsSeek
                            && isResolutionAdapt
                            && mSource != null && mSourceIndex + 1 < mSource.length
                            && mResolutionMgr != null
                            && mResolutionMgr.getSwitchStatus() == 0) {
                        boolean doSwitch = false;
                        if (mPlayMonitor != null) {
                            if (!isRecording) {
                                long cacheDuration = -1;
                                mPlayerLock.lock();
                                try {
                                    if (mPlayerControl != null) {
                                        cacheDuration = mPlayerControl.getCacheDuration();
                                    }
                                } finally {
                                    mPlayerLock.unlock();
                                }
                                PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer first screen switch resolution check. cache duration = " + cacheDuration);
                                if (cacheDuration >= 0 && cacheDuration < 200) {
                                    int maxSwitchIndex = mSource.length - 1;
                                    if (maxSwitchIndex > 0 && maxSwitchIndex != mSourceIndex) {
                                        switchResolutionImpl(maxSwitchIndex, switchResolutionListener, true, true);
                                        doSwitch = true;
                                    }
                                } else if (cacheDuration >= 200 && cacheDuration < 2000) {
                                    int nextSwitchIndex = mSourceIndex + 1;
                                    if (nextSwitchIndex < mSource.length) {
                                        switchResolutionImpl(nextSwitchIndex, switchResolutionListener, true, true);
                                        doSwitch = true;
                                    }
                                }

                                if (doSwitch) {
                                    statsSwitch(true, "1");
                                }
                            }
                        }
                    }
                    break;
                }

                case MSG_PLAYER_AUTO_SWITCH_RESOLUTION_CHECK: { // periodic auto switch resolution check
                    boolean doSwitch = false;
                    // Repeats every 1 s while adaptive mode is on, with the same preconditions as
                    // the first-screen check plus the monitor's approval.
                    if (isPlaying()
                            && !mHwDecode
                            && !mIsSeek
                            && !mInBackground
                            && !isPlayComplete
                            && isResolutionAdapt
                            && mSource != null && mSourceIndex + 1 < mSource.length
                            && mResolutionMgr != null
                            && mResolutionMgr.getSwitchStatus() == 0
                            && mPlayMonitor != null && mPlayMonitor.needSwitchResolution(mContext, true, false)) {
                        if (!isRecording) {
                            PlayerLogger.i("QHVCPlayer", mObjTag, "handler msg player auto switch resolution check.");
                            int nextSwitchIndex = mSourceIndex + 1;
                            // previous switch failed: skip one more level
                            if (mIsPrevSwitchFailed && nextSwitchIndex < mSource.length - 1) {
                                // Example: four sources at index 1 after a failed switch target
                                // index 3, the last one, allowed while mLastIndexSwitchTryCount is
                                // under 2.
                                nextSwitchIndex++;
                            }
                            if (nextSwitchIndex == mSource.length - 1) { // 当前切换的是最后一个清晰度挡，则多切换几次
                                if (mLastIndexSwitchTryCount < 2) {
                                    mLastIndexSwitchTryCount++;
                                    doSwitch = true;
                                    switchResolutionImpl(nextSwitchIndex, switchResolutionListener, true, false);
                                } else {
                                    PlayerLogger.i("QHVCPlayer", mObjTag, "last index switch retry " + mLastIndexSwitchTryCount + " do nothing.");
                                }
                            } else {
                                // Choosing a non-last index resets the retry count for the last
                                // index.
                                mLastIndexSwitchTryCount = 0;
                                doSwitch = true;
                                switchResolutionImpl(nextSwitchIndex, switchResolutionListener, true, false);
                            }
                            if (doSwitch) {
                                statsSwitch(true, "2");
                            }
                        }
                    }

                    if (isResolutionAdapt) {
                        removeHandlerMsg(MSG_PLAYER_AUTO_SWITCH_RESOLUTION_CHECK);
                        sendMsgDelayed(MSG_PLAYER_AUTO_SWITCH_RESOLUTION_CHECK, 1000L);
                    }
                    break;
                }

                case MSG_PLAYER_SWITCH_DO: // switch resolution
                    switchResolutionDo();
                    break;

                case MSG_PLAYER_CHECK_IF_TRIGGER_QUERY_SURFACE: // check whether to trigger a surface query
                    PlayerLogger.i("QHVCPlayer", mObjTag, "[STATE_PREPARING] QHVCPlayer check if trigger query surface");
                    // Re-asks the app every 50 ms until a surface arrives, since setSurface
                    // removes this message, or until the engine no longer needs starting.
                    if (mPreStartStatus.isNeedStartNativeEngine) {
                        if (TextUtils.equals(mStreamType, "audio")) {
                            checkIfStartNativeEngine("only_audio_trigger");
                        } else {
                            if (mSurfaceRead == null && !mPreStartStatus.isAlreadySetSurface) {
                                PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer trigger query surface");
                                mListenerInfo.onInfoSafeCall(2010, 20001);
                                removeHandlerMsg(MSG_PLAYER_CHECK_IF_TRIGGER_QUERY_SURFACE);
                                sendMsgDelayed(MSG_PLAYER_CHECK_IF_TRIGGER_QUERY_SURFACE, 50L);
                            }
                        }
                    }
                    break;

                case MSG_PLAYER_MONITOR_AV_SYNC: // A/V sync check
                    int avDiff = 0;
                    try {
                        // An exception here returns before re-posting, so monitoring stops until
                        // reportPlayStart posts it again.
                        if (mPlayerControl != null && mCurrentState == STATE_PLAYING) {
                            avDiff = Math.abs(mPlayerControl.getAVSync(mPlayerId));
                        }
                    } catch (Exception exception) {
                        PlayerLogger.w("QHVCPlayer", mObjTag, "QHVCPlayer avSync. " + exception.getMessage());
                        return;
                    }
                    if (mPlayerControl != null && mCurrentState == STATE_PLAYING) {
                        if (avSyncStatisticsStartTime == 0) {
                            avSyncStatisticsStartTime = System.currentTimeMillis();
                        }

                        // Info 2018 is reported when the difference stays above the threshold for
                        // longer than the statistics duration from the first such sample; a sample
                        // at or below the threshold restarts the window. With defaults 300 ms and
                        // 10 s, 400 ms every second reports after about 11 s.
                        if (avDiff > avDiffWarningThreshold) {
                            if (avSyncLastAvDiff > avDiffWarningThreshold) {
                                if ((System.currentTimeMillis() - avSyncStatisticsStartTime) > avSyncStatisticsDuration) {
                                    PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer avSync. report msg. av not sync");
                                    mListenerInfo.onInfoSafeCall(2018, 20001);
                                    avSyncLastAvDiff = avDiff;
                                    avSyncStatisticsStartTime = System.currentTimeMillis();
                                } else {
                                    avSyncLastAvDiff = avDiff;
                                }
                            } else {
                                avSyncLastAvDiff = avDiff;
                                avSyncStatisticsStartTime = System.currentTimeMillis();
                                PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer avSync. av diff = " + avDiff + ", current time = " + avSyncStatisticsStartTime);
                            }
                        } else {
                            avSyncLastAvDiff = avDiff;
                            avSyncStatisticsStartTime = System.currentTimeMillis();
                        }
                    }
                    sendMsgDelayed(MSG_PLAYER_MONITOR_AV_SYNC, avSyncStatisticsInterval);
                    break;

                default:
                    break;
            }
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface StatsKey {
    }

}
