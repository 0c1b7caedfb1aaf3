package com.qihoo.videocloud;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import androidx.emoji2.text.flatbuffer.a_2;
import com.faceunity.fulivedemo.ui.seekbar.internal.CallPriceFormatter;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.callback.ILiveCloudDisplay;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.videocloud.view.QHVCTextureView;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import format.DurationFormatter;
import util.StringBuilders;

public class QHVCPlayer implements IQHVCPlayerAdvanced, PlayerCallback {

    /**
     * Static, so one hardware decode failure for a codec is recorded for every player instance in
     * the process, not just this one.
     */
    private static boolean m264HwDecodeFailed = false;
    private static boolean m265HwDecodeFailed = false;

    private EventHandler mEventHandler;
    private ListenerInfo mListenerInfo;
    private ILiveCloudDisplay mCurrentDisplay;
    private String mPlayUrl;
    private String mSessionId;
    private String mChannelId;
    private IQHVCPlayerAdvanced.OnRecordListener mOnRecordListener;
    private PreStartStatus mPreStartStatus;

    // 首帧渲染时间统计相关参数
    private long mStatBeginTick;
    private String mSessionIdInitValue;
    private boolean mIsFirstFrame;

    private String mObjTag = "";

    /**
     * Volatile because it is read and written from callbacks and posted runnables without holding
     * mPlayerLock.
     */
    private volatile int mCurrentState = 0;

    private final ReentrantLock mPlayerLock = new ReentrantLock();
    private long mPlayerId = 0;
    private PlayerControl mPlayerControl;

    private String mStreamType = "all";

    private volatile boolean mHwDecode = false;
    private int mIsHevc = 0;

    private boolean mFormatNotSupport = false;

    private boolean mInBackground = false;

    /**
     * 1.0 is the default rate; any other value is re-applied on audio ready.
     */
    private float mPlayBackRate = 1.0f;
    private int mSeekTo = 0;

    private boolean mFirstFrame;

    private volatile boolean onlyAudioPlay;
    private volatile boolean audioReadyMsgReceive;
    private volatile boolean isPlayComplete;

    private long mAverageBitrate;
    private long mAverageFps;

    public Map<String, Object> mMediaInfoMap;
    public Map<String, Object> mStatsMap;

    private int mPropertyRotate;

