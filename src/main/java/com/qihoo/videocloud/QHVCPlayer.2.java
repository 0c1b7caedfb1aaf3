package com.qihoo.videocloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Surface;
import com.qihoo.livecloud.config.PlayerSettings;
import com.qihoo.livecloud.play.AudioInfo;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.callback.ILiveCloudDisplay;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;
import com.qihoo.livecloud.tools.CloudControlManager;
import com.qihoo.livecloud.tools.LocalSoLoadManager;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.Schedule;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.videocloud.resolution.QHVCPlayMonitor;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;

/*
 * QHVCPlayer 利用PlayerControl库实现对外接口 自身会完成对内部状态机的维护，以及相关参数的管理
 */
public class QHVCPlayer implements IQHVCPlayerAdvanced, PlayerCallback {
    /**
     * Volatile because the timer thread reads the state without holding mPlayerLock.
     */
    private volatile int mCurrentState = 0;
    private int mEnableAnalyzeSei;
    private String mHttpHeader;
    private final ReentrantLock mHandlerLock = new ReentrantLock();
    private String mObjTag = "";
    private final ReentrantLock mPlayerLock = new ReentrantLock();
    private int mPlayType;
    private long mPlayerId = 0L;
    private int mSrcOutSide;
    private int previewDurationMillis = 0;

    private float mBrightnessValue;
    private float mContrastValue;
    private float mSaturationValue;
    private boolean mUseFilter;
    private Context mContext;
    private EventHandler mEventHandler;
    private ListenerInfo mListenerInfo;
    private NetHelper mNetHelper;
    private int mHwDecodeType = 1;
    private LinkedList<ILiveCloudDisplay> mDisplayList;
    private Surface mSurfaceRead;
    private PlayerControl mPlayerControl;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private QHVCSdkConfig mConfig;
    private String mChannelId;
    private String mSessionId;
    private String mSn;
    private boolean mScreenOnWhilePlaying;
    private PowerManager.WakeLock mWakeLock;
    private String mPlayUrl;
    private String mHlsReferer;
    private String decryptKey;
    private int decryptType = 0;
    private PlayerSettings mPlayerSettings = null;
    private int avDiffWarningThreshold;
    private int avSyncStatisticsDuration;
    private int bufferingEventNotifyDelayMS = 0;
    private boolean isBufferingEventNotify = false;
    private Runnable delayBufferingEventStartRunable;

    private int mIsHevc = 0;
    private int mTransportProtocol = -1;
    private boolean mSeekToAccurate = false;

    public QHVCPlayMonitor mPlayMonitor;

    /**
     * The 64-bit player id is narrowed to int, which keeps only its low 32 bits.
     */
    private int getHandle() {
        return (int) this.mPlayerId;
    }

    private int getAudioInfo(AudioInfo audioInfo) {
        mPlayerLock.lock();
        try {
            // Returns -1 when there is no engine or no open player id.
            if (mPlayerControl == null || mPlayerId == 0)
                return -1;
            return mPlayerControl.getAudioInfo(mPlayerId, audioInfo);
        } finally {
            mPlayerLock.unlock();
        }
    }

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

