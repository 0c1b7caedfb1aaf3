package com.qihoo.videocloud;

import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.livecloud.view.elgcore.SurfaceTextureEGLSurface;
import com.qihoo.videocloud.resolution.QHVCPlayMonitor;
import com.qihoo.videocloud.subtitle.QHVCSubtitleManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class QHVCPlayer implements IQHVCPlayerAdvanced, PlayerCallback {
    private PlayerControl mPlayerControl;

    /**
     * mPlayerLock guards calls into mPlayerControl. mHandlerLock guards sending through
     * mEventHandler.
     */
    private final ReentrantLock mPlayerLock = new ReentrantLock();
    private final ReentrantLock mHandlerLock = new ReentrantLock();

    private String mSn;
    private String mObjTag = "";

    /**
     * Read without locks from several threads, hence volatile.
     */
    private volatile int mCurrentState = 0;

    private PreStartStatus mPreStartStatus;

    private int mPlayType;


    // Options PARAMS
    private int bufferingEventNotifyDelayMS = 0;

    private String mScheduleUrl = "http://schedule.example/";

    // flag FOR SCHEDULE
    private String mSign;
    private String mChannelId;
    private String mScheduleEncodeType = "h265";
    private String mStreamType = "all";
    private String mSessionId;
    private String decryptKey;

    private String mHlsReferer;
    private String mHttpHeader;

    // Multi source
    private String[] mSource;
    private volatile int mSourceIndex;
    private String[] mSourceRids;

    /**
     * The default for every call. A decodeMode option overrides it for one call only.
     */
    private int mDecodeMode = 10;

    // PLAYER OPTIONS
    private int mRenderMode = 0;
    private int mPlayMode = 1;
    private int previewDurationMillis = 0;
    private boolean mMute = false;

    // Transport Protocol
    private int mTransportProtocol = -1;

    private int decryptType;

    private int mSrcOutSide;

    // start params
    private int mSeekTo = 0;
    private boolean mSeekToAccurate = false;
    private boolean mIsSeek = false;
    private volatile boolean isPlayComplete;
    private Surface mSurfaceRead;
    private QHVCSubtitleManager mQHVCSubtitleManager;


    // EventHandler
    private EventHandler mEventHandler;

    // PlayMonitor
    public QHVCPlayMonitor mPlayMonitor;


    // for snapshot
    private AtomicBoolean mSnapPausing;
    private AtomicBoolean mSnapSwithSurface;
    private SurfaceTextureEGLSurface mSurfaceTextureEGLSurface;
    private List<Runnable> mUseSwapSurfaceRunnables;
    private boolean mUseSwapSurface;

    private SurfaceTexture mSurfaceTextureCheck;

    private SurfaceTexture mSurfaceTextCache;

    private int mEnableAnalyzeSei;

    private int setDataSource(int playType, @Nullable String rid, @NonNull String sn, @NonNull String channelId, @NonNull String token, @Nullable Map<String,Object> options) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "[setDataSource] sn=" + sn + " playType=" + playTypeStr(playType));
        // A source can be set only once per player. A non-empty mSn means it is already set.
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
        // mSn is assigned before channelId is checked, so after this point any later setDataSource
        // call returns 1006, even if this one fails below.
        mPreStartStatus.isScheduleSuc = !isNeedSchedule();
        mChannelId = channelId;
        if (TextUtils.isEmpty(mChannelId)) {
            PlayerLogger.e("QHVCPlayer", mObjTag, "[setDataSource] channelId is empty!!!");
            return 1006;
        }
        mSign = token;
        // Created on the first call and reused afterwards. The rid is passed on only when it is
        // non-empty.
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
                // A start position applies only to playType 1 (VOD). Other types log it and ignore
                // it.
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
                // Only render modes 0 to 2 are taken. Other values keep the current mode.
                if (mode >= 0 && mode <= 2) {
                    mRenderMode = mode;
                }
            }

            Object playMode = options.get("com.qihoo.videocloud.QHVCPlayer.playMode");
            if (playMode != null && playMode instanceof Integer) {
                // Stored without a range check. It is logged in binary so each bit can be read.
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
                // A preview duration applies only to playType 0. Other types log it and ignore it.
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
            // Any value only produces a warning and has no other effect.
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
                // Empty strings are ignored, so an earlier session id is kept.
                if (!TextUtils.isEmpty(tempSessionId)){
                    mSessionId = tempSessionId;
                }
            }

            Object transport_protocol = options.get("com.qihoo.videocloud.QHVCPlayer.transport_protocol");

            if (transport_protocol != null && transport_protocol instanceof Integer) {
                Integer tmpProtocol = (Integer) transport_protocol;
                // Only 0, 1 and 2 are accepted. Otherwise the field keeps its earlier value, -1 by
                // default.
                if (tmpProtocol != 0 && tmpProtocol != 1 && tmpProtocol != 2) {
                    PlayerLogger.w("QHVCPlayer", "transport protocol invalid");
                } else {
                    mTransportProtocol = tmpProtocol;
                }
            }

            Object encodeType = options.get("com.qihoo.videocloud.QHVCPlayer.schedule_encode_type");
            if (encodeType != null && encodeType instanceof String) {
                String tmpEncodeType = (String)encodeType;
                // Only "h264" or "h265" replace the default "h265". Other strings are ignored.
                if (TextUtils.equals(tmpEncodeType, "h264") || TextUtils.equals(tmpEncodeType, "h265")) {
                    mScheduleEncodeType = tmpEncodeType;
                }
            }

            Object srcOutside = options.get("com.qihoo.videocloud.QHVCPlayer.writeStream");
            if (srcOutside != null && srcOutside instanceof Integer) {
                Integer temp = (Integer)srcOutside;
                // Only 0 or 1 are accepted. Other values are logged and ignored.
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
                // Stored as 1 or 0 rather than as a boolean.
                mEnableAnalyzeSei = Boolean.valueOf((Boolean) enable) ? 1 : 0;
            }

            Object delay = options.get("com.qihoo.videocloud.QHVCPlayer.bufferingEventNotifyDelayMS");
            if (delay != null && delay instanceof Integer) {
                bufferingEventNotifyDelayMS = (int) delay;
            }

            // Reset to 1 before reading the option. Values outside 1 to 3 fall back to 1.
            cloudControlMode = 1;
            Object controlMode = options.get("com.qihoo.videocloud.QHVCPlayer.cloudControlMode");
            if (controlMode != null && controlMode instanceof Integer) {
                cloudControlMode = (Integer)controlMode;
                if (cloudControlMode < 1 || cloudControlMode > 3) {
                    cloudControlMode = 1;
                    PlayerLogger.w("QHVCPlayer", "KEY_OPTION_CLOUD_CONTROL_MODE config invalid");
                }
            }

        }

        // Runs after the options are parsed, so it gets either the parsed values or the defaults
        // above when options is null or empty.
        initPlayerSetting(cloudControlMode, maxAnalyzeDurationMS, mediaDecodeMode);

        // State 1 marks the source as set. seekTo still refuses this state.
        setCurState(1);
        return 0;
    }

    private String playTypeStr(int playType) {
        return (playType == 1) ? "VOD" : "LIVE";
    }

    private NetHelper mNetHelper;

    /**
     * The first call detaches the current surface and releases mSurfaceRead under the object lock.
     * Later calls skip this and only handle the runnable.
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
            // A null runnable is never queued. The list is created on first use.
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
        PlayerLogger.i("QHVCPlayer", mObjTag, "seekTo=" + msec + " accurate: " + accurate);
        if (isLive()) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "live not support 'seekTo(int millis)'");
            return 1007;
        }
        boolean success = false;
        // Seeking is refused in states -1, 0, 1 and 5. State 1 is the one setDataSource leaves.
        if (mCurrentState != -1 && mCurrentState != 0 && mCurrentState != 1 && mCurrentState != 5) {
            mPlayerLock.lock();
            try {
                if (mPlayerControl != null) {
                    mSeekTo = msec;
                    mIsSeek = true;
                    // Leaving state 6 for state 3, together with clearing isPlayComplete, lets
                    // playback resume after a seek.
                    if (mCurrentState == 6) {
                        setCurState(3);
                    }
                    isPlayComplete = false;
                    int seekReturn = mPlayerControl.seekTo(msec, accurate);
                    PlayerLogger.i("QHVCPlayer", mObjTag, "seekReturn=" + seekReturn);
                    // The call counts as a success once mPlayerControl exists. seekReturn is only
                    // logged.
                    success = true;
                }
            } finally {
                mPlayerLock.unlock();
            }

            // Statistics and stopping a resolution switch run after mPlayerLock is released.
            if (success) {
                if (mPlayMonitor != null) {
                    mPlayMonitor.stat(6, 0 ,0 , null);
                }

                switchResolutionStopInternal(-4);
            }
        } else {
            PlayerLogger.e("QHVCPlayer", mObjTag, "[seekTo] invalid status = " + mCurrentState);
            return 1007;
        }

        // 1007 here means mPlayerControl was null while the state allowed a seek.
        return success ? 0 : 1007;
    }


    @Override
    public boolean snapshot(final QHVCSnapshotListener listener) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "snapshot listener=" + listener);
        if (listener == null) {
            return false;
        }
        // Snapshots are taken only in states 3 and 4. Other states report 1007 through the
        // listener.
        if (mCurrentState != 3 && mCurrentState != 4) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "snapshot state=" + mCurrentState);
            listener.onError(1007, "当前播放器状态无效");
            return false;
        }

        // The texture view path is tried first. The swap surface is used only when it declines.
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
            // Read the cached texture before useSwapSurface clears mSurfaceTextCache, so the same
            // texture can be bound again once the swap surface is in place.
            final SurfaceTexture texture = mSurfaceTextCache;
            useSwapSurface("snapshot", null);
            if (texture != null) {
                setSurface("snapshot", texture);
            }
            // State 4 is flagged so the snapshot path knows playback was paused when the surface
            // was swapped.
            if (mCurrentState == 4) {
                mSnapPausing.set(true);
            }
            runnable.run();
        }

        // true only means the request was accepted. The result arrives through the listener.
        return true;
    }

    private void sendMsg(int what, int arg0, int arg1) {
        sendMsg(what, arg0, arg1, null);
    }

    /**
     * Messages are dropped when no handler is set. The lock keeps mEventHandler from changing
     * during the send.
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
        // The token defaults to an empty string.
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
            PlayerLogger.e("QHVCPlayer", mObjTag, "[setDataSource] playType != IQHVCPlayerAdvanced.PLAYTYPE_VOD");
            return 1006;
        }

        // Unlike the single-source call, the rid array itself may not be null. Its elements still
        // may be.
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
        // The arrays are stored before the inner call, so they are kept even if that call returns
        // an error.
        mSourceRids = rids;
        mSource = sources;

        mSourceIndex = defaultIndex;
        int retCode = setDataSource(playType, rids[defaultIndex], sources[defaultIndex], channelId, token, options);
        // Statistics are recorded whatever retCode the inner call returned.
        if (mPlayMonitor != null) {
            mPlayMonitor.stat(2, defaultIndex, 0, sources);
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

    public static boolean isDefaultPlayBackRate(float rate) {
        // Both bounds are exclusive. For example, 1.04 counts as the default rate, but 0.95 and
        // 1.05 do not.
        return rate > 0.95F && rate < 1.05F;
    }

    @Override
    public boolean isSystemMediaPlayer() {
        return false;
    }
}
