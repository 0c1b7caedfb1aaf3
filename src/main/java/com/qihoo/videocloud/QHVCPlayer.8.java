package com.qihoo.videocloud;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.qihoo.livecloud.config.PlayerSettings;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.callback.ILiveCloudDisplay;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.recorder.hc.QHVCRecorderSDK;
import com.qihoo.livecloud.tools.MD5;
import com.qihoo.livecloud.tools.Schedule;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.livecloud.view.elgcore.SurfaceTextureEGLSurface;
import com.qihoo.videocloud.subtitle.QHVCSubtitleManager;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Player facade that also receives the native player's callbacks. mPlayerLock guards
 * mPlayerControl and mPlayerId, and mHandlerLock guards the event handler and its thread, so
 * release() can tear both down while calls are in flight.
 */
public class QHVCPlayer implements IQHVCPlayerAdvanced, PlayerCallback {

    private ListenerInfo mListenerInfo; //listener信息
    public QHVCRecorderSDK mRecorderSDK; //录制对象
    private IQHVCPlayerAdvanced.OnRecordListener mOnRecordListener; //录像监听回调接口
    private QHVCSubtitleManager mQHVCSubtitleManager;
    private String mObjTag = "";
    private PlayerControl mPlayerControl;  //播放库控制类
    private final ReentrantLock mPlayerLock = new ReentrantLock();
    private final ReentrantLock mHandlerLock = new ReentrantLock();
    private SurfaceTextureEGLSurface mSurfaceTextureEGLSurface;
    private IQHVCPlayerAdvanced.SurfaceRenderListener mSurfaceRenderListener;
    private PowerManager.WakeLock mWakeLock;
    private boolean mScreenOnWhilePlaying; //保持屏幕常亮
    private NetHelper mNetHelper;
    private HandlerThread mHandlerThread; //用于监听消息
    private EventHandler mEventHandler; //用于监听消息
    private String mSn;
    private String[] mSource;
    private String mSessionId; //单次播放会话标识
    private String mSessionIdInitValue;
    private String mPlayUrl;
    private volatile int mCurrentState = 0; //当前播放状态
    private long mPlayerId = 0L;
    private int mReturnProto = 8;
    private PlayerSettings mPlayerSettings = null;
    private volatile boolean mHwDecode = false;
    private boolean mMute = false;
    private float mPlayBackRate = 1.0F;
    private boolean mFirstFrame;
    private boolean mIsFirstFrame;
    private long mAverageBitrate; //平均码流 统计
    private long mAverageFps; //平均帧率 统计
    public Map<String, Object> mMediaInfoMap;
    public Map<String, Object> mStatsMap;
    public boolean mReleasePlayer;
    private int mSrcOutSide;
    private float mBrightnessValue;
    private float mContrastValue;
    private float mSaturationValue;
    private boolean mUseFilter;
    private boolean mFirstWriteStream;
    private PreStartStatus mPreStartStatus;
    private LinkedList<ILiveCloudDisplay> mDisplayList; //显示控件列表
    private ILiveCloudDisplay mCurrentDisplay;
    private boolean firstSetDisplay;
    private boolean mUseSwapSurface;

    private long mStatBeginTick;
    