    private void relayPlay() {
        mPlayerLock.lock();
        try {
            if (mPlayerControl == null) {
                return;
            }
            PlayerLogger.i("QHVCPlayer", mObjTag,"replay play. mIsHevc=" + mIsHevc + " srcOutSide=" + mSrcOutSide +" onPacketListener="+mListenerInfo.onPacketListener);
            HashMap<String, Object> srcStreamMap = null;
            // The relay parameter is added only when mSrcOutSide is exactly 1. Otherwise a null
            // map is passed.
            if (mSrcOutSide == 1) {
                srcStreamMap = new HashMap<>();
                srcStreamMap.put("relay_param_src_outside", 1);
            }
            // A returned id of 0 means the open failed. The state becomes -1, an error message is
            // sent and nothing else is configured.
            long id = mPlayerControl.openLivePlayer(0,0, mIsHevc, srcStreamMap);
            if (id == 0) {
                setCurState(-1);
                sendMsg(106, 1002, 10005);
            } else {
                // Settings, decrypt key, callback, preview, transport, SEI and surface all go to
                // the new id before startLive. startLive stays last so the engine starts with them
                // applied.
                sendMsg(105, 2000, 20001);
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
                // Packet callbacks are requested from the engine only when a packet listener is
                // registered when playback starts.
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

    private void replay(int seekTo) {
        PlayerLogger.i("QHVCPlayer", mObjTag,"replay. seekTo="+seekTo);
        // The timer starts before the lock is taken, so polling begins whether or not the open
        // succeeds.
        initTimer();
        mPlayerLock.lock();
        try {
            if (mPlayerControl == null) {
                return;
            }
            long id = mPlayerControl.openHls(mPlayUrl, 1, seekTo, true, mSeekToAccurate ? 1 : 0);
            // The id is stored, and settings and callback applied, even when openHls returns 0.
            // The calls that need a player id run only for a nonzero id.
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

    private void postMsg(Runnable runnable) {
        postDelayedMsg(runnable, 0);
    }

    /**
     * Posting is silently dropped once mEventHandler is null. mHandlerLock keeps the check and the
     * post together against concurrent release.
     */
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
     * True only when the caller runs on the event handler's looper thread.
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
     * With a positive delay, buffering start is reported only after the delay. If buffering stops
     * first, the pending runnable is removed and neither start nor stop reaches the listener.
     */
    private void internalBufferingEventStart() {
        if (bufferingEventNotifyDelayMS > 0) {
            postDelayedMsg(delayBufferingEventStartRunable, (long) bufferingEventNotifyDelayMS);
        } else {
            mListenerInfo.onBufferingEventStartSafeCall();
        }
    }

    private void internalBufferingEventStop() {
        if (bufferingEventNotifyDelayMS > 0) {
            // Stop is reported only if the delayed start was actually delivered, so listeners
            // always see start and stop in pairs.
            if (isBufferingEventNotify) {
                mListenerInfo.onBufferingEventStopSafeCall();
            }
            isBufferingEventNotify = false;
            removeHandlerCallback(delayBufferingEventStartRunable);
            return;
        }
        mListenerInfo.onBufferingEventStopSafeCall();
    }

    private void internalBufferingEventProgress(int progress) {
        if (bufferingEventNotifyDelayMS > 0) {
            // Progress is withheld until the delayed start has been delivered.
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

    public static void preLoad() {
        // Loads the native libraries the player needs before the first PlayerControl is used.
        LocalSoLoadManager.getInstance().loadSo("transcore", "viewer", "ffmpeg", "jplayer");
    }

    public static String getNativeVersion() {
        return PlayerControl.getNativeVersion();
    }

    @SuppressLint("Wakelock")
    private void initPlayerControl(int playType) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "initPlayerControl playType=" + playTypeStr(playType));
        mPlayerLock.lock();
        try {
            if (mPlayerControl == null) {
                mPlayerControl = new PlayerControl();
            }
            // mConfig and mContext must be set before this runs. Any exception, including a null
            // one, is only logged.
            mPlayerControl.setUid(this.mConfig.getUserId());
            mPlayerControl.setCid(this.mChannelId);
            mPlayerControl.setSN(this.mSn);
            mPlayerControl.setSid(this.mSessionId);
            // Each call with mScreenOnWhilePlaying set creates and acquires a new wake lock and
            // overwrites mWakeLock.
            if (this.mScreenOnWhilePlaying) {
                PowerManager pm = (PowerManager) this.mContext.getSystemService("power");
                this.mWakeLock = pm.newWakeLock(10, getClass().getName());
                this.mWakeLock.acquire();
            }
        } catch (Exception e) {
            PlayerLogger.e("QHVCPlayer", e.getMessage());
        } finally {
            mPlayerLock.unlock();
        }
    }

    private void initPlayerSetting(int playType, int seekTo, int decryptable_type) {
        // A failed or empty parse keeps the previous settings rather than clearing them.
        PlayerSettings settings = PlayerSettings.fromJsonStr(CloudControlManager.getInstance().getConfigJson(), playType);
        if (settings != null) {
            this.mPlayerSettings = settings;
        }
        if (this.mPlayerSettings != null) {
            // Filter values are read only when the filter is enabled in mode 1. Otherwise
            // mUseFilter keeps whatever value it had.
            if (this.mPlayerSettings.getFilter_enable() == 1 && this.mPlayerSettings.getFilter_mode() == 1){
                float brightness = this.mPlayerSettings.getFilter_brightness();
                float contrast = this.mPlayerSettings.getFilter_contrast();
                float saturation = this.mPlayerSettings.getFilter_saturation();
                // Accepted ranges are brightness -0.2 to 0.35, contrast 0.9 to 1.6 and saturation
                // 0.15 to 2.0, inclusive. Any one value outside its range disables the whole
                // filter.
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
            // Values below 100 are logged and ignored, leaving the previous threshold in place.
            if (this.mPlayerSettings.getAv_diff_warning_threshold() >= 100) {
                this.avDiffWarningThreshold = this.mPlayerSettings.getAv_diff_warning_threshold();
            } else {
                PlayerLogger.w("QHVCPlayer", mObjTag, "invalid av_diff_warning_threshold = "
                        + this.mPlayerSettings.getAv_diff_warning_threshold() + ", must > " + 100);
            }
            // Durations below 3000 are logged and ignored in the same way.
            if (this.mPlayerSettings.getAv_sync_statistics_duration() >= 3000) {
                this.avSyncStatisticsDuration = this.mPlayerSettings.getAv_sync_statistics_duration();
            } else {
                PlayerLogger.w("QHVCPlayer", mObjTag, "invalid av_sync_statistics_duration = "
                        + this.mPlayerSettings.getAv_sync_statistics_duration() + ", must > " + 3000);
            }
            // This only switches mHwDecodeType from its default 1 to 0. Nothing here sets it back.
            if (this.mPlayerSettings.getUse_ffmpeg_hw_decode() == 1) {
                this.mHwDecodeType = 0;
            }
        }
        // Only decryptable_type 10 selects decoder mode 10. Every other value selects 11.
        if (decryptable_type == 10) {
            setDecoderMode(10);
        } else {
            setDecoderMode(11);
        }

        // A positive seek position is written into max_analyze_duration, and only when settings
        // exist.
        if (seekTo > 0) {
            if (this.mPlayerSettings != null) {
                this.mPlayerSettings.setMax_analyze_duration(seekTo);
            }
        }
    }

    private boolean isNeedSchedule() {
        boolean schedule = false;
        // VOD never schedules. Live schedules only when mSn is non-empty and Schedule agrees.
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

    private boolean find(ILiveCloudDisplay display) {
        boolean exist = false;
        if (mDisplayList != null && mDisplayList.size() > 0) {
            synchronized (mDisplayList) {
                for (ILiveCloudDisplay item : mDisplayList) {
                    // Displays are matched by identity, not by equals.
                    if (item == display) {
                        exist = true;
                        break;
                    }
                }
            }
        }
        return exist;
    }

    private void releaseDisplayList() {
        if (mDisplayList != null) {
            synchronized (mDisplayList) {
                // The list is checked again inside the lock. It is then set to null after
                // clearing, so find treats it as absent.
                if (mDisplayList != null) {
                    mDisplayList.clear();
                    this.mDisplayList = null;
                }
            }
        }
    }

    private void initTimer() {
        if (this.mTimer == null) {
            PlayerLogger.i("QHVCPlayer", mObjTag,"initTimer");
            this.mTimer = new Timer();
        }
        if (this.mTimerTask == null) {
            // The task is created only once, so repeated calls to initTimer do not stack extra
            // polling tasks.
            this.mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // State -1 makes the task cancel the timer itself, so no later tick reports
                    // progress.
                    if (mCurrentState == -1) {
                        PlayerLogger.d("QHVCPlayer", mObjTag,"drop run");
                        unInitTimer();
                        return;
                    }
                    // Ticks in any state other than 3 or 4 do nothing.
                    if (mCurrentState == 3 || mCurrentState == 4) {
                        boolean vod = isVod();
                        if (vod) {
                            int duration;
                            // Position is polled only in state 3, while buffer progress below is
                            // reported in both state 3 and state 4.
                            if (mPlayerControl != null && mCurrentState == 3) {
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
                                // A zero result means there is no player or no position yet, so no
                                // progress is reported. For example, info = (5000L << 32) | 120000
                                // gives duration 120000 and progress 5000.
                                if (info != 0) {
                                    // low 32 bits hold the duration, high 32 bits the progress
                                    duration = (int) info;
                                    int progress = (int) (info >> 32);
                                    if (duration > 0) {
                                        PlayerLogger.d("QHVCPlayer", mObjTag,"[" + Thread.currentThread().getName() + "] onProgressChange duration : " + duration + " progress : " + progress);
                                        sendMsg(102, duration, progress);
                                        if(mPlayMonitor != null){
                                            mPlayMonitor.stat(1, duration, progress, null);
                                        }
                                    }
                                }
                            }
                            if (mPlayerControl != null) {
                                duration = getDuration();
                                int current = getCurrentPosition();
                                long cacheDuration = -1;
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

                                // All three must be nonzero or positive, which also keeps the
                                // division by duration from seeing zero.
                                if (duration != 0 && current != 0 && cacheDuration > 0) {
                                    PlayerLogger.d("QHVCPlayer", mObjTag,"duration: " + duration + " current position: " + current + " cacheDuration: " + cacheDuration);
                                    // Buffered end as a percentage of the duration. For example,
                                    // current 30000, cache 15000 and duration 120000 give (45000 *
                                    // 100) / 120000 = 37. The result is capped at 100 because the
                                    // buffered end can run past the duration.
                                    int sencondaryCache = ((current + (int) cacheDuration) * 100) / duration;
                                    if (sencondaryCache > 100) {
                                        sencondaryCache = 100;
                                    }
                                    sendMsg(104, sencondaryCache, 0);
                                    if(mPlayMonitor != null){
                                        mPlayMonitor.stat(0, (int) cacheDuration, 0, null);
                                    }
                                }
                            }
                        }
                        return;
                    }
                }
            };
            try {
                // The task runs at once and then every 1000 ms on the Timer's own thread, so
                // results reach listeners through sendMsg rather than directly.
                this.mTimer.scheduleAtFixedRate(this.mTimerTask, 0, 1000);
            } catch (Exception e) {
                Logger.w("QHVCPlayer", mObjTag,"initTimer scheduleAtFixedRate exception = " + e.getMessage());
            }
        }
    }
}
