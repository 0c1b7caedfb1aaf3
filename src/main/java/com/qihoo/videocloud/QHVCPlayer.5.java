package com.qihoo.videocloud;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import com.qihoo.livecloud.config.PlayerSettings;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.livecloud.view.elgcore.SurfaceTextureEGLSurface;
import com.qihoo.videocloud.resolution.QHVCPlayMonitor;
import com.qihoo.videocloud.resolution.QHVCResolutionMgr;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Player facade. mPlayerLock guards every call on mPlayerControl, and mHandlerLock guards teardown
 * of the event handler.
 */
public class QHVCPlayer implements IQHVCPlayerAdvanced, PlayerCallback {
    private long mPlayerId = 0;
    private PlayerSettings mPlayerSettings = null;
    private int mDecodeMode = 10;
    private volatile boolean mHwDecode = false;
    private String[] mSource;
    private volatile int mSourceIndex;
    private volatile int mSourceIndexCache;
    private String mSessionId;
    private String mSessionIdInitValue;
    private String mChannelId;
    private PlayerControl mPlayerControl;

    private HandlerThread mHandlerThread;
    private EventHandler mEventHandler;
    private boolean mEnableUndistort;
    private SurfaceTextureEGLSurface mSurfaceTextureEGLSurface;

    private Context mContext;
    private QHVCSdkConfig mConfig;
    public QHVCResolutionMgr mResolutionMgr;
    public QHVCPlayMonitor mPlayMonitor;

    private volatile IQHVCPlayerAdvanced.QHVCSwitchResolutionListener switchResolutionListener;

    private Timer mTimer;
    private TimerTask mTimerTask;
    private volatile boolean isResolutionAdapt;
    private volatile boolean mIsSwitchFastCheck;
    private volatile boolean mIsPrevSwitchFailed;
    private float mPlayBackRate = 1.0F;

    private boolean mAddToGroup = false;
    private int mGroup = 0;
    private boolean mInBackground = false;

    private String mObjTag = "";
    public Map<String, Object> mMediaInfoMap;

    private final ReentrantLock mPlayerLock = new ReentrantLock();
    private final ReentrantLock mHandlerLock = new ReentrantLock();

