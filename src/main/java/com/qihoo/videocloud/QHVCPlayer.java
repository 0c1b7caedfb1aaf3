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

public class QHVCPlayer implements IQHVCPlayerAdvanced, PlayerCallback {
    public static final float FLOAT_EPSINON = 0.05f;
    public static final float PLAYBACK_RATE_DEFAULT = 1.0f;

    private static final String TAG = "QHVCPlayer";

    private static final int STATE_ERROR = -1;
    private static final int STATE_UNINIT = 0;
    private static final int STATE_IDLE = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_STOP = 5;
    private static final int STATE_COMPLETED = 6;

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

    private static final int MSG_STATS_LIVE = 200;

    private static final int DATA_SOURCE_TYPE_NONE = 0;
    private static final int DATA_SOURCE_TYPE_AUDIO = 1;
    private static final int DATA_SOURCE_TYPE_VIDEO = 2;

    private static final String VIDEO_FORMAT_H264 = "h264";
    private static final String VIDEO_FORMAT_H265 = "hevc";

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
    public static final int SWI_ERR_OTHER = -100;

    private PlayerControl mPlayerControl;
    private String mObjTag = "";
    private QHVCSdkConfig mConfig;
    private Context mContext;

    private String mHlsReferer;

    private String mSourceRids[];
    private volatile int mSourceIndex;
    private volatile int mSourceIndexCache;
    private String mSource[];
    private String mPlayUrl;
    //播放状态
    private volatile int mCurrentState = STATE_UNINIT;
    private long mStatBeginTick;
    //会话ID
    private String mSessionIdInitValue;
    private final ReentrantLock mPlayerLock = new ReentrantLock();
    // 来自调度返回
    private int mReturnProto = 8;
    private String mSign;
    private String mSn;
    private String mScheduleUrl = "http://schedule.example/";
    private String mScheduleEncodeType = "h265";
    private PlayerSettings mPlayerSettings = null;
    private String mStreamType = "all";
    private int mDecodeMode = 10;
    private volatile boolean mHwDecode = false;

    private final static int PLAYER_HW_FLAG_H264 = 1;
    private final static int PLAYER_HW_FLAG_H265 = 2;

    private int mHwDecodeType = 1;
    private int mIsHevc = 0;
    private int mDelaySecond = 0;
    private int mRenderMode = 0;
    private int mPlayMode = 1;
    private boolean mScreenOnWhilePlaying = false;      // 是否使播放器始终亮屏
    private int previewDurationMillis = 0;
    //预览回放是否循环
    private int previewLoopTimes = -1;

    private boolean mAddToGroup = false;
    private int mGroup = 0;
    private boolean mFormatNotSupport = false;
    private boolean mBufferingUpdate = false;
    private boolean mMute = false;
    private int mTransportProtocol = -1;
    private final ReentrantLock mHandlerLock = new ReentrantLock();
    private boolean mInBackground = false;
    private float mPlayBackRate = 1.0f;
    private int mSeekTo = 0;
    private boolean mSeekToAccurate = false;
    private boolean mIsSeek = false;

    private ByteBuffer mAACByteBuffer = null;
    /**
     * 40 * 1024 = 40960 bytes.
     */
    private final int AAC_BUFFER_SIZE = 40 * 1024;        //40K
    //    handler 异步播放器状态。
    private EventHandler mEventHandler;
    private ListenerInfo mListenerInfo;
    private NetHelper mNetHelper;

    private HandlerThread mHandlerThread;
    private LinkedList<ILiveCloudDisplay> mDisplayList = null;
    private ILiveCloudDisplay mCurrentDisplay;

    private int videoWidth;
    private int videoHeight;

    private boolean firstSetDisplay = false;

    private boolean mFirstFrame = false;
    private PowerManager.WakeLock mWakeLock = null;
    private volatile boolean onlyAudioPlay = false;

    private volatile boolean videoReadyMsgReceive = false;
    private volatile boolean audioReadyMsgReceive = false;
    private int mPlayType;
    private int mSurfaceX;
    private int mSurfaceY;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private Surface mSurfaceRead = null;
    private SurfaceTextureEGLSurface mSurfaceTextureEGLSurface;
    private IQHVCPlayerAdvanced.SurfaceRenderListener mSurfaceRenderListener;
    private SurfaceTexture mSurfaceTextCache = null;
    private SurfaceTexture mSurfaceTextureCheck = null;

