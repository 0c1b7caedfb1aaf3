package com.qihoo.videocloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.videocloud.resolution.QHVCPlayMonitor;
import com.qihoo.videocloud.resolution.QHVCResolutionMgr;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Player facade that also receives native player callbacks. Work is serialized onto an
 * EventHandler looper, and access to mPlayerControl is guarded by mPlayerLock.
 */
public class QHVCPlayer implements IQHVCPlayerAdvanced, PlayerCallback {

    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayerState {
    }

    private String mObjTag = "";
    private volatile int mCurrentState = 0;
    private final ReentrantLock mPlayerLock = new ReentrantLock();
    private final ReentrantLock mHandlerLock = new ReentrantLock();
    private Context mContext;

    private long mPlayerId = 0L;
    private String[] mSource;
    private String mStreamType = "all";
    private volatile int mSourceIndex;
    private Surface mSurfaceRead;

    private volatile boolean mHwDecode = false;
    private boolean mInBackground = false;
    private boolean mIsSeek = false;

    private ListenerInfo mListenerInfo;

    private volatile IQHVCPlayerAdvanced.QHVCSwitchResolutionListener switchResolutionListener;

    private volatile boolean mIsSwitchFastCheck;
    private volatile boolean mIsPrevSwitchFailed;
    private int mLastIndexSwitchTryCount;

    private volatile boolean isResolutionAdapt;
    private volatile boolean isRecording;
    private volatile boolean isPlayComplete;

    private int avSyncStatisticsDuration;
    private int avSyncStatisticsInterval;
    private int avDiffWarningThreshold;
    private long avSyncStatisticsStartTime;
    private int avSyncLastAvDiff;

    public QHVCPlayMonitor mPlayMonitor;
    public QHVCResolutionMgr mResolutionMgr;
    private PlayerControl mPlayerControl;
    private PreStartStatus mPreStartStatus;

    /**
     * Carries one native player callback from the callback thread to EventHandler (message 100),
     * so onPlayerMsgHandle runs on the handler's looper.
     */
    public static class PlayerMsg {
        public long playerId;
        public int command;
        public long para1;
        public long para2;
        public int user;

        public PlayerMsg(long playerId, int command, long para1, long para2, int user) {
            this.playerId = playerId;
            this.command = command;
            this.para1 = para1;
            this.para2 = para2;
            this.user = user;
        }
    }

    /**
     * Dispatches on msg.what. Several cases reschedule themselves, and each removes any pending
     * copy first so a single instance stays queued.
     */
    public class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200: // engine statistics
                    statsLiveFixedTime();
                    // Re-arms itself, so statistics are taken every 60000 ms until message 200 is
                    // removed.
                    sendMsgDelayed(200, 60000L);
                    break;

                case 100: // native player message
                    if (msg.obj != null && msg.obj instanceof PlayerMsg) {
                        PlayerMsg playerMsg = (PlayerMsg) msg.obj;
                        onPlayerMsgHandle(playerMsg.playerId, playerMsg.command, playerMsg.para1, playerMsg.para2, playerMsg.user);
                    }
                    break;

                case 101:
                    mListenerInfo.onPreparedSafeCall();
                    break;

                case 102:
                    mListenerInfo.setOnProgressChangeSafeCall(msg.arg1, msg.arg2);
                    break;

                case 103:
                    mListenerInfo.onCompletionSafeCall();
                    break;

                case 104:
                    mListenerInfo.onBufferingUpdateSafeCall(msg.arg1);
                    break;

                case 105:
                    mListenerInfo.onInfoSafeCall(msg.arg1, msg.arg2);
                    break;

                case 106:
                    mListenerInfo.onErrorSafeCall(msg.arg1, msg.arg2);
                    break;

