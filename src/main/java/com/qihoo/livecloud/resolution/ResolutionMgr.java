/*
 * Switches playback to a new stream URL by opening a second, muted player alongside the caller's
 * player and reporting back through OnSwitchListener. switchResolution derives a new config, opens
 * the HLS stream at the pause position, attaches secondPlayerCallback and, unless the switch is
 * forced, starts the stream and arms a one-shot timer. The first video-ready message and the timer
 * then race through mRunFlag, guarded by lock; the winner reports onPlayerOpened, or
 * openLiveTimeout / onError, and the loser does nothing. Error messages, timeouts in adaptive mode
 * and failed opens close the second player via resetValueWithClosePlayer. The progress of a switch
 * is tracked in mStatus using SwitchStatus codes.
 */
package com.qihoo.livecloud.resolution;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.livecloud.LiveCloudPlayer;
import com.qihoo.livecloud.config.PlayerSettings;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.tools.LiveCloudConfig;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.MD5;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.livecloud.utils.PlayerLogger;

import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ResolutionMgr {
    private static final String TAG = "LiveCloudPlayer-ResolutionMgr";
    public static final int HANCLE_SWITCH_DELAY = 5 * 1000;  // 5000ms
    public static final int REAL_SWITCH_TIME_DIFF = 2 * 1000;  // 2000ms
    private static final int RUN_FLAG_INVALID = 0;
    private static final int RUN_FLAG_TIMER_RUN = 1;
    private static final int RUN_FLAG_OTHER = 2;

    /**
     * Holds a SwitchStatus code. It is written only through updateStatus so every change is
     * logged.
     */
    private volatile int mStatus = 0;

    private Context mContext;
    private String mUrl;
    private int mSeekTo;
    private LiveCloudConfig mSecondPlayerConfig;
    private PlayerControl mSecondPlayerCtrl;
    private long mSecondPlayerId;
    /**
     * Playback position the second player reported when its video became ready. It is handed to
     * the listener together with the player.
     */
    private int mSecondPausePosition;
    /**
     * Holds a PrepareStatus code. resetValue does not clear it, so getSecondPlayer keeps returning
     * the last outcome after a reset.
     */
    private volatile int mPrepareStatus;

    private OnSwitchListener mListener;
    /**
     * Lets only the first video-ready message take part in the race with the timer. resetValue
     * clears it for the next switch.
     */
    private volatile boolean mIsReceiveVideoIsReady = false;
    private int mSwitchCount = 0;
    // buffering update
    private boolean mBufferingUpdate = false;
    private long mBufferingStartTick = 0L;

    private volatile boolean mIsResolutionAdapt = false;
    private boolean mIsForce = false;
    /**
     * Indexed by SwitchStatus codes 0 to 9, so the order here must match that interface.
     */
    private static final String STATUS_STR[] = {"switch-invalid", "switch-prepare",
            "switch-playerCreated", "switch-playerOpening", "switch-playerOpened",
            "switch-waitingSwitch", "switch-switching", "switch-switchSuccess",
            "switch-switchFailed", "switch-release"};

    public interface PrepareStatus {
        int NOT_OPEN = 0;
        int OPEN_LIVE_TIMEOUT = 1;
        int VIDEO_IS_READY = 2;
    }

    public interface OnSwitchListener {
        void openLiveTimeout(long handle, PlayerControl ctrl, LiveCloudConfig config, String newUrl);
        void onPlayerOpened(long handle, PlayerControl ctrl, LiveCloudConfig config, int position, String newUrl);
        void onError(int errorId, String errDescription);
    }

    public interface SwitchStatus {
        int INVALID = 0;
        int PREPARE = 1;
        int PLAYER_CREATED = 2;
        int PLAYER_OPENING = 3;
        int PLAYER_OPENED = 4;
        int WAITING_SWITCH = 5;
        int SWITCHING = 6;
        int SWITCH_SUCCESS = 7;
        int SWITCH_FAILED = 8;
        int RELEASE = 9;
    }

    /**
     * Copies the identity fields of the current config and sets sn to the new URL. It then builds
     * a fresh sid, a fresh ts in seconds and a sign over the channel and sn.
     */
    private LiveCloudConfig getConfig(LiveCloudConfig playerConfig, String sidPrefix, int switchCount, String newUrl){
        PlayerLogger.d(TAG, "getSecondPlayerConfig");
        LiveCloudConfig config = new LiveCloudConfig();
        config.setCid(playerConfig.getCid());
        config.setUid(playerConfig.getUid());
        config.setVer(playerConfig.getVer());
        config.setBid(playerConfig.getBid());
        String sid;
        // When the current config has a sid, the new one is the prefix plus an incrementing
        // per-instance counter. For example, prefix "abc" on the second switch gives
        // "abc__switch_2". Without a sid, an MD5 of the time plus a random int is used.
        if (playerConfig.getSid() != null){
            mSwitchCount++;
            sid = sidPrefix + "__switch" + "_" + mSwitchCount;
        } else {
            sid = MD5.encryptMD5("" + System.currentTimeMillis() +
                    (new Random()).nextInt());
        }
        config.setSid(sid);
        config.setMid(playerConfig.getMid());
        config.setNet(playerConfig.getNet());
        config.setSn(newUrl);
        String cid = playerConfig.getCid();
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String sign;
        // One particular cid value takes a different key suffix in the sign input; every other
        // cid, including null, takes the second branch.
        if (cid != null && cid.equals("live_yingshi")) {
            sign = MD5.encryptMD5("channel__" + config.getCid() + "sn__" + config.getSn() +
                    "key_0YOUR_SIGN_SECRET");
        } else {
            sign = MD5.encryptMD5("channel__" + config.getCid() + "sn__" + config.getSn()
                    + "key_2YOUR_SIGN_SECRET");
        }
        config.setSign(sign);
        config.setTs(ts);
        return config;
    }


    /**
     * Snapshot of the second player handed out by getSecondPlayer. Its fields are copied out of
     * the manager's state at the moment of the call.
     */
    public static class SecondPlayerInfo {
        public long playerId;
        public PlayerControl control;
        public LiveCloudConfig config;
        public int position;
        public String url;
        public int prepareStatus;

        public SecondPlayerInfo(long playerId, PlayerControl control, LiveCloudConfig config,
                                int position, String url, int prepareStatus) {
            this.playerId = playerId;
            this.control = control;
            this.config = config;
            this.position = position;
            this.url = url;
            this.prepareStatus = prepareStatus;
        }
    }

    /**
     * After a reset this still carries the last URL and prepare status, but with id 0, a null
     * control and a null config.
     */
    public SecondPlayerInfo getSecondPlayer() {
        return new SecondPlayerInfo(mSecondPlayerId, mSecondPlayerCtrl, mSecondPlayerConfig,
                mSecondPausePosition, mUrl, mPrepareStatus);
    }

    /**
     * Receives native messages for the second player only. These drive the video-ready half of the
     * race and the error teardown.
     */
    private PlayerCallback secondPlayerCallback = new PlayerCallback() {
        @Override
        public void onPlayerMsg(long playerId, int cmd, long para1,
                                long para2, int userData) {
            PlayerLogger.v(TAG, "[handle]: " + playerId + " command="+cmd+" para1="+para1+" para2="+para2+" user="+userData);
            switch (cmd) {
                // Buffering messages go to replayStatusUpdate, which only logs them.
                case -996:
                    replayStatusUpdate(playerId, cmd, para1, para2, userData);
                    break;
                case -992:
                    PlayerLogger.v(TAG, "[handle]: " + playerId + " JPLAYER_MSG_AUDIO_IS_READY.");
                    // Keeps the second player silent once its audio is ready; the null check
                    // covers a player that was already released.
                    if (mSecondPlayerCtrl != null) {
                        mSecondPlayerCtrl.setMute(true);
                    }
                    break;
                case -999:
                    PlayerLogger.v(TAG, "[handle]: " + playerId + " JPLAYER_MSG_VIDEO_IS_READY. para1: " + para1);
                    // only the first video-ready message is handled
                    if (!mIsReceiveVideoIsReady) {
                        mIsReceiveVideoIsReady = true;
                        // Double-checked claim of the run flag: the unlocked read skips the lock
                        // once the timer has already won, and the locked re-check stops both sides
                        // from claiming it.
                        if (RUN_FLAG_INVALID == mRunFlag) {
                            lock.lock();
                            try {
                                if (RUN_FLAG_INVALID == mRunFlag) {
                                    mRunFlag = RUN_FLAG_OTHER;
                                }
                            } finally {
                                lock.unlock();
                            }
                        }
                        // If the timer claimed the flag first, or a forced switch preset it, this
                        // branch is skipped and only "not run" is logged.
                        if (RUN_FLAG_OTHER == mRunFlag) {
                            // Cancels the pending open timeout so openPlayerTimeout cannot fire
                            // after the player is reported opened.
                            unInitTimer();
                            PlayerLogger.v(TAG, "JPLAYER_MSG_VIDEO_IS_READY run");
                            mSecondPausePosition = (int) para1;
                            mSecondPlayerCtrl.setMute(true);
                            // Pauses the second player at its ready position. The listener gets
                            // the player in PLAYER_OPENED state and decides when to take it over.
                            mSecondPlayerCtrl.pause(-1);
                            updateStatus(SwitchStatus.PLAYER_OPENED);

                            if (mListener != null) {
                                mPrepareStatus = PrepareStatus.VIDEO_IS_READY;
                                PlayerLogger.e(TAG,
                                        "second player opened. playerId: " + mSecondPlayerId + " prepare status: " + mPrepareStatus + " url: " + mUrl);
                                mListener.onPlayerOpened(mSecondPlayerId, mSecondPlayerCtrl,
                                        mSecondPlayerConfig, mSecondPausePosition, mUrl);
                            }
                        } else {
                            PlayerLogger.v(TAG, "JPLAYER_MSG_VIDEO_IS_READY not run");
                        }
                    }
                    break;
                // Each of these message codes is treated as a fatal error of the second player.
                // The listener is told with id -2, then the player is closed and state is reset.
                case -989:
                case -987:
                case -975:
                case -800:
                case -931:
                case -930:
                    StringBuilder builder = new StringBuilder();
                    builder.append("[handle]: ").append(playerId).append(" command: ").append(cmd).append(" para1: ").append(para1).append(" para2: ").append(para2).append(" user: ").append(userData);
                    PlayerLogger.d(TAG, builder.toString());
                    if (mListener != null) {
                        builder = new StringBuilder();
                        builder.append("handle: ").append(playerId).append(" command: ").append(cmd).append(" para1: ").append(para1).append(" para2: ").append(para2).append(" user: ").append(userData);
                        mListener.onError(-2, builder.toString());
                    }
                    resetValueWithClosePlayer();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onUpdateStatus(long playerId, int vendor, int videoWidth, int videoHeight, int pixelWidth, int pixelHeight, int bitrateKB, int chr, int localPlaySec, int reusedCount) {
            // ignore
        }

        @Override
        public void onMessage(long playerId, int param, int errorId, int streamId, int requestId, long para1, long para2) {
            // ignore
        }

        @Override
        public void onUpdateGPPlayState(long playerId, long para1, long para2, long userData) {
            // ignore
        }

        @Override
        public void onSeiMeta(long playerId, long para1, byte[] para2, int userData) {
            // ignore
        }

        @Override
        public long onPacketCallBack(long playerId, long para1, long para2) {
            // Returns the packet value unchanged, so the second player's packets are passed
            // through untouched.
            return para2;
        }

        @Override
        public void onCustomizeSeiMeta(long playerId, byte[] para1, byte[] para2) {
            // ignore
        }

        @Override
        public void onUserDefineData(long playerId, byte[] para1, int length) {
            // ignore
        }

        // buffering status of the second player: userData 1 = start, 0 = end
        private void replayStatusUpdate(long playerId, int cmd, long para1, long para2, int userData) {
            // With userData 1, the first message opens a buffering span and later ones log
            // progress as para1*100/para2. For example, 30 of 60 gives 50, and the log caps the
            // value at 100. A zero or negative value in either parameter gives 0.
            if (userData == 1 && mBufferingUpdate) {
                int progress = 0;
                if (para2 > 0 && para1 >0) {
                    progress = (int)(para1 * 100 / para2 );
                }
                PlayerLogger.d(TAG, "[second player] buffering progress: " + (progress > 100 ? 100 : progress));
                return;
            }
            if (userData == 1) {
                mBufferingUpdate = true;
                PlayerLogger.d(TAG, "[handle]: " + playerId + " onBufferingUpdate Buffer.START");
                mBufferingStartTick = System.currentTimeMillis();
            }
            // A userData 0 message only counts when a span is open. It logs the milliseconds since
            // the span started and closes it.
            if (userData == 0 && mBufferingUpdate) {
                mBufferingUpdate = false;
                long useTick = System.currentTimeMillis() - mBufferingStartTick;
                PlayerLogger.d(TAG, "[handle]: " + playerId + " onBufferingUpdate Buffer.STOP use tick: " + useTick);
            }
        }
    };

    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    private Lock lock = new ReentrantLock();
    private volatile int mRunFlag = RUN_FLAG_INVALID;

    /**
     * Resets the run flag so a new race can start. The task is scheduled only when none is
     * pending, so a second call leaves the earlier delay in effect.
     */
    private void initTimer(long switchTime) {
        mRunFlag = RUN_FLAG_INVALID;
        if (mTimer == null) {
            PlayerLogger.d(TAG, "initTimer. for open player");
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {

                @Override
                public void run() {
                    openPlayerTimeout();
                }
            };

            // default open timeout is 6s; a short switch time shortens it to one second before the switch
            long delay = 6000L;
            // Any positive switchTime below 7000 ms shortens the delay to switchTime minus 1000,
            // clamped at 0. For example, 4000 gives 3000, 500 gives 0, and 10000 or a value of 0
            // or less keeps 6000.
            if (switchTime > 0 && switchTime - 6000L < 1000L) {
                delay = switchTime - 1000L;
                if (delay < 0) {
                    delay = 0;
                }
            }
            Logger.i(TAG, "switch param delay: " + switchTime + " real delay: " + delay);

            // Timer.schedule throws if this Timer was already cancelled. Because unInitTimer nulls
            // both fields, a fresh Timer and task are created each time.
            mTimer.schedule(mTimerTask, delay);
        }
    }

    /**
     * Runs on the Timer thread. It claims the run flag the same way the video-ready handler does,
     * so only one of them reports.
     */
    private void openPlayerTimeout() {
        PlayerLogger.d(TAG, "timer run. open player timeout! ");
        if (RUN_FLAG_INVALID == mRunFlag) {
            lock.lock();
            try {
                if (RUN_FLAG_INVALID == mRunFlag) {
                    mRunFlag = RUN_FLAG_TIMER_RUN;
                }
            } finally {
                lock.unlock();
            }
        }
        if (RUN_FLAG_TIMER_RUN == mRunFlag) {
            PlayerLogger.d(TAG, "run");
            // In resolution-adapt mode a timeout counts as failure and the second player is
            // closed. Otherwise the listener gets the still-opening player with OPEN_LIVE_TIMEOUT
            // and decides what to do with it.
            if (mIsResolutionAdapt) {
                if (mListener != null) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("playerId: ").append(mSecondPlayerId).append(" open timeout!");
                    mListener.onError(-2, builder.toString());
                }
                resetValueWithClosePlayer();
            } else {
                if (mListener != null) {
                    mPrepareStatus = PrepareStatus.OPEN_LIVE_TIMEOUT;
                    PlayerLogger.e(TAG,
                            "open live timeout. playerId: " + mSecondPlayerId + " prepare status: " + mPrepareStatus + " url: " + mUrl);
                    mListener.openLiveTimeout(mSecondPlayerId, mSecondPlayerCtrl,
                            mSecondPlayerConfig, mUrl);
                }
            }
        } else {
            PlayerLogger.d(TAG, "not run");
        }
    }

    /**
     * Cancels the task, then the Timer, and nulls both so initTimer builds new ones. Exceptions
     * are logged and swallowed.
     */
    private void unInitTimer() {
        try {
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
            if (mTimer != null) {
                PlayerLogger.d(TAG, "unInitTimer. for open player");
                mTimer.cancel();
                mTimer = null;
            }
        } catch (Exception e) {
            PlayerLogger.e(TAG,e.getMessage());
        }
    }

    public synchronized int getSwitchStatus() {
        return mStatus;
    }

    public synchronized boolean isUnStart() {
        return mStatus == SwitchStatus.INVALID;
    }

    /**
     * Clears the per-switch state, including the listener and the timer, and returns to INVALID.
     * It does not close the player; resetValueWithClosePlayer does that before calling here.
     */
    public void resetValue() {
        PlayerLogger.d(TAG, "reset flag.");
        unInitTimer();
        mListener = null;
        mSecondPlayerCtrl = null;
        mSecondPlayerConfig = null;
        mSecondPlayerId = 0;
        mIsReceiveVideoIsReady = false;
        mContext = null;
        mSecondPausePosition = 0;
        updateStatus(ResolutionMgr.SwitchStatus.INVALID);
        mRunFlag = RUN_FLAG_INVALID;
        mIsForce = false;
    }

    public void resetValueWithClosePlayer() {
        // Returns early when idle or already releasing. Because RELEASE is set before closing, a
        // nested call made while closing becomes a no-op.
        if (mStatus == SwitchStatus.INVALID || mStatus == SwitchStatus.RELEASE) {
            return;
        }
        PlayerLogger.d(TAG, "reset value with close player.");
        updateStatus(ResolutionMgr.SwitchStatus.RELEASE);
        // Takes a local copy so it can synchronize on the control even if the field is nulled
        // meanwhile. The field is re-checked inside the block so close runs at most once.
        PlayerControl ctrl = mSecondPlayerCtrl;
        if (ctrl != null) {
            synchronized (ctrl) {
                if (mSecondPlayerCtrl != null) {
                    PlayerLogger.d(TAG, "release resource. player close: " + mSecondPlayerCtrl);
                    mSecondPlayerCtrl.close(0);
                    mSecondPlayerCtrl = null;
                }
            }
        }
        resetValue();
    }

    public synchronized boolean isForceSwitch() {
        PlayerLogger.d(TAG, "get switch force: " + mIsForce);
        return mIsForce;
    }

    /**
     * Statuses outside 0 to 9 are logged as their number instead of indexing past STATUS_STR.
     */
    public synchronized void updateStatus(int status) {
        mStatus = status;
        StringBuilder builder = new StringBuilder();
        if(mStatus < 0 || mStatus >= STATUS_STR.length){
            builder.append(status);
        }else{
            builder.append(STATUS_STR[status]);
        }
        PlayerLogger.d(TAG, builder.toString());
    }

    public synchronized void setForceSwitch(boolean isForce) {
        mIsForce = isForce;
        PlayerLogger.d(TAG, "set switch force: " + isForce);
    }

    /**
     * Starts one switch. The listener may be called synchronously from here on failure or on a
     * forced switch, and later from the callback thread or the Timer thread.
     */
    public void switchResolution(Context context, LiveCloudPlayer playerHandle, LiveCloudConfig playerConfig, String sidPrefix, PlayerSettings settings,
                                 int switchCount, String newUrl, int pausePosition, OnSwitchListener listener, boolean isResolutionAdapt, long switchTime) {
        if (Logger.LOG_ENABLE) {
            Logger.i(TAG, "switch resolution. switch position: " + pausePosition + " newUrl: " + newUrl + " " + Thread.currentThread().getName());
        }

        // PREPARE is set before validation so that resetValueWithClosePlayer passes its idle
        // check. It then runs the release path and ends in INVALID.
        updateStatus(SwitchStatus.PREPARE);
        if (context == null || playerConfig == null || TextUtils.isEmpty(newUrl)) {
            PlayerLogger.e(TAG, "switch resolution input param invalid!");
            resetValueWithClosePlayer();
            // Uses the parameter rather than mListener, because that field is never set on this
            // path.
            if (listener != null) {
                listener.onError(-2, "input param invalid");
            }
            return;
        }

        mContext = context;
        mUrl = newUrl;
        mSeekTo = pausePosition;
        mListener = listener;
        mIsResolutionAdapt = isResolutionAdapt;
        mSecondPlayerCtrl = new PlayerControl();
        PlayerLogger.d(TAG, "switch resolution. create player: " + mSecondPlayerCtrl);
        mSecondPlayerConfig = getConfig(playerConfig, sidPrefix, switchCount, newUrl);
        mSecondPlayerCtrl.setUid(mSecondPlayerConfig.getUid());
        mSecondPlayerCtrl.setCid(mSecondPlayerConfig.getCid());
        mSecondPlayerCtrl.setSN(mSecondPlayerConfig.getSn());
        mSecondPlayerCtrl.setSid(mSecondPlayerConfig.getSid());

        try {
            HashMap<String, String> extraMap = new HashMap<String, String>();
            extraMap.put("module", "player");
            extraMap.put("sdk_ver", LiveCloudPlayer.getVersion());
            extraMap.put("so_ver", LiveCloudPlayer.getNativeVersion());
            Stats.sessionStart(mSecondPlayerConfig.getSid(), mSecondPlayerConfig.getUid(),
                    mSecondPlayerConfig.getCid(), mSecondPlayerConfig.getNet(),
                    mSecondPlayerConfig.getSn(), extraMap);
            // A zero handle means the open failed. In that case the error path closes the control
            // and resets state.
            long handle = mSecondPlayerCtrl.openHls(newUrl, 1, mSeekTo, true, 0);
            if (handle != 0) {
                PlayerLogger.d(TAG, "open hls handle=" + handle + " seekto=" + mSeekTo);
                updateStatus(SwitchStatus.PLAYER_CREATED);
                // Registers the new control, config and handle with the caller's player before
                // callbacks are attached.
                playerHandle.setPlayerControlConfig(mSecondPlayerCtrl, mSecondPlayerConfig, handle);
                mSecondPlayerId = handle;
                mSecondPlayerCtrl.playerSetting(settings);
                mSecondPlayerCtrl.setCallback(secondPlayerCallback);
                PlayerLogger.d(TAG, "second player startLive.");
                // A forced switch never calls startLive or arms the timer. Presetting the flag to
                // TIMER_RUN makes a later video-ready message fall through to "not run", and the
                // listener gets the player at once with NOT_OPEN.
                if (mIsForce) {
                    mRunFlag = RUN_FLAG_TIMER_RUN;
                    updateStatus(SwitchStatus.PLAYER_OPENING);
                    if (mListener != null) {
                        mPrepareStatus = PrepareStatus.NOT_OPEN;
                        PlayerLogger.e(TAG,
                                "force switch. playerId: " + handle + " prepare status: " + mPrepareStatus + " url: " + newUrl);
                        mListener.openLiveTimeout(mSecondPlayerId, mSecondPlayerCtrl,
                                mSecondPlayerConfig, mUrl);
                    }
                } else {
                    mSecondPlayerCtrl.startLive(null);
                    updateStatus(SwitchStatus.PLAYER_OPENING);
                    initTimer(switchTime);
                }
            } else {
                PlayerLogger.e(TAG, "openHls failed.");
                if (mListener != null) {
                    mListener.onError(-2, "openHls failed.");
                }
                resetValueWithClosePlayer();
            }
        } catch (Exception e) {
            PlayerLogger.e(TAG, "exception: " + e.getMessage());
            if (mListener != null) {
                mListener.onError(-2, e.getMessage());
            }
            resetValueWithClosePlayer();
        }
    }
}