    /**
     * Dispatches player engine messages by command code; the meaning of para1 and para2 depends on
     * the command. Unknown commands are only logged.
     */
    public void onPlayerMsgHandle(long playerId, int command, long para1, final long para2, int user) {
        switch (command) {
            case -992: {
                PlayerLogger.i("QHVCPlayer", mObjTag, "JPLAYER_MSG_AUDIO_IS_READY para1: " + para1);
                // A non-default playback rate is re-applied to the control each time audio becomes
                // ready.
                if (!isDefaultPlayBackRate(mPlayBackRate)) {
                    PlayerLogger.i("QHVCPlayer", mObjTag,
                            StringBuilders.of("receive audio is ready, set playback rate: ").append(mPlayBackRate).toString());
                    // mPlayerControl is read and used under mPlayerLock and null-checked, since it
                    // may be absent.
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
                // A non-zero para1 on a stream type other than "audio" means video is expected;
                // otherwise playback proceeds as audio only.
                if (0L != para1 && !TextUtils.equals(mStreamType, "audio")) {
                    onlyAudioPlay = false;
                } else {
                    // 纯音频流：音频就绪即开始播放
                    onlyAudioPlay = true;
                    // Only a player in state 2 moves to state 3 and starts sound; in any other
                    // state only the flags above change.
                    if (mCurrentState == 2) {
                        setCurState(3);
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
                        PlayerLogger.i("QHVCPlayer", mObjTag, StringBuilders.of("mIsHevc=").append(mIsHevc).toString());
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
                // Without an event handler the HEVC failure is only reported as info and no
                // restart is scheduled.
                if (mEventHandler != null) {
                    // 停止 h265 播放，延时后重新启动
                    postMsg(new Runnable() {
                        @Override
                        public void run() {
                            PlayerLogger.i("QHVCPlayer", mObjTag, "stop play h265");
                            statsSessionStop(mSessionId, false, mHwDecode, mMediaInfoMap, mStatsMap,
                                    mAverageBitrate, mAverageFps);
                            mCurrentDisplay.stopRender();
                            // A failed stop is only logged so the delayed restart still runs.
                            try {
                                stop(0);
                            } catch (IllegalStateException e) {
                                Logger.e("QHVCPlayer", e.getMessage());
                            }
                        }
                    });
                    // The restart is delayed 2500 ms and posted after the stop, so the stop always
                    // runs first.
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
                        StringBuilders.ofLong("JPLAYER_MSG_HW_DECODER_IS_NOT_SUPPORT playerId=", playerId, " para1=").append(para1)
                        .append(" para2=").append(para2).toString());
                String codec = "";
                String encodedUrl;
                try {
                    encodedUrl = URLEncoder.encode(mPlayUrl, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    PlayerLogger.e("QHVCPlayer", e.getMessage());
                    encodedUrl = "";
                }
                // The failure stat and the static codec flags are skipped when URL encoding fails,
                // since the encoded URL falls back to "", or when there is no channel id.
                if (!TextUtils.isEmpty(encodedUrl) && !TextUtils.isEmpty(mChannelId)) {
                    String videoFormat = (String) getMediaInformation().get("video_format");
                    if (videoFormat != null) {
                        codec = videoFormat;
                    }
                    String hwDecoderName = getHwDecoderName();
                    String statInfo = StringBuilders.ofString("b_url=", encodedUrl, "&b_ishevc=").append(mIsHevc).append("&codec=").append(codec)
                            .toString();
                    // The decoder name is appended only when non-empty, e.g.
                    // "b_url=...&b_ishevc=1&codec=hevc&hwdecoder=NAME".
                    String statValue = !TextUtils.isEmpty(hwDecoderName) ? StringBuilders.concat(statInfo, "&hwdecoder=", hwDecoderName) : statInfo;
                    Stats.notifyCommonStat(mSessionId, "hwdecodefail", 403, (int) para2, statValue);
                    // A codec other than h264 or hevc sets neither flag.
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
                        int seekValue = mSeekTo;
                        // A para2 of -807 resumes the software replay from the current position;
                        // any other value reuses the last requested seek target.
                        if (para2 == -807L) {
                            seekValue = getCurrentPosition();
                        }
                        statsSessionStop(mSessionId, false, mHwDecode, mMediaInfoMap, mStatsMap,
                                mAverageBitrate, mAverageFps);
                        // A failed stop is only logged, so the switch to software decoding and the
                        // restart still go ahead.
                        try {
                            stop(0);
                        } catch (IllegalStateException e) {
                            Logger.e("QHVCPlayer", e.getMessage());
                        }
                        try {
                            setDecoderMode(10);
                            PlayerLogger.i("QHVCPlayer", mObjTag,
                                    "QHVCPlayer setDecoderMode(LIVECLOUD_SOFT_DECODE_MODE) seekValue = " + seekValue);
                            // When in background, rendering stays disabled on the restarted
                            // player.
                            if (mInBackground) {
                                try {
                                    disableRender(true);
                                } catch (IllegalStateException e) {
                                    Logger.e("QHVCPlayer", e.getMessage());
                                }
                                PlayerLogger.i("QHVCPlayer", mObjTag,
                                        "QHVCPlayer setInBackground(true)");
                            }
                            mSeekTo = seekValue;
                            // Built from mSessionIdInitValue rather than mSessionId, so repeated
                            // failures never stack suffixes: "abc" becomes "abc__hw_failed" every
                            // time.
                            mSessionId = mSessionIdInitValue + "__hw_failed";
                            statsSessionStart(mSessionId);
                            // All three restart flags are set under this object's monitor so they
                            // change together.
                            synchronized (QHVCPlayer.this) {
                                mPreStartStatus.isNeedStartNativeEngine = true;
                                mPreStartStatus.isAlreadySetSurface = false;
                                mPreStartStatus.isInternalReStart = true;
                            }
                            PlayerLogger.i("QHVCPlayer", mObjTag,
                                    "QHVCPlayer JPLAYER_MSG_HW_DECODER_IS_NOT_SUPPORT ----> query surface ---> restart");
                            // The restart goes through the message loop; the log notes the surface
                            // is queried before restarting.
                            sendMsg(112);
                        } catch (IllegalStateException e) {
                            Logger.e("QHVCPlayer", e.getMessage());
                        }
                    }
                });
                break;
            }
            case -700:
                PlayerLogger.d("QHVCPlayer", mObjTag,
                        StringBuilders.ofLong("JPLAYER_MSG_DVRENDER_RESETSURFACE playerId=", playerId, " para1=").append(para1)
                        .append(" para2=").append(para2).toString());
                mListenerInfo.onInfoSafeCall(2014, 20001);
                break;
            case -601:
                // Rotation arrives in para1 and is narrowed to int.
                mPropertyRotate = (int) para1;
                PlayerLogger.i("QHVCPlayer", mObjTag,
                        StringBuilders.of("JPLAYER_MSG_FILE_PROPERTY_ROTATE mPropertyRotate=")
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
                // After a format-not-supported error, which already set state -1 and reported, the
                // next NO_INIT_FAIL is swallowed once; later ones report normally.
                if (mFormatNotSupport) {
                    mFormatNotSupport = false;
                    return;
                }
                setCurState(-1);
                mListenerInfo.onErrorSafeCall(1002, 10004);
                break;
            case -1000:
                PlayerLogger.e("QHVCPlayer", mObjTag,
                        "JPLAYER_MSG_SUBSCRIBE_FAILED");
                setCurState(-1);
                mListenerInfo.onErrorSafeCall(1002, 10007);
                break;
            case -999:
                PlayerLogger.i("QHVCPlayer", mObjTag,
                        "JPLAYER_MSG_VIDEO_IS_READY. para1: " + para1);
                // Normal path: the first of audio or video readiness to arrive in state 2 starts
                // playback.
                if (!onlyAudioPlay) {
                    if (mCurrentState == 2) {
                        setCurState(3);
                        if (mCurrentDisplay != null) {
                            PlayerLogger.i("QHVCPlayer", mObjTag,
                                    StringBuilders.of("startRender playerId : ")
                                    .append(mPlayerId).toString());
                            // mFirstFrame limits startRender to one call per player; it is
                            // separate from mIsFirstFrame, which only gates the first-frame
                            // report.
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
                                StringBuilders.of("mIsHevc=").append(mIsHevc).toString());
                        if (mIsHevc == 1) {
                            mListenerInfo.onInfoSafeCall(2007, 20004);
                        }
                    }
                } else {
                    // 之前按纯音频播放，视频就绪后开始渲染
                    onlyAudioPlay = false;
                    // Rendering starts only if playback is already running and a display exists.
                    if (isPlaying() && mCurrentDisplay != null) {
                        PlayerLogger.i("QHVCPlayer", mObjTag,
                                StringBuilders.of("startRender playerId : ").append(mPlayerId)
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
                StringBuilder builder = CallPriceFormatter.builderOf("JPLAYER_MSG_STATUS_UPDATE=",
                        playerId, " command=", command);
                DurationFormatter.appendLong(builder, " para1=", para1, " para2=");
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
                    // The aspect ratio is applied only when the event handler runs on the main
                    // looper and the display is a QHVCTextureView; e.g. 1920x1080 gives about
                    // 1.78. Other displays just get the size callback.
                    if (handler != null && handler.getLooper() == Looper.getMainLooper()) {
                        ILiveCloudDisplay display = mCurrentDisplay;
                        if (display != null && display instanceof QHVCTextureView) {
                            ((QHVCTextureView) display).setVideoRatio((float) width / height);
                        }
                    }
                } catch (Exception e) {
                }
                // Listeners always receive the new size, even if setting the ratio failed.
                mListenerInfo.onVideoSizeChangedSafeCall(width, height);
                break;
            }
            case -994:
                PlayerLogger.i("QHVCPlayer", mObjTag,
                        StringBuilders.ofLong("JPLAYER_MSG_DVRENDER playerId=", playerId, " para1=")
                        .append(para1).append(" para2=").append(para2).toString());
                if (para1 == 1L) {
                    PlayerLogger.w("QHVCPlayer", mObjTag,
                            "JPLAYER_MSG_DVRENDER QUERY_SURFACE");
                    mListenerInfo.onInfoSafeCall(2010, 20001);
                } else if (para1 == 2L) {
                    mListenerInfo.onInfoSafeCall(2011, 20001);
                } else if (para1 == 3L) {
                    // The first-frame render time is logged and reported once, measured from
                    // mStatBeginTick.
                    if (!mIsFirstFrame) {
                        PlayerLogger.i("QHVCPlayer", mObjTag,
                                StringBuilders.of("first frame render time=")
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
                setCurState(-1);
                PlayerLogger.e("QHVCPlayer", mObjTag,
                        StringBuilders.ofLong("JPLAYER_MSG_CONNECT_FAILED. para1: ",
                        para1, " param2: ").append(para2).toString());
                // para1 values 0 and 1 map to their own error extras; any other value reports
                // 10000.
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
                if (mCurrentState == 3 && isVod()) {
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
                                a_2.b("msg complete. onProgressChange total : ",
                                (int) position, " pro : ",
                                (int) (position >> 32)));
                    }
                    PlayerLogger.i("QHVCPlayer", mObjTag,
                            "msg complete. vod. handle progress 100%");
                    // Progress is reported as duration/duration, so listeners end at full progress
                    // even if the last update fell short.
                    int duration = getDuration();
                    mListenerInfo.setOnProgressChangeSafeCall(duration, duration);
                }
                setCurState(6);
                // Repeated complete messages call onCompletion only once while isPlayComplete
                // stays set.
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
                // Buffering start and stop are ignored unless the player is in state 3, so
                // listeners never see buffering before playback starts.
                if (mCurrentState != 3) {
                    return;
                }
                internalBufferingEventStart();
                break;
            case -949:
                PlayerLogger.i("QHVCPlayer", mObjTag,
                        "JPLAYER_MSG_STOPBUFFERING");
                if (mCurrentState != 3) {
                    return;
                }
                internalBufferingEventStop();
                break;
            case -948:
                PlayerLogger.i("QHVCPlayer", mObjTag,
                        StringBuilders.ofLong("JPLAYER_MSG_FILE_OPEN. para1=",
                        para1, " para2=").append(para2).toString());
                mListenerInfo.onInfoSafeCall(2019, 20001);
                break;
            case -931: {
                StringBuilder builder = CallPriceFormatter.builderOf("JPLAYER_MSG_ERROR_FILENOTOPEN playerId=",
                        playerId, " command=", command);
                DurationFormatter.appendLong(builder, " para1=", para1, " para2=");
                PlayerLogger.e("QHVCPlayer", mObjTag,
                        builder.append(para2).append(" user=")
                        .append(user).toString());
                // para1 is narrowed to int to pass as the error extra.
                mListenerInfo.onErrorSafeCall(1004, (int) para1);
                break;
            }
            case -930:
                setCurState(-1);
                PlayerLogger.e("QHVCPlayer", mObjTag,
                        "JPLAYER_MSG_ERROR_FORMATNOTSUPPORT");
                mFormatNotSupport = true;
                mListenerInfo.onErrorSafeCall(1003, (int) para1);
                break;
            case -929:
                PlayerLogger.d("QHVCPlayer", mObjTag,
                        StringBuilders.ofLong("JPLAYER_MSG_VIDEOCACHE playerId=",
                        playerId, " para1=").append(para1).toString());
                if (para1 == 1L) {
                    mListenerInfo.onInfoSafeCall(2006, 20002);
                } else {
                    PlayerLogger.e("QHVCPlayer", mObjTag,
                            "JPLAYER_MSG_VIDEOCACHE FAILED");
                    mListenerInfo.onInfoSafeCall(2006, 20003);
                }
                break;
            default: {
                StringBuilder builder = CallPriceFormatter.builderOf("JPLAYER_MSG_OTHER playerId=",
                        playerId, " command=", command);
                DurationFormatter.appendLong(builder, " para1=", para1, " para2=");
                PlayerLogger.d("QHVCPlayer", mObjTag,
                        builder.append(para2).append(" user=")
                        .append(user).toString());
                break;
            }
        }
    }
}