    private volatile boolean isRecording;
    private PreStartStatus mPreStartStatus;

    /**
     * These flags are volatile because the schedule callback may set them while other calls read
     * them.
     */
    public class PreStartStatus {
        public volatile boolean isInternalReStart = false;  // 内部重启标志位
        public volatile boolean isNeedStartNativeEngine = true;
        public volatile boolean isScheduleSuc = false;
        public volatile boolean isCallPrepareAsync = false;
        public volatile boolean isAlreadySetSurface = false;

        private PreStartStatus() {
        }

        /**
         * isInternalReStart is not included in this text.
         */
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
     * Starts the native engine at most once per prepare, and only after three things hold:
     * prepareAsync was called, scheduling succeeded, and a surface exists (or the stream type is
     * "audio"). Every caller may invoke this freely; whichever call completes the set does the
     * start.
     */
    private void checkIfStartNativeEngine(String from) {
        if (mPreStartStatus.isCallPrepareAsync && mPreStartStatus.isScheduleSuc) {
            if (mPreStartStatus.isNeedStartNativeEngine) {
                if (mSurfaceRead != null) {
                    // The flag is cleared before starting, so a later or re-entrant call takes the
                    // "already notify" branch. It is cleared even when the state is not PREPARING,
                    // and then no prepare message is posted by later calls either.
                    mPreStartStatus.isNeedStartNativeEngine = false;
                    // An internal restart calls start() directly instead of going through
                    // MSG_PLAYER_PREPARE, and consumes the restart flag so it applies once.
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
                    // Audio-only playback needs no surface, so the missing surface does not hold
                    // back the start.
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
                        // Video without a surface leaves isNeedStartNativeEngine true, so the call
                        // made once a surface arrives can still start the engine.
                        PlayerLogger.i(TAG, mObjTag, "[" + from + "] checkIfStartNativeEngine. surface = " + mSurfaceRead);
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
    /**
     * Static, so a hardware decode failure recorded by one player is seen by every player in the
     * process.
     */
    private static boolean m264HwDecodeFailed = false;
    private static boolean m265HwDecodeFailed = false;
    private boolean mFailedHevcplayback = false;

    //播放器ID
    private long mPlayerId = 0;
    private int bufferingEventNotifyDelayMS = 0;
    private boolean isBufferingEventNotify = false;
    private static final long STATS_LIVE_DELAY = 60000;

    /**
     * Runs after bufferingEventNotifyDelayMS. The flag records that the start event was actually
     * delivered to the listener.
     */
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
    /**
     * Static and shared by all instances in the process.
     */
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

    public QHVCPlayer(@NonNull Context context) {
        // The identity hash of this instance becomes the log tag, so log lines from several
        // players can be told apart.
        PlayerLogger.i(TAG, mObjTag = (super.hashCode() + ""), "QHVCPlayer construction");
        Version.check("2.0.3.0");
        ModuleVersion.setPlayerVersion(getVersion());

        // The application context is kept rather than the one passed in, so the player does not
        // hold on to an Activity.
        mContext = context.getApplicationContext();
        setAppContext(mContext);

        // 获取配置文件
        mConfig = QHVCSdk.getInstance().getConfig();
        // Without a global config the constructor returns here. The event handler, listener info,
        // monitors and mPreStartStatus then stay null on this path.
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
     * Maps "audio" to 0 and "video" to 1. Anything else, including the default "all", maps to 2.
     * mStreamType must not be null.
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
     * Scheduling is asynchronous; the player URL, protocol and HEVC flag are only known once the
     * callback reports success.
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
                            // The state must become PREPARING before checkIfStartNativeEngine
                            // runs, because that method only posts the prepare message in that
                            // state.
                            setCurState(STATE_PREPARING);
                            mPreStartStatus.isScheduleSuc = true;
                            // Both branches make the same call and differ only in the log tag.
                            if (mFailedHevcplayback) {
                                checkIfStartNativeEngine("scheduleSucCallback_FailedHevcplayback");
                            } else {
                                checkIfStartNativeEngine("scheduleSucCallback");
                            }

                        } else if (event == 5) {  // 调度失败
                            // Scheduling failure is reported as MSG_PLAYER_ERROR with 1001 and
                            // 10002.
                            setCurState(STATE_ERROR);
                            sendMsg(MSG_PLAYER_ERROR, 1001, 10002);
                        }
                    }
                });
    }

}