    private void switchResolutionImpl(int index, QHVCSwitchResolutionListener listener, boolean isAdapt, boolean checkFlag) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "switch resolution impl. index: " + index + " isAdapt: " + isAdapt);
        // The fast-check flag is cleared on every call, including the early returns below.
        mIsSwitchFastCheck = false;
        if (mHwDecode) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "failed. not support hw decode");
            if (listener != null) {
                listener.onError(-1, "not support hw decode");
            }
            return;
        }

        // The index must fall inside mSource and differ from the current index. Re-selecting the
        // current source is reported as an invalid parameter.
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

        // When the monitor vetoes the switch, the error carries an empty message.
        if (mPlayMonitor != null && !mPlayMonitor.needSwitchResolution(mContext, isAdapt, checkFlag)) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "failed. not need switch");
            if (listener != null) {
                listener.onError(-1, "");
            }
            return;
        }

        // Only one switch may run at a time. The manager must be in its not-started state.
        if (mResolutionMgr != null && !mResolutionMgr.isUnStart()) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "failed. switch resolution doing...");
            if (listener != null) {
                listener.onError(-1, "switch resolution doing...");
            }
            return;
        }

        // onPrepare fires only after every check has passed. Each failure above reports
        // onError(-1) instead.
        if (listener != null) {
            listener.onPrepare();
        }

        // The position is read before the cache is stopped. A manual switch measures its switch
        // point from this value, not from the stop timestamp.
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
            // A failed stopCache ends an adaptive switch with error -2 and resets the monitor
            // statistics. A manual switch goes on regardless of this result.
            if (stopCacheRet != 0) {
                if (listener != null) {
                    listener.onError(-2, "stop cache failed! " + stopCacheRet);
                }
                if (mPlayMonitor != null) {
                    mPlayMonitor.resetStat();
                }
                return;
            }

            // In adaptive mode the timestamp reported by stopCache is the switch point. A negative
            // timestamp falls back to the current position. The long is cast to int.
            if (timestamp[0] >= 0) {
                switchResolutionImplP2pConvertUrl(index, listener, (int) timestamp[0], 0);
            } else {
                switchResolutionImplP2pConvertUrl(index, listener, getCurrentPosition(), 0);
            }
        } else {
            // switch ahead of the current position when enough data is cached
            int threshold = (int) (mPlayBackRate * 5000.0F);
            // With a playback rate of 1.5 the threshold is 7500 ms. If more than that is cached
            // and curPos is 20000, the new source is opened at 27500.
            if (cacheDuration > threshold) {
                switchResolutionImplP2pConvertUrl(index, listener, curPos + threshold, 0);
            } else {
                switchResolutionImplP2pConvertUrl(index, listener, curPos, 0);
            }
        }
    }

    private void switchResolutionImplP2pConvertUrl(final int index,
                                                   final QHVCSwitchResolutionListener listener,
                                                   int switchPos, long switchTimeMillis) {
        // Only the upper bound is checked here. The caller has already rejected negative indexes.
        if (index > mSource.length - 1) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "switchResolutionBeginProxy index error!!!");
            return;
        }
        switchResolutionStart(index, listener, switchPos, switchTimeMillis, mSource[index]);
    }

    private void switchResolutionStart(int index,
                                       final QHVCSwitchResolutionListener listener,
                                       final int switchPos,
                                       final long switchTimeMillis,
                                       final String url) {
        statsCount(isResolutionAdapt ? "sra" : "srm");
        PlayerLogger.i("QHVCPlayer", mObjTag, "switch begin. index: " + index + " curPos: " + getCurrentPosition() + " switchPos: " + switchPos + " switchTimeMillis: " + switchTimeMillis);
        // Only the pending index is recorded here. mSourceIndex is left as it is.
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
                            // A player paused while the second player was opening cancels the
                            // switch with reason -100. A player neither paused nor playing reports
                            // error -1.
                            if (isPaused()) {
                                switchResolutionStopInternal(-100);
                            } else if (isPlaying()) {
                                long pos = getCurrentPosition();
                                // switchPos and pos are media time, so the gap is turned into
                                // wall-clock time. For example, 30000 - 25000 = 5000 ms at rate
                                // 2.0 becomes a 2500 ms delay. A negative gap posts message 110
                                // with no delay.
                                long switchDelay = switchPos - pos;
                                if (!isDefaultPlayBackRate(mPlayBackRate)) {
                                    PlayerLogger.i("QHVCPlayer", mObjTag, "playback rate: " + mPlayBackRate + " old delay: " + switchDelay);
                                    switchDelay = (int) (switchDelay / mPlayBackRate);
                                }

                                PlayerLogger.i("QHVCPlayer", mObjTag, "second player pos: " + switchPos + " current pos: " + pos + "real switch delay: " + switchDelay);
                                if (switchDelay > 0) {
                                    sendMsgDelayed(110, switchDelay);
                                } else {
                                    sendMsgDelayed(110, 0);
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
     * This does nothing unless a switch is in progress, and it always returns 0. The order is:
     * mark the failure, drop the pending message 110, set status 8, tear down the manager, then
     * resume the cache that switchResolutionImpl stopped.
     */
    private int switchResolutionStopInternal(final int reason) {
        if (mResolutionMgr != null && !mResolutionMgr.isUnStart()) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "stop switch rsolution. reason: " + reason);
            mIsPrevSwitchFailed = true;
            statsCount(isResolutionAdapt ? "sra_er" : "srm_er");
            removeHandlerMsg(110);
            if (mResolutionMgr != null && !mResolutionMgr.isUnStart()) {
                mResolutionMgr.updateStatus(8);
                // The manager is destroyed directly on the event thread. From any other thread the
                // teardown is posted ahead of queued messages.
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

    private void switchResolutionSuccess(int index, String url) {
        // This reports mSourceIndex, not the index argument. A URL mismatch is only logged and
        // does not stop success being reported.
        PlayerLogger.i("QHVCPlayer", mObjTag, "switch resolution suc. idx:" + mSourceIndex + " url: " + mSource[mSourceIndex]);
        if (url == null || !url.equals(mSource[mSourceIndex])) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "switch resolution success. url not match!!!");
        }

        if (mResolutionMgr != null) {
            // Status 7 is set before resetValue clears the manager's switch state.
            mResolutionMgr.updateStatus(7);
        }

        if (mResolutionMgr != null) {
            mResolutionMgr.resetValue();
        }

        // check current play back rate and set it for new player impl
        if (isDefaultPlayBackRate(mPlayBackRate)) {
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
            // onStart and onSuccess are delivered back to back, both after the new player is in
            // place.
            switchResolutionListener.onStart();
            switchResolutionListener.onSuccess(mSourceIndex, mSource[mSourceIndex]);
        }

        if (mPlayMonitor != null) {
            mPlayMonitor.stat(3, 0, 0, null);
        }
    }

    /**
     * Both the timer and its task are cancelled and cleared, so a second call does nothing.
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

    @Override
    public void enableUndistort(boolean enable) {
        mEnableUndistort = enable;
        if (mSurfaceTextureEGLSurface != null) {
            mSurfaceTextureEGLSurface.enableUndistort(enable);
        }
    }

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
                // Worked example: a packed value of (12000L << 32) | 60000 gives a position of
                // 12000, and getDuration reads 60000 from the same value. A packed value of 0
                // means no data, so 0 is returned.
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
                // The int cast keeps only the low 32 bits. For example, (12000L << 32) | 60000
                // yields 60000. A non-VOD source or a missing player control returns 0.
                return (int) duration;
            }
        }
        return 0;
    }

    public String getHwDecoderName() {
        // This is read without mPlayerLock. It returns an empty string until a player control
        // exists.
        if (mPlayerControl == null) {
            return "";
        } else {
            return mPlayerControl.getHwDecoderName();
        }
    }

    @Override
    public long getLiveCurrentTimestamp() {
        PlayerLogger.d("QHVCPlayer", "getLiveCurrentPosition");
        if (isLive()) {
            mPlayerLock.lock();
            try {
                if (mPlayerControl != null) {
                    // For live sources the whole 64-bit value is returned unsplit, unlike the VOD
                    // getters that unpack it.
                    return mPlayerControl.getPosition();
                }
            } finally {
                mPlayerLock.unlock();
            }
        }
        return 0;
    }

}