    @Override
    public void onSeiMeta(long playerId, long type, byte[] data, int len) {
        // Only a type 11 payload is decoded as UTF-8 text, and only for the log. Other types log
        // the array reference. The listener always gets the raw bytes, keyed by getHandle() rather
        // than the native id.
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

    @Override
    public void onUpdateGPPlayState(long playerId, long nt, long bvt, long bat) {
        // Live only. Logs when there are no settings or the upload flag is nonzero.
        if (!isLive())
            return;
        if (mPlayerSettings == null || mPlayerSettings.getGp_play_state_upload() != 0)
            PlayerLogger.d("QHVCPlayer", mObjTag, "onUpdateGPPlayerState nt = " + nt + ", bvt = " + bvt + ", bat = " + bat);
    }

    @Override
    public void onUpdateStatus(long nativePlayerId, int vbps, int abps, int vfps, int afps, int fps, int bitrate, int param1, int param2, int ex) {
        // Stats are kept and forwarded only in state 3. Updates in any other state are dropped, so
        // the averages keep their last values.
        if (mCurrentState == 3) {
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

    @Override
    public int pause() {
        PlayerLogger.i("QHVCPlayer", mObjTag, "pause");
        final boolean live = isLive();
        if (live) {
            PlayerLogger.e("QHVCPlayer", mObjTag, "live not support 'pause()'");
            return 1007;
        }

        boolean pause = false;
        // Rejected with 1007 in states -1, 0, 1, 2 and 5 without touching the native player. Live
        // streams were already rejected above.
        if (mCurrentState == -1 ||
                mCurrentState == 2 ||
                mCurrentState == 0 ||
                mCurrentState == 1 ||
                mCurrentState == 5) {
            PlayerLogger.e("QHVCPlayer", mObjTag, "[pause] invalid status = " + mCurrentState);
            return 1007;
        }
        // State moves to 4 only when a native player exists to pause.
        mPlayerLock.lock();
        try {
            if (mPlayerControl != null) {
                mPlayerControl.pause(-1);
                pause = true;
                setCurState(4);
            }
        } finally {
            mPlayerLock.unlock();
        }

        // Runs after the lock is released and only if the native pause was issued.
        if (pause) {
            this.switchResolutionStopInternal(-3);
        }
        return 0;
    }

    /**
     * Pause and resume act only while a recording is in progress.
     */
    public void pauseRecord() {
        if (mRecorderSDK != null) {
            if (mRecorderSDK.isRecording()) {
                mRecorderSDK.pauseRecording();
            }
        }
    }

    @Override
    public int prepareAsync() {
        PlayerLogger.i("QHVCPlayer", mObjTag, "prepareAsync");
        // Per-session flags are reset before scheduling so a reused player starts a fresh session.
        mStatBeginTick = System.currentTimeMillis();
        mFirstWriteStream = true;
        mIsFirstFrame = false;
        // An id is generated only when none was supplied. Mixing in a random int keeps two
        // prepares in the same millisecond from sharing an id.
        if (TextUtils.isEmpty(mSessionId)) {
            mSessionId = MD5.encryptMD5(String.valueOf(System.currentTimeMillis()) + String.valueOf(new Random().nextInt()));
        }
        // Keeps the id as it was at prepare time, separate from later changes to mSessionId.
        mSessionIdInitValue = mSessionId;
        statsSessionStart(mSessionId);
        // Without scheduling, sn itself is the play URL and the return proto is 2 for mSrcOutSide
        // == 1, otherwise 8.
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
            // State must be 2 before the engine start check runs.
            setCurState(2);
            mPreStartStatus.isCallPrepareAsync = true;
            checkIfStartNativeEngine("prepareAsync");
        }
        return 0;
    }

    @Override
    public void release() {
        PlayerLogger.i("QHVCPlayer", mObjTag, "release");
        // Pending P2P tasks for every source and for sn are cancelled before the handler and
        // player go away.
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
                // Pending messages are cleared first so none run against a released player. The
                // main looper is never quit, because quitting it throws.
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
        // The wake lock is released only if screen-on was requested, and the flag is cleared so it
        // is not released twice.
        if (mScreenOnWhilePlaying) {
            if (mWakeLock != null) {
                mWakeLock.release();
            }
            mScreenOnWhilePlaying = false;
        }
        try {
            if (mPlayerControl != null) {
                // A player not yet in state 5 is stopped here. The lock is reentrant, so stop()
                // may take it again on this thread.
                if (mCurrentState != 5) {
                    PlayerLogger.w("QHVCPlayer", mObjTag, "before release not call stop?");
                    this.stop();
                }
                mPlayerControl = null;
            }
        } finally {
            mPlayerLock.unlock();
        }
        // Session teardown and the final stats report happen only when a session id exists.
        if(!TextUtils.isEmpty(mSessionId)){
            Schedule.scheduleDestroy(mSessionId);
            QHVCPlayer.statsSessionStop(mSessionId, true, mHwDecode, mMediaInfoMap, mStatsMap, mAverageBitrate, mAverageFps);
        }
        setCurState(0);
        releaseDisplayList();
        mQHVCSubtitleManager.setPlayer(null);
        mQHVCSubtitleManager.destory();
        mCurrentDisplay = null;
        mUseSwapSurface = false;

        mOnRecordListener = null;
        mPlayBackRate = 1.0f;
        mSurfaceRenderListener = null;
        // Set last, after state 0 and all listeners and displays are cleared.
        mReleasePlayer = true;
    }

    public void resumerRecord() {
        if (mRecorderSDK != null) {
            if (mRecorderSDK.isRecording()) {
                mRecorderSDK.resumeRecording();
            }
        }
    }

    @Override
    public int seekTo(int seekTo) {
        // A plain seek passes false for the extra flag.
        return seekTo(seekTo, false);
    }

    @Override
    public int setDataSource(int playType, @NonNull final String sn, @NonNull final String channel, @NonNull final String password, @Nullable Map<String, Object> extMap) {
        // Passes null in the second position, before sn.
        return setDataSource(playType, null, sn, channel, password, extMap);
    }

    @Override
    public void setDisplay(ILiveCloudDisplay display) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "setDisplay");

        // Null is ignored, and the current display stays as it was.
        if (display == null) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "display is null");
            return;
        }

        if (mDisplayList == null) {
            mDisplayList = new LinkedList<>();
        }

        // The first display gets the handle at once if the native id is known. Otherwise
        // firstSetDisplay marks the handle as still pending.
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
                // Setting the current display again changes nothing. A different known display
                // replaces it without a new handle.
                if (mCurrentDisplay == display) {
                    return;
                }
                mCurrentDisplay.stopRender();
                mCurrentDisplay = display;
                // A new display starts rendering only once the first frame has arrived. Until then
                // the old display just stops.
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

    @Override
    public void setFilterValues(float brightness, float contrast, float saturation) {
        if (mPlayerSettings == null)
            return;

        if (mPlayerSettings.getFilter_enable() == 0)
            return;

        if (mPlayerSettings.getFilter_mode() != 0)
            return;

        // Accepted ranges, ends included: brightness -0.2..0.35, contrast 0.9..1.6, saturation
        // 0.15..2.0. Out-of-range calls, a disabled filter or a filter mode other than 0 are
        // ignored silently.
        if (brightness < -0.2f || brightness > 0.35f)
            return;

        if (contrast < 0.9f || contrast > 1.6f)
            return;

        if (saturation < 0.15f || saturation > 2.0f)
            return;

        // Values are stored with mUseFilter set even when no surface exists yet.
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

    @Override
    public int setMute(boolean mute) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "setMute mMute=" + mMute + " mute=" + mute);
        // mMute is updated before the player check. If that check fails, 1007 is returned, yet a
        // repeat call with the same value then returns 0 without reaching the native player.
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

    @Override
    public void setOnAudioPCMListener(IQHVCPlayerAdvanced.OnAudioPCMListener listener) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "call setOnAudioPCMListener = " + listener);
        // Null stops AAC recording only if a listener was set. A non-null listener always starts
        // it.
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

    @Override
    public int setOnAudioVolumeListener(IQHVCPlayerAdvanced.OnAudioVolumeListener listener, long period) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "setOnAudioVolumeListener listener=" + listener + " period=" + period);
        // Live only. Null or a period of 0 or less clears the listener and its pending message.
        if (!isLive()) {
            PlayerLogger.w("QHVCPlayer", mObjTag, "only support live!");
            return 1007;
        }
        // Held so release() cannot drop the handler between the remove and the send.
        mHandlerLock.lock();
        try {
            if (listener == null || period <= 0) {
                mListenerInfo.onAudioVolumeListener = null;
                mListenerInfo.onAudioVolumePeriod = 0;
                this.removeHandlerMsg(107);
            } else {
                mListenerInfo.onAudioVolumeListener = listener;
                mListenerInfo.onAudioVolumePeriod = period;
                // Removing before sending leaves at most one 107 message pending.
                this.removeHandlerMsg(107);
                this.sendMsg(107);
            }
            return 0;
        } finally {
            mHandlerLock.unlock();
        }
    }

    @Override
    public void setOnBufferingEventListener(IQHVCPlayer.OnBufferingEventListener listener) {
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
}
