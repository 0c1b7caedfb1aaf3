/*
 * Runs a second, muted player that opens a new URL so playback can switch resolution.
 * switchResolution creates and starts that player and a handler thread, and arms a 30-second open
 * timeout. Native callbacks are posted to that thread and handled by onMyPlayerMsgHandle. The
 * first video-ready message pauses the second player and hands it to the listener; the timeout
 * reports an error instead, and mRunFlag lets only one of the two report. Open errors schedule
 * destory on the main looper, which stops the stats session, closes the player and resets state.
 * mMyHandlerLock guards the thread and handler, mMyPlayerLock the player and outcome fields, taken
 * in that order when both are held.
 */
package com.qihoo.videocloud.resolution;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.qihoo.livecloud.config.PlayerSettings;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.MD5;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.videocloud.QHVCPlayer;

import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class QHVCResolutionMgr {
    /**
     * Indexed by the SwitchStatus values 0 to 9, so its order must match that interface exactly or
     * updateStatus logs the wrong label.
     */
    private final static String[] STATUS_STR = {"switch-invalid", "switch-prepare", "switch-playerCreated", "switch-playerOpening", "switch-playerOpened", "switch-waitingSwitch", "switch-switching", "switch-switchSuccess", "switch-switchFailed", "switch-release"};
    private static final String TAG = "QHVCResolutionMgr";
    private static final int MSG_NATIVE_PLAYER_NOTIFY = 100;
    private static final int MSG_NATIVE_PLAYER_TIMEOUT = 101;
    /**
     * Written only through updateStatus; volatile so destory and other threads see the current
     * state without the monitor.
     */
    private volatile int mStatus = SwitchStatus.INVALID;
    private PlayerControl mMyPlayerCtrl;
    private OnSwitchListener mListener;
    private Context mContext;
    private float mPlayBackRate = 1.0f;
    private long mMyPlayerId;
    /**
     * Only incremented, and resetValue does not clear it, so each switch on this instance gets a
     * higher suffix.
     */
    private int mSwitchCount = 0;
    // 用于是否自适应分辨率。
    private volatile boolean mIsResolutionAdapt = false;
    // 记录日志使用的sid，服务端统计拼接生成。
    private String mNewSessionId;
    private MyEventHandler mMyEventHandler;
    private boolean mBufferingUpdate = false;
    private long mBufferingStartTick = 0;
    /**
     * Guards mMyHandlerThread and mMyEventHandler; the callback, timeout handling and
     * unInitHandler all take it before touching the handler.
     */
    private Lock mMyHandlerLock = new ReentrantLock();
    /**
     * Guards the second player and the outcome flags; when both locks are needed, this one is
     * taken first.
     */
    private Lock mMyPlayerLock = new ReentrantLock();
    // 0 循环中 1已成功/已打印结束日志 -1 已关闭。
    private volatile int mRunFlag = 0;
    private QHVCSdkConfig mSdkConfig;
    /**
     * Delay in milliseconds before MSG_NATIVE_PLAYER_TIMEOUT fires if video never becomes ready.
     */
    private static final int PLAYER_OPEN_TIMEOUT_TICK = 30000;
    private String mUrl;
    private int mSeekTo;
    private int mSecondPausePosition;

    public QHVCResolutionMgr() {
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
     * Makes only the first video-ready message count; resetValue clears it for the next switch.
     */
    private volatile boolean mIsReceiveVideoIsReady = false;
    /**
     * With old sid "abc", the first switch gives "abc__switch_1" and the next "abc__switch_2".
     * With no old sid, it uses the MD5 of the current time in milliseconds joined with a random
     * int.
     */
    private String getResolutionNewSessionId(String oldSessionId) {
        String newSessionId;
        if (!TextUtils.isEmpty(oldSessionId)) {
            newSessionId = oldSessionId + "__switch" + "_" + (++mSwitchCount);
        } else {
            String random = String.valueOf(System.currentTimeMillis())
                    + String.valueOf(new Random().nextInt());
            newSessionId = MD5.encryptMD5(random);
        }
        Logger.d(TAG, "new sid: " + newSessionId);
        return newSessionId;
    }

    /**
     * Resets mRunFlag to 0 so a new open can report an outcome. The thread, handler and timeout
     * message are created only when no thread exists. After unInitHandler nulls the thread, the
     * next switch builds a fresh one.
     */
    private void initHandler(long timeout) {
        mMyHandlerLock.lock();
        try {
            mRunFlag = 0;
            if (mMyHandlerThread == null) {
                PlayerLogger.d(TAG, "init handler thread. for open player.");
                mMyHandlerThread = new HandlerThread("qhvcplayer resolution handler thread");
                mMyHandlerThread.start();
                Looper looper = mMyHandlerThread.getLooper();
                mMyEventHandler = new MyEventHandler(looper);
                mMyEventHandler.sendEmptyMessageDelayed(MSG_NATIVE_PLAYER_TIMEOUT, PLAYER_OPEN_TIMEOUT_TICK);
            }
        } finally {
            mMyHandlerLock.unlock();
        }
    }

    /**
     * Runs on the handler thread, so messages from the second player are handled one at a time, in
     * the order they arrived.
     */
    private void onMyPlayerMsgHandle(long handle, int command, long para1, long para2, int user) {
        PlayerLogger.v(TAG, "[handle]: " + handle + " command=" + command
                + " para1=" + para1 + " para2=" + para2 + " user=" + user);
        switch (command) {
            // JPLAYER_MSG_AUDIO_IS_READY
            case -992: {
                PlayerLogger.v(TAG, "[handle]: " + handle + " JPLAYER_MSG_AUDIO_IS_READY.");
                // The second player stays muted from audio-ready onward. A non-default playback
                // rate saved by switchResolution is applied here, so the new stream already runs
                // at the rate in use when the switch happens.
                mMyPlayerLock.lock();
                try {
                    if (mMyPlayerCtrl != null) {
                        mMyPlayerCtrl.setMute(true);
                    }
                    // 切换第二路播放器，音频是否准备好后，统一设置切换时刻的速率。
                    if (mMyPlayerCtrl != null && !QHVCPlayer.isDefaultPlayBackRate(mPlayBackRate)) {
                        PlayerLogger.d(TAG, "second player. receive audio is ready, set playback rate: " + mPlayBackRate);
                        mMyPlayerCtrl.setPlayBackRate(mPlayBackRate);
                    }
                } finally {
                    mMyPlayerLock.unlock();
                }
                break;
            }
            // JPLAYER_MSG_VIDEO_IS_READY
            case -999: {
                PlayerLogger.v(TAG, "handle: " + handle + " JPLAYER_MSG_VIDEO_IS_READY. para1: " + para1);
                // Later video-ready messages, such as after a replay, are ignored until resetValue
                // clears the flag.
                if (!mIsReceiveVideoIsReady) {
                    mIsReceiveVideoIsReady = true;
                    mMyPlayerLock.lock();
                    try {
                        // mRunFlag is 0 only while an open is pending; if the timeout already
                        // fired (1) or destory ran (-1), the player is not reported.
                        if (mRunFlag == 0) {
                            mRunFlag = 1;
                            mMyHandlerLock.lock();
                            try {
                                if (mMyEventHandler != null) {
                                    // Cancels the pending open timeout, so openPlayerTimeout
                                    // cannot also report for this open.
                                    mMyEventHandler.removeMessages(MSG_NATIVE_PLAYER_TIMEOUT);
                                }
                            } finally {
                                mMyHandlerLock.unlock();
                            }
                            // para1 is narrowed to int and kept as the position the second player
                            // paused at, which getSecondPlayer later returns.
                            mSecondPausePosition = (int) para1;
                            if (mMyPlayerCtrl != null) {
                                // 第二路播放器先静音再暂停。
                                mMyPlayerCtrl.setMute(true);
                                mMyPlayerCtrl.pause(-1);
                            }
                            updateStatus(SwitchStatus.PLAYER_OPENED);
                            if (mListener != null) {
                                PlayerLogger.e(TAG, "video is ready. playerId: " + mMyPlayerId + " url: " + mUrl);
                                mListener.onPlayerOpened(mMyPlayerId, mMyPlayerCtrl, mSecondPausePosition, mUrl);
                            }
                        }
                    } finally {
                        mMyPlayerLock.unlock();
                    }
                }
                break;
            }
            case -989:
            case -987:
            case -975:
            case -800:
            case -931:
            case -930: {
                PlayerLogger.d(TAG, "handle: " + handle + " command: " + command + " para1: " + para1 + " para2: " + para2 + " user: " + user);
                // Each of these commands is treated as a failed open: the listener gets error -8
                // with the raw values, then cleanup runs.
                if (mListener != null) {
                    mListener.onError(-8, "handle: " + handle + " command: " + command + " para1: " + para1 + " para2: " + para2 + " user: " + user);
                }
                // 尝试播放失败，立即抛回切换失败。
                if (mContext != null) {
                    // destory is posted to the front of the main looper's queue rather than run on
                    // this handler thread, since destory tears down this thread's looper. If
                    // mContext is already null, because resetValue ran, no cleanup is posted.
                    new Handler(mContext.getMainLooper()).postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            PlayerLogger.d(TAG, "run. second player. reset value with close player.");
                            destory(QHVCPlayer.SWI_ERR_SECOND_PLAYER_OPEN_FAILED);
                        }
                    });
                }
                break;
            }
            case -996: {
                mMyPlayerLock.lock();
                try {
                    // Held under mMyPlayerLock because the buffering fields it updates are shared
                    // state.
                    replayStatusUpdate(handle, command, para1, para2, user);
                } finally {
                    mMyPlayerLock.unlock();
                }
                break;
            }
            case -1001:
            case -1000: {
                break;
            }
            default:
                break;
        }
    }

    /**
     * Only reports an error; it does not close the second player. Setting mRunFlag to 1 makes a
     * late video-ready message skip onPlayerOpened.
     */
    private void openPlayerTimeout() {
        PlayerLogger.d(TAG, "open player timeout! ");
        mMyPlayerLock.lock();
        try {
            if (mRunFlag == 0) {
                mRunFlag = 1;
                PlayerLogger.d(TAG, "open player timeout! do");
                if (mListener != null) {
                    mListener.onError(-7, "playerId: " + mMyPlayerId
                            + " open timeout!");
                }
            }
        } finally {
            mMyPlayerLock.unlock();
        }
    }

    /**
     * user 1 marks buffering, user 0 its end. The first user-1 message only starts buffering and
     * records the tick; later ones log progress as para1*100/para2. For example, para1 30 and
     * para2 120 give 25, while 150 over 100 is capped at 100. A user-0 message while buffering
     * logs the elapsed milliseconds.
     */
    private void replayStatusUpdate(long playerId, int command, long para1, long para2, int user) {
        if (user == 1 && mBufferingUpdate) {
            int progress = 0;
            if (para2 > 0 && para1 > 0) {
                progress = (int) ((para1 * 100) / para2);
            }
            progress = progress > 100 ? 100 : progress;
            PlayerLogger.v(TAG, "handle: " + playerId + " progress: " + progress);
        } else {
            if (user == 1) {
                mBufferingUpdate = true;
                PlayerLogger.d(TAG, "handle: " + playerId + " onBufferingUpdate Buffer.START");
                mBufferingStartTick = System.currentTimeMillis();
            }
        }
        if (user == 0 && mBufferingUpdate) {
            mBufferingUpdate = false;
            long tick = System.currentTimeMillis() - mBufferingStartTick;
            PlayerLogger.d(TAG, "handle: " + playerId + " onBufferingUpdate Buffer.STOP use tick: " + tick);
        }
    }

    /**
     * Drops all queued messages and quits the looper. Nulling the handler makes mMyPlayerCallback
     * discard any later native messages instead of posting them.
     */
    private void unInitHandler() {
        mMyHandlerLock.lock();
        try {
            if (mMyEventHandler != null) {
                mMyEventHandler.removeCallbacksAndMessages(null);
                Looper looper = mMyEventHandler.getLooper();
                if (looper != null) {
                    looper.quit();
                }
            }
            mMyHandlerThread = null;
            mMyEventHandler = null;
        } catch (Exception e) {
            PlayerLogger.d(TAG, "uninit handler." + e.getMessage());
        } finally {
            mMyHandlerLock.unlock();
        }
    }

    /**
     * mRunFlag is set to -1 before the status check, so even a repeat call blocks any pending
     * video-ready or timeout from reporting. Returning on INVALID or RELEASE makes a second call
     * do nothing.
     */
    public void destory(int errorCode) {
        mMyPlayerLock.lock();
        try {
            mRunFlag = -1;
            if (mStatus == SwitchStatus.INVALID || mStatus == SwitchStatus.RELEASE) {
                return;
            }

            PlayerLogger.d(TAG, "reset value with close player.");
            updateStatus(SwitchStatus.RELEASE);
            if (mMyPlayerCtrl != null) {
                PlayerLogger.d(TAG, "release resource. player close: " + mMyPlayerCtrl);
                // The stats session is stopped with errorCode stored under "swi_er", but only if a
                // session id was created for this switch.
                if (!TextUtils.isEmpty(mNewSessionId)) {
                    HashMap<String, Object> playErrInfo = new HashMap<String, Object>();
                    playErrInfo.put("swi_er", errorCode);
                    QHVCPlayer.statsSessionStop(mNewSessionId, false,
                            mMyPlayerCtrl.getUseHwDecoder()==1,
                            new HashMap<String, Object>(),
                            playErrInfo, 0, 0);
                }
                mMyPlayerCtrl.close(0);
                mMyPlayerCtrl = null;
            }
            resetValue();
        } finally {
            mMyPlayerLock.unlock();
        }
    }

    /**
     * Builds a snapshot of the current fields. After destory or resetValue, the control is null
     * and the id 0.
     */
    public SecondPlayerInfo getSecondPlayer() {
        return new SecondPlayerInfo(mMyPlayerId, mMyPlayerCtrl, mSecondPausePosition, mUrl, mNewSessionId);
    }

    public synchronized int getSwitchStatus() {
        return mStatus;
    }

    public synchronized boolean isUnStart() {
        return mStatus == SwitchStatus.INVALID;
    }

    /**
     * Calls unInitHandler first, so no further messages can reach the fields cleared below. It
     * leaves mRunFlag at -1, so nothing can report until initHandler sets it to 0 again.
     */
    public void resetValue() {
        PlayerLogger.d(TAG, "reset flag.");
        unInitHandler();
        mMyPlayerLock.lock();
        try {
            mListener = null;
            mMyPlayerCtrl = null;
            mMyPlayerId = 0;
            mIsReceiveVideoIsReady = false;
            mContext = null;
            mSecondPausePosition = 0;
            updateStatus(SwitchStatus.INVALID);
            mRunFlag = -1;
        } finally {
            mMyPlayerLock.unlock();
        }
    }

    public class MyEventHandler extends Handler {
        public MyEventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case MSG_NATIVE_PLAYER_NOTIFY:
                    if (msg.obj != null && msg.obj instanceof QHVCPlayer.PlayerMsg) {
                        QHVCPlayer.PlayerMsg playerMsg = (QHVCPlayer.PlayerMsg) msg.obj;
                        onMyPlayerMsgHandle(playerMsg.playerId, playerMsg.command,
                                playerMsg.para1, playerMsg.para2, playerMsg.user);
                    }
                    break;
                case MSG_NATIVE_PLAYER_TIMEOUT:
                    mMyHandlerLock.lock();
                    try {
                        if (mMyEventHandler != null) {
                            mMyEventHandler.removeMessages(MSG_NATIVE_PLAYER_TIMEOUT);
                        }
                    } finally {
                        mMyHandlerLock.unlock();
                    }
                    openPlayerTimeout();
                    break;
                default:
                    break;
            }
        }
    }

    private HandlerThread mMyHandlerThread;
    /**
     * Called by the player on its own thread. Each message is wrapped in a PlayerMsg and posted to
     * the handler thread, and messages are dropped while no handler exists, before initHandler or
     * after unInitHandler.
     */
    private PlayerCallback mMyPlayerCallback = new PlayerCallback() {
        @Override
        public void onPlayerMsg(long playerId, int command, long para1,
                                long para2, int user) {
            mMyHandlerLock.lock();
            try {
                if (mMyEventHandler != null) {
                    mMyEventHandler.obtainMessage(
                            MSG_NATIVE_PLAYER_NOTIFY,
                            new QHVCPlayer.PlayerMsg(playerId, command, para1, para2, user)).sendToTarget();
                } else {
                    PlayerLogger.d(TAG, "handler is null. filter msg. handle=" + playerId
                            + " command=" + command + " para1=" + para1 + " para2="
                            + para2 + " user=" + user);
                }
            } catch (Exception e) {
                Logger.e(TAG, e.getMessage());
            } finally {
                mMyHandlerLock.unlock();
            }
        }

        @Override
        public void onCustomizeSeiMeta(long handle, byte[] uuid, byte[] content) {
        }

        @Override
        public void onMessage(long handle, int what, int arg1, int arg2, int arg3, long extra1, long extra2) {
        }

        @Override
        public long onPacketCallBack(long handle, long packetType, long packet) {
            // Returns the packet unchanged.
            return packet;
        }

        @Override
        public void onSeiMeta(long handle, long pts, byte[] data, int size) {
        }

        @Override
        public void onUpdateGPPlayState(long handle, long state, long position, long duration) {
        }

        @Override
        public void onUpdateStatus(long handle, int status, int param1, int param2, int param3, int param4,
                                   int param5, int param6, int param7, int param8) {
        }

        @Override
        public void onUserDefineData(long handle, byte[] data, int size) {
        }
    };

    /**
     * mStatus is assigned before the range check, so the check tests the new value: 0 to 9 log
     * their label, and any other value logs the number itself.
     */
    public synchronized void updateStatus(int status) {
        mStatus = status;
        String text = "";
        if (this.mStatus >= SwitchStatus.INVALID && this.mStatus < STATUS_STR.length) {
            text = STATUS_STR[status];
        } else {
            text = "" + status;
        }
        PlayerLogger.d(TAG, text);
    }

    public void switchResolution(Context context, QHVCPlayer player, QHVCSdkConfig sdkConfig, String cid,
                                 String sid, PlayerSettings playerSettings,
                                 int playlistType, final String url, int seekTo, OnSwitchListener listener, boolean isResolutionAdapt, long timeout, float playBackRate) {
        Logger.i(TAG, "switch resolution. switch position: " + seekTo + " newUrl: " + url + " " + Thread.currentThread().getName());
        // The invalid-param path calls destory before any new state is set. If no switch was
        // running, the status is still INVALID and destory returns at once.
        if (context == null || sdkConfig == null || TextUtils.isEmpty(cid) || TextUtils.isEmpty(url)) {
            PlayerLogger.e(TAG, "switch resolution input param invalid!");
            destory(QHVCPlayer.SWI_ERR_INVALID_PARAM);
            if (listener != null) {
                listener.onError(-2, "input param invalid");
            }
            return;
        }
        // Moving to PREPARE first means that a later failure in this method reaches the full
        // cleanup in destory instead of its early return.
        updateStatus(SwitchStatus.PREPARE);
        mContext = context;
        mUrl = url;
        mSeekTo = seekTo;
        mPlayBackRate = playBackRate;
        mListener = listener;
        mIsResolutionAdapt = isResolutionAdapt;
        mSdkConfig = sdkConfig;
        mMyPlayerCtrl = new PlayerControl();
        PlayerLogger.d(TAG, "switch resolution. create player: " + mMyPlayerCtrl);

        mMyPlayerCtrl.setUid(sdkConfig.getUserId());
        mMyPlayerCtrl.setCid(cid);
        mMyPlayerCtrl.setSN(url);
        // Each switch gets its own sid, used for both the player and the stats session started
        // below.
        mNewSessionId = getResolutionNewSessionId(sid);
        mMyPlayerCtrl.setSid(mNewSessionId);
        try {
            // 第二路日志入口
            HashMap<String, String> extMap = new HashMap<>();
            extMap.put("module", "player");
            extMap.put("sdk_ver", QHVCPlayer.getVersion());
            extMap.put("so_ver", QHVCPlayer.getNativeVersion());

            Stats.sessionStart(mNewSessionId,
                    sdkConfig.getUserId(),
                    cid, sdkConfig.getNetworkType(),
                    url, extMap)
            ;

            long handle = mMyPlayerCtrl.openHls(url,
                    1,
                    mSeekTo,
                    true, 1);
            PlayerLogger.d(TAG, "open hls handle = " + handle + ", seekto=" + mSeekTo);
            // A handle of 0 means openHls failed; the listener gets -2 and destory closes the
            // control and stops the session.
            if (handle != 0) {
                updateStatus(SwitchStatus.PLAYER_CREATED);
                player.setPlayerControlConfig(mMyPlayerCtrl, handle, mNewSessionId);
                mMyPlayerId = handle;
                mMyPlayerCtrl.playerSetting(playerSettings);
                // The callback is set before initHandler, so any message arriving in between is
                // discarded by the callback's null-handler branch.
                mMyPlayerCtrl.setCallback(mMyPlayerCallback);
                // Arms the 30-second open timeout before startLive, so a player that never reaches
                // video-ready still produces an outcome.
                initHandler(timeout);
                mMyPlayerCtrl.enableAnalyzeSei(handle, player.isEnableAnalyzeSei() ? 1 : 0);
                mMyPlayerCtrl.startLive(null);
                updateStatus(SwitchStatus.PLAYER_OPENING);
                PlayerLogger.d(TAG, "second player startLive.");
            } else {
                if (listener != null) {
                    listener.onError(-2, "openHls failed.");
                }
                destory(QHVCPlayer.SWI_ERR_SECOND_PLAYER_OPEN_FAILED);
            }
        } catch (Exception e) {
            PlayerLogger.e(TAG, "exception: " + e.getMessage());
            if (listener != null) {
                listener.onError(-2, e.getMessage());
            }
            destory(QHVCPlayer.SWI_ERR_OTHER);
        }
    }

    /**
     * Holds the values returned by getSecondPlayer: the second player's id, control, paused
     * position, URL and session id.
     */
    public static class SecondPlayerInfo {
        public long playerId;
        public PlayerControl control;
        public int position;
        public String url;
        public String sessionId;

        public SecondPlayerInfo(long playerId, PlayerControl control, int position, String url, String sessionId) {
            this.playerId = playerId;
            this.control = control;
            this.position = position;
            this.url = url;
            this.sessionId = sessionId;
        }
    }

    /**
     * onPlayerOpened is called on the handler thread with the paused second player. onError may
     * come from the handler thread or from the thread calling switchResolution.
     */
    public interface OnSwitchListener {
        void onPlayerOpened(long playerId, PlayerControl control, int position, String url);

        void onError(int errorCode, String msg);
    }
}
