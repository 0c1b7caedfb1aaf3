package com.qihoo.videocloud;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.qihoo.livecloud.authentication.QHVCAppAuth;
import com.qihoo.livecloud.config.PlayerSettings;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.livecloud.view.elgcore.SurfaceTextureEGLSurface;
import com.qihoo.videocloud.resolution.QHVCPlayMonitor;
import com.qihoo.videocloud.resolution.QHVCResolutionMgr;
import com.qihoo.videocloud.subtitle.QHVCSubtitleManager;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class QHVCPlayer implements IQHVCPlayerAdvanced, PlayerCallback {
    private String mObjTag = "";

    private int mDistortType;                                                //变形类型
    private Map<Integer, Integer> mDistorParam;                              //变形参数

    private SurfaceTextureEGLSurface mSurfaceTextureEGLSurface;
    /**
     * Last texture given to setSurface, null included; used only to skip repeated null calls.
     */
    private SurfaceTexture mSurfaceTextureCheck;
    /**
     * Last non-null texture; compared with a new one to decide whether mSurfaceRead must be
     * recreated.
     */
    private SurfaceTexture mSurfaceTextCache;
    private Surface mSurfaceRead;
    private int mSurfaceX;
    private int mSurfaceY;
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    private volatile int mCurrentState = 0;
    private boolean mIsFirstFrame;

    // 分辨率变更
    private volatile boolean isResolutionAdapt = false;                      //是否自适应切换
    private volatile IQHVCPlayerAdvanced.QHVCSwitchResolutionListener switchResolutionListener;

    // 保护mPlayerControl的锁
    private final ReentrantLock mPlayerLock = new ReentrantLock();
    /**
     * Read or written only while mPlayerLock is held; mPlayerId 0 means the player is not ready.
     */
    private PlayerControl mPlayerControl;
    private long mPlayerId = 0;
    private int mPlayType;
    private String mPlayUrl;
    private int mReturnProto = 8;
    private long mStatBeginTick;
    private int videoWidth;
    private int videoHeight;

    private PlayerSettings mPlayerSettings = null;
    private int mPlayMode = 1;
    private float mPlayBackRate = 1.0f;
    // 点播重新开始时使用的起始位置
    private int mSeekTo = 0;

    private boolean mScreenOnWhilePlaying;
    private volatile boolean isPlayComplete;

    // 亮度，饱和度，对比度
    private float mBrightnessValue;
    private float mContrastValue;
    private float mSaturationValue;

    // 是否使用自定义Filter播放
    private boolean mUseSwapSurface;
    private boolean mEnableUndistort;

    private IQHVCPlayerAdvanced.SurfaceRenderListener mSurfaceRenderListener;

    // 快照是否在暂停状态
    private AtomicBoolean mSnapPausing;
    // 快照是否在切换Surface暂停
    private AtomicBoolean mSnapSwithSurface;

    public boolean mReleasePlayer;

    // 字幕
    private QHVCSubtitleManager mQHVCSubtitleManager;

    private ListenerInfo mListenerInfo;

    // 一些辅助类
    public QHVCPlayMonitor mPlayMonitor;
    public QHVCResolutionMgr mResolutionMgr;

    private PreStartStatus mPreStartStatus;

    /**
     * 设置播放倍速
     *
     * @param rate 播放倍速
     * @return succeed: 0; failed: 1007
     */
    @Override
    public int setPlayBackRate(float rate) {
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
                    // In relay mode the rate change and the MediaCodec flush happen while holding
                    // the GL thread manager's monitor, so the GL thread sees both together.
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
        // Work outside the lock runs only when the rate was applied; on 1007 the rate is not
        // stored and nothing is reported.
        if (isPlayerInit) {
            switchResolutionStopInternal(-6);
            // 统计用
            if (mPlayMonitor != null) {
                mPlayMonitor.stat(7, 0, 0, rate);
            }
        }
        return isPlayerInit ? 0 : 1007;
    }

    public void setPlayerControlConfig(PlayerControl playerControl, long playerId, String cookie) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "set player control config.");
        // A null control or zero id is ignored silently. Decoder choices are applied before stream
        // type and play mode.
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
        PlayerLogger.i("QHVCPlayer", mObjTag, "resolution adapt. isAdapt: " + adapt);
        // Without a resolution manager nothing is stored, yet 0 is still returned.
        if (mResolutionMgr == null) {
            return 0;
        }
        // A switch that is still running is stopped before the flag and listener are replaced.
        if (!mResolutionMgr.isUnStart()) {
            switchResolutionStop("resolution adapt. stop last switch!");
        }
        isResolutionAdapt = adapt;
        switchResolutionListener = listener;

        if (adapt) {
            if (isPlaying()) {
                // 发送切换码率检测缓存buffer
                removeHandlerMsg(109);
                // The check is delayed by 3500 ms plus the configured first-switch buffering time;
                // e.g. 2000 gives 5500 ms. Any pending check is removed first, so only one is ever
                // queued.
                long delayMillis = 3500 + (mPlayerSettings != null ? mPlayerSettings.getSwitch_buffering_first() : 0);
                sendMsgDelayed(109, delayMillis);
            }
        } else {
            removeHandlerMsg(109);
        }

        if (mPlayMonitor != null) {
            mPlayMonitor.stat(5, 0, 0, null);
        }
        return 0;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean value) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "ScreenOnWhilePlaying=" + value);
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
        // Null or empty lists return -1 without touching the subtitle manager; otherwise the
        // manager is bound to this player before loading.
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
        PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer synchronized void setSurface from = " + from + " texture = " + surfaceTexture);
        // In state 5 the call is ignored unless an internal restart is in progress.
        if (mCurrentState == 5 && !mPreStartStatus.isInternalReStart) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer setSurface return mCurrentState == STATE_STOP");
            return;
        }

        PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer check swap surface this=" + QHVCPlayer.this +
                " getDecoderMode()=" + getDecoderMode() + " mUseSwapSurface=" + mUseSwapSurface + " isUseFilter()=" + isUseFilter() + " mSurfaceRenderListener=" + mSurfaceRenderListener);
        if (mReleasePlayer) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer setSurface return mReleasePlayer == true");
            return;
        }

        // Repeated null textures are ignored; a null after a non-null still goes through to
        // unbind.
        if (mSurfaceTextureCheck == surfaceTexture && surfaceTexture == null) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "mSurfaceTextureCheck == texture && texture == null. return???");
            return;
        }
        if (surfaceTexture != null) {
            // 标记已设置过surface
            mPreStartStatus.isAlreadySetSurface = true;
            removeHandlerMsg(112);
        }
        mSurfaceTextureCheck = surfaceTexture;

        // Once any of these conditions holds, mUseSwapSurface is set and stays true, so later
        // calls keep the swap path even after the filter, subtitle or listener is removed.
        if (getDecoderMode() == 11 ||
                mUseSwapSurface ||
                isUseFilter() ||
                mQHVCSubtitleManager.useSubtitle() == true ||
                mSurfaceRenderListener != null
                ) {
            mUseSwapSurface = true;

            if (surfaceTexture != null) {

                mSurfaceTextCache = surfaceTexture;

                if (mSurfaceRead != null) {
                    // 设置surface
                    setSurfaceSync(from, mPlayerId, mSurfaceRead);
                } else {
                    if (mSurfaceTextureEGLSurface == null) {
                        mSurfaceTextureEGLSurface = new SurfaceTextureEGLSurface();
                        mSurfaceTextureEGLSurface.init(new SurfaceTextureEGLSurface.SurfaceTextureListener() {
                            @Override
                            public void onSurfaceTextureCreated(SurfaceTexture st) {
                                // Runs on the EGL side after init; the player only gets a surface
                                // here, so the first setSurface call in swap mode returns before
                                // the player has one. It reuses the from value captured by the
                                // call that created the EGL surface.
                                mSurfaceRead = new Surface(st);
                                setSurfaceSync(from, mPlayerId, mSurfaceRead);
                                PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer onSurfaceTextureCreated" + st);

                                if (mSnapPausing.get()) {
                                    mSnapPausing.set(false);
                                    // Throwables from the seek are dropped so the surface callback
                                    // always completes.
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
                                        if (mPlayerControl != null && mPlayerControl.getUseHwDecoder() == 1) {
                                            usedUseHw = true;
                                        }
                                    } finally {
                                        mPlayerLock.unlock();
                                    }
                                    // While the hardware decoder is in use, the player is not
                                    // given a null surface; the surface is only released.
                                    if (!usedUseHw) {
                                        setSurfaceSync(from, mPlayerId, null);
                                        PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer onSurfaceTextureDestroyed" + surfaceTexture);
                                    }
                                }
                            }

                            @Override
                            public void onFirstFrameAvailable() {
                                // First-frame reporting is skipped while a snapshot is switching
                                // surfaces, so that frame is not counted as playback start.
                                if (!mSnapSwithSurface.get()) {
                                    PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer onFirstFrameAvailable");
                                    postMsg(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 上报播放开始
                                            reportPlayStart();

                                            // mIsFirstFrame makes the first-frame render time
                                            // report once; e.g. mStatBeginTick 1000 and now 1850
                                            // report 850 ms.
                                            if (!mIsFirstFrame) {
                                                long firstFrameRndTs = System.currentTimeMillis() - mStatBeginTick;
                                                PlayerLogger.i("QHVCPlayer", mObjTag, "first frame render time=" + firstFrameRndTs + ", url=" + mPlayUrl);
                                                sendMsg(105, 2012, 20001);
                                                mIsFirstFrame = true;
                                            }
                                        }
                                    });
                                }
                            }

                        }, mSurfaceRenderListener);
                    }
                }
                // Cached viewport, filter, subtitle, undistort and video size values are pushed
                // each time, so settings made before the EGL surface existed take effect now.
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
                    if (mPlayerControl != null && mPlayerControl.getUseHwDecoder() == 1) {
                        usedUseHw = true;
                    }
                } finally {
                    mPlayerLock.unlock();
                }
                // Same rule as on texture destroy: with the hardware decoder in use, the player
                // keeps its last surface binding.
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
        // Locks the same monitor as setSurface, so the cached viewport and
        // mSurfaceTextureEGLSurface cannot change halfway through a setSurface call.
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
        PlayerLogger.i("QHVCPlayer", mObjTag, "[setVolume] volume = " + rate);
        mPlayerLock.lock();
        try {
            if (mPlayerId == 0 || mPlayerControl == null) {
                PlayerLogger.w("QHVCPlayer", mObjTag, "[setVolume] play not init.");
                return 1007;
            }
            // The early return still releases the lock through finally.
            mPlayerControl.setVolume(rate);
            return 0;
        } finally {
            mPlayerLock.unlock();
        }
    }

    @Override
    public boolean snapshot(final String filePath) {
        // Always fails; only the listener-based snapshot works.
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
        PlayerLogger.i("QHVCPlayer", mObjTag, "play start");
        // Only auth status 1 may play; any other value is reported through the error listener and
        // 1011 is returned.
        int authCode = QHVCAppAuth.getInstance().getAuthStatus();
        if (authCode != 1) {
            PlayerLogger.e("QHVCPlayer", mObjTag, "QHVCPlayer auth fail! errCode=" + authCode);
            mListenerInfo.onErrorSafeCall(1011, authCode);
            return 1011;
        }
        mPreStartStatus.isNeedStartNativeEngine = false;

        isPlayComplete = false;
        // In state 4 only VOD resumes, moving to state 3; other play types return 0 with no
        // action.
        if (mCurrentState == 4) {
            if (isVod()) {
                mPlayerLock.lock();
                try {
                    if (mPlayerControl != null) {
                        PlayerLogger.d("QHVCPlayer", mObjTag, "play");
                        mPlayerControl.pause(0);
                        setCurState(3);
                    }
                } finally {
                    mPlayerLock.unlock();
                }
            }
        } else if (mCurrentState <= 1) {
            return 1007;
        } else {
            // States 5 and 6 are reset to 2 so playback restarts; VOD restarts from mSeekTo. 0 is
            // returned even if no control exists after init.
            initPlayerControl(mPlayType);
            mPlayerLock.lock();
            try {
                if (mPlayerControl != null) {
                    if (mCurrentState == 5 || mCurrentState == 6) {
                        setCurState(2);
                    }
                    if (mCurrentState == 2) {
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
}