                case 107: { // audio volume
                    int dbHeight = -1;
                    // The volume is read under mPlayerLock and only in state 3. Otherwise it stays
                    // -1 and the listener is not called.
                    mPlayerLock.lock();
                    try {
                        if (mPlayerControl != null && mCurrentState == 3) {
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
                        // Polling continues only while a volume listener is set and its period is
                        // positive. A period of 0 stops the loop after this run.
                        if (mListenerInfo.onAudioVolumeListener != null && mListenerInfo.onAudioVolumePeriod > 0) {
                            removeHandlerMsg(107);
                            sendMsgDelayed(107, mListenerInfo.onAudioVolumePeriod);
                        }
                    } finally {
                        mHandlerLock.unlock();
                    }
                    break;
                }

                case 108: { // first screen switch resolution check
                    PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer do first screen switch resolution check.");
                    // One-shot check. The flag is cleared before the conditions are tested, so a
                    // later 108 does nothing until the flag is set again.
                    if (!mIsSwitchFastCheck) {
                        return;
                    }
                    mIsSwitchFastCheck = false;
                    // Requires a higher index than mSourceIndex to exist. With a single source, no
                    // switch is attempted.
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
                                // Buffered cache below 200 jumps straight to the last index. A
                                // cache of 200 up to 2000 moves one step. A cache of 2000 or more,
                                // or -1 when there is no control, means no switch. With 3 sources
                                // at index 0, a cache of 150 gives index 2 and a cache of 500
                                // gives index 1.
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

                case 109: { // periodic auto switch resolution check
                    boolean doSwitch = false;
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
                                nextSwitchIndex++;
                            }
                            if (nextSwitchIndex == mSource.length - 1) { // 当前切换的是最后一个清晰度挡，则多切换几次
                                // The last index is tried at most twice, after which this check
                                // stops switching to it. The count resets only when a lower target
                                // is chosen.
                                if (mLastIndexSwitchTryCount < 2) {
                                    mLastIndexSwitchTryCount++;
                                    doSwitch = true;
                                    switchResolutionImpl(nextSwitchIndex, switchResolutionListener, true, false);
                                } else {
                                    PlayerLogger.i("QHVCPlayer", mObjTag, "last index switch retry " + mLastIndexSwitchTryCount + " do nothing.");
                                }
                            } else {
                                mLastIndexSwitchTryCount = 0;
                                doSwitch = true;
                                switchResolutionImpl(nextSwitchIndex, switchResolutionListener, true, false);
                            }
                            if (doSwitch) {
                                statsSwitch(true, "2");
                            }
                        }
                    }

                    // Rescheduled every 1000 ms only while adaptation is on. Turning
                    // isResolutionAdapt off ends the loop at its next run.
                    if (isResolutionAdapt) {
                        removeHandlerMsg(109);
                        sendMsgDelayed(109, 1000L);
                    }
                    break;
                }

                case 110: // switch resolution
                    switchResolutionDo();
                    break;

                case 112: // check whether to trigger a surface query
                    PlayerLogger.i("QHVCPlayer", mObjTag, "[STATE_PREPARING] QHVCPlayer check if trigger query surface");
                    // Audio-only streams need no surface, so they go straight to the engine-start
                    // check.
                    if (mPreStartStatus.isNeedStartNativeEngine) {
                        if (TextUtils.equals(mStreamType, "audio")) {
                            checkIfStartNativeEngine("only_audio_trigger");
                        } else {
                            // Asks the app for a surface (info 2010) and polls again every 50 ms
                            // until a surface is read or marked as set.
                            if (mSurfaceRead == null && !mPreStartStatus.isAlreadySetSurface) {
                                PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer trigger query surface");
                                mListenerInfo.onInfoSafeCall(2010, 20001);
                                removeHandlerMsg(112);
                                sendMsgDelayed(112, 50L);
                            }
                        }
                    }
                    break;

                case 111: // A/V sync check
                    int avDiff = 0;
                    try {
                        if (mPlayerControl != null && mCurrentState == 3) {
                            // Only the magnitude of the A/V offset is compared with the threshold.
                            avDiff = Math.abs(mPlayerControl.getAVSync(mPlayerId));
                        }
                    } catch (Exception exception) {
                        PlayerLogger.w("QHVCPlayer", mObjTag, "QHVCPlayer avSync. " + exception.getMessage());
                        // Returns without rescheduling, so A/V sync sampling stops after a failed
                        // read.
                        return;
                    }
                    if (mPlayerControl != null && mCurrentState == 3) {
                        if (avSyncStatisticsStartTime == 0) {
                            avSyncStatisticsStartTime = System.currentTimeMillis();
                        }

                        // A report (info 2018) needs two consecutive samples over the threshold,
                        // with the run lasting longer than avSyncStatisticsDuration. For example,
                        // with a 1000 ms interval and a 5000 ms duration, the first report comes
                        // about 6 samples into a steady drift. After each report, the window
                        // restarts.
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
                                // This is the first sample over the threshold, so the run's start
                                // time is taken from here.
                                avSyncLastAvDiff = avDiff;
                                avSyncStatisticsStartTime = System.currentTimeMillis();
                                PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer avSync. av diff = " + avDiff + ", current time = " + avSyncStatisticsStartTime);
                            }
                        } else {
                            // A sample within the threshold ends any run and restarts the window.
                            avSyncLastAvDiff = avDiff;
                            avSyncStatisticsStartTime = System.currentTimeMillis();
                        }
                    }
                    // Rescheduled even when not in state 3, so sampling resumes once playback is
                    // in that state.
                    sendMsgDelayed(111, avSyncStatisticsInterval);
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
