/*
 * Plays an H.264 video with a QHVCPlayer onto a SurfaceTexture and exposes pause, resume, loop and
 * mute controls through IH5PlayContorlInterface. The Video2BaseSurface base class is initialized
 * with mMediaPlayerInterface, whose setDataSource, prepareAsync, setSurface and start calls drive
 * the player. setData creates the player on demand, passes the url through PPIOH264Manager and
 * QHVCPlayerCache, and registers the player callbacks. Those callbacks forward prepared, size,
 * completion and error events to the PlayerListener given to setListener, while
 * mBaseSurfaceListener turns base-class state changes into IH5PlayStateListener calls. stopPlay
 * detaches the listeners, releases the player, nulls the field and clears the isPlaying and
 * isPause flags, so the next setDataSource builds a fresh player.
 */
package com.bralefen.video_render.gift;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.engine.logfile.LogManagerLite;
import com.bralefen.env.AppEnvLite;
import com.bralefen.info.H5PlayVideoInfo;
import com.bralefen.network.HttpConstant;
import com.bralefen.utils.LivingLog;
import com.bralefen.video_render.VideoRenderSurfaceViewPlugin;
import com.bralefen.video_render.player.QHVCPlayerCache;
import com.bralefen.video_render.utils.PPIOH264Manager;
import com.bralefen.videorender.videorenderlib.BuildConfig;
import com.bribenor.Video2BaseSurface;
import com.qihoo.livecloud.play.callback.ILiveCloudDisplay;
import com.qihoo.videocloud.IQHVCPlayer;
import com.qihoo.videocloud.IQHVCPlayerAdvanced;
import com.qihoo.videocloud.QHVCPlayer;

import java.util.HashMap;

/**
 * 播放 H264 纹理到用户画布(Surface)
 */
public class H264VideoBaseSurface extends Video2BaseSurface implements ILiveCloudDisplay, IH5PlayContorlInterface {

    private static final String TAG = "H264VideoBaseSurface";

    //播放SDK playID
    private long mPlayID = 0;

    /**
     *  消息处理
     */
    private Context mContext = null;
    private Handler mHandler = null;

    private QHVCPlayer mLiveCloudPlayer;
    /**
     * Channel id passed with every setDataSource call in setData.
     */
    private static final String channelID = "YOUR_CHANNEL_ID";

    /**
     * When true, onCompletion seeks back to 0 instead of reporting completion; stopPlay resets it
     * through setLooping(false).
     */
    private boolean isLoop = false;

    /**
     * Last texture given to PlayerInterface.setSurface; reattached when info code 2010 arrives and
     * released in release().
     */
    private SurfaceTexture mSurfaceTexture = null;
    private PlayerListener mVideoSurfaceListener;

    /**
     * Video size from onVideoSizeChanged, used as the viewport in every setSurfaceViewport call;
     * both stay 0 until the first size event, so earlier viewports are 0x0.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * isPlaying is set at the start of setData and cleared by stopPlay; pause acts only while
     * isPlaying is true and isPause is false, so a second pause call does nothing.
     */
    private boolean isPlaying = false;
    private boolean isPause = false;

    /**
     * Turns base-class state into H5 callbacks: state 0 means onPlayComplete, any other state is
     * logged and reported through onPlayError with errCode, both carrying mH5PlayVideoInfo.
     */
    private Video2BaseSurfaceListener mBaseSurfaceListener = new Video2BaseSurfaceListener() {
        @Override
        public void onVideoStateChanged(Video2BaseSurface surface, int state, int errCode) {
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "onVideoStateChanged: state = " + state + ",errorCode = " + errCode);
            }
            if (state != 0) {
                LogManagerLite.getInstance().b("gift show error=" + errCode);
                if (mH5PlayStateListener != null) {
                    mH5PlayStateListener.onPlayError(mH5PlayVideoInfo, errCode);
                }
            } else {
                if (mH5PlayStateListener != null) {
                    mH5PlayStateListener.onPlayComplete(mH5PlayVideoInfo);
                }
            }
        }

        @Override
        public void onFirstFrame() {

        }
    };

    /**
     * Handed to the base class by initH264Local and initH5H264; every call reaches
     * mLiveCloudPlayer, which is null before the first setData and after stopPlay, hence the null
     * guards.
     */
    private Video2BaseSurface.PlayerInterface mMediaPlayerInterface = new PlayerInterface() {
        // Remembered so restart can load the same url again.
        private String playUrl = null;

        @Override
        public void pause() {
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "PlayerInterface pause: ");
            }
            if (isPlaying && !isPause) {
                if (mLiveCloudPlayer != null) {
                    mLiveCloudPlayer.pause();
                    // Set only when a player exists, so a pause with no player leaves isPause
                    // false.
                    isPause = true;
                }
            }
        }

        @Override
        public void prepareAsync() {
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "PlayerInterface prepareAsync: ");
            }
            if (mLiveCloudPlayer != null) {
                mLiveCloudPlayer.prepareAsync();
            }
        }

        @Override
        public void reset() {
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "PlayerInterface reset: ");
            }
        }

        @Override
        public void restart() {
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "restart: ");
            }
            // stopPlay releases and nulls the player, so setDataSource below goes through setData
            // and creates a new one before prepareAsync runs on it.
            stopPlay();
            setDataSource(playUrl);
            if (mLiveCloudPlayer != null) {
                mLiveCloudPlayer.prepareAsync();
            }
        }

        @Override
        public boolean setDataSource(String url) {
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "PlayerInterface setDataSource: url = " + url);
            }
            playUrl = url;
            return setData(url);
        }

        @Override
        public void setListener(com.bribenor.Video2BaseSurface.PlayerListener l) {
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "PlayerInterface setListener: ");
            }
            mVideoSurfaceListener = l;
        }

        @Override
        public void setLooping(boolean isLoop) {
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "PlayerInterface setLooping: b = " + isLoop);
            }
            H264VideoBaseSurface.this.isLoop = isLoop;
        }

        @Override
        public boolean setSurface(SurfaceTexture surface) {
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "PlayerInterface setSurface: " + surface);
            }
            mSurfaceTexture = surface;
            try {
                if (mLiveCloudPlayer != null) {
                    // The viewport uses the current mWidth and mHeight, which are 0 if no size
                    // event has arrived yet.
                    mLiveCloudPlayer.setSurfaceViewport(0, 0, mWidth, mHeight);
                    mLiveCloudPlayer.setSurface("h264", surface);
                }
            } catch (Exception e) {
                LivingLog.e(TAG, "setSurface", e);
            }
            // Returns false whether or not the surface was attached; a failure inside the try
            // block is only logged.
            return false;
        }

        @Override
        public void start() {
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "PlayerInterface start: ");
            }
            if (mLiveCloudPlayer != null) {
                mLiveCloudPlayer.start();
                // Cleared only when a player exists, matching pause.
                isPause = false;
            }
        }

        @Override
        public void stop() {
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "PlayerInterface stop: ");
            }
            stopPlay();
        }
    };

    private IQHVCPlayer.OnPreparedListener mOnPrepareListener = new IQHVCPlayer.OnPreparedListener() {
        @Override
        public void onPrepared() {
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "onPrepared: ");
            }
            if (mVideoSurfaceListener != null) {
                mVideoSurfaceListener.onPrepared();
            }
        }
    };

    private IQHVCPlayer.OnInfoListener mOnInfoListener = new IQHVCPlayer.OnInfoListener() {
        @Override
        public void onInfo(int handle, int what, int extra) {
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "onInfo: handle=" + handle + ",what=" + what + ",extra=" + extra);
            }
            // Two SDK info codes are handled: 2014 detaches the surface by passing null with the
            // "pause" tag, and 2010 reattaches the stored texture with the "query" tag; case 2010
            // falls into default, which only breaks.
            switch (what) {
                case 2014:
                    setSurface("pause", null);
                    break;
                case 2010:
                    if (mSurfaceTexture != null) {
                        setSurface("query", mSurfaceTexture);
                    }
                default:
                    break;
            }
        }
    };

    private IQHVCPlayer.OnBufferingEventListener mOnBufferingEventListener = new IQHVCPlayer.OnBufferingEventListener() {
        @Override
        public void onBufferingProgress(int handle, int progress) {
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "onBufferingProgress: handle=" + handle + ",progress=" + progress);
            }
        }

        @Override
        public void onBufferingStart(int handle) {
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "onBufferingStart: handle=" + handle);
            }
        }

        @Override
        public void onBufferingStop(int handle) {
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "onBufferingStop: handle=" + handle);
            }
        }
    };

    private IQHVCPlayer.OnCompletionListener mOnCompletionListener = new IQHVCPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(int handle) {
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "onCompletion: handle=" + handle);
            }
            // Looping is done here by seeking back to 0, so the listener never hears onCompletion
            // while isLoop is true.
            if (isLoop) {
                mLiveCloudPlayer.seekTo(0);
            } else {
                if (mVideoSurfaceListener != null) {
                    mVideoSurfaceListener.onCompletion();
                }
            }
        }
    };

    private IQHVCPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new IQHVCPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int handle, int width, int height) {
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "onVideoSizeChanged: handle=" + handle + ",width=" + width + ",height=" + height);
            }
            // The listener is told the new size before mWidth and mHeight are updated and the
            // viewport is reset.
            if (mVideoSurfaceListener != null) {
                mVideoSurfaceListener.onVideoSizeChanged(width, height);
            }

            mWidth = width;
            mHeight = height;
            if (mLiveCloudPlayer != null) {
                //设置视频的显示位置和缩放
                mLiveCloudPlayer.setSurfaceViewport(0, 0, mWidth, mHeight);
            }
        }
    };

    private IQHVCPlayer.OnErrorListener mOnErrorListener = new IQHVCPlayer.OnErrorListener() {
        @Override
        public boolean onError(int handle, int what, int extra) {
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "onError: handle=" + handle + ",what= " + what + ",extra=" + extra);
            }
            if (mVideoSurfaceListener != null) {
                mVideoSurfaceListener.onError(what, extra);
            }
            // Returns false after forwarding what and extra to the listener.
            return false;
        }
    };

    private IQHVCPlayerAdvanced.OnPlayerNetStatsListener mOnPlayerNetStatsListener = new IQHVCPlayerAdvanced.OnPlayerNetStatsListener() {
        @Override
        public void onPlayerNetStats(int i, long l, long l1, long l2, long l3, long l4, long l5, long l6, long l7, long l8) {

        }
    };

    private H5PlayVideoInfo mH5PlayVideoInfo = null;

    private IH5PlayStateListener mH5PlayStateListener = null;

    /**
     * Mute flag, true until changed; applied when initPlayer creates a player and whenever
     * setDisableAudio is called.
     */
    private boolean isDisableAudio = true;


    public H264VideoBaseSurface(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    /**
     * Creates a player only when none exists, so after stopPlay the next setData gets a new
     * instance muted according to the current isDisableAudio.
     */
    private void initPlayer() {
        if (mLiveCloudPlayer == null) {
            mLiveCloudPlayer = new QHVCPlayer(mContext);
            mLiveCloudPlayer.setMute(isDisableAudio);
        }
    }

    /**
     * Sets isPlaying before anything else. The display is set, then the url is rewritten by
     * PPIOH264Manager and passed through the gift-level cache, and the result is played. If
     * setDataSource throws, the error is logged, the player is stopped and false is returned.
     */
    private boolean setData(String url) {
        // Set before the player is created; if setDataSource throws, stopPlay clears it again.
        isPlaying = true;
        initPlayer();
        if (mLiveCloudPlayer != null) {
            //设置视频渲染目标
            mLiveCloudPlayer.setDisplay(this);

            String playUrl = url;

            //PPIO sdk 替换url 处理
            String realRequestUrl = PPIOH264Manager.getInstance().getReplaceUrl(url);
            // The cache receives both the original url and the rewritten one; its result is what
            // the player actually opens.
            String cachePlayUrl = QHVCPlayerCache.INSTANCE.getPlayUrl(playUrl, realRequestUrl, QHVCPlayerCache.CACHE_LEVEL.Gift.ordinal());

            if(BuildConfig.DEBUG) {
                Log.d("PPIO", "playUrl:" + playUrl);
                Log.d("PPIO", "realRequestUrl:" + realRequestUrl);
                Log.d("PPIO", "cachePlayUrl:" + cachePlayUrl);
            }

            try {

                HashMap<String, Object> initialHeaders = new HashMap<>();
                // Decode mode 11 is requested on Android 7.0 (API 24) and later, 10 on older
                // versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    initialHeaders.put("com.qihoo.videocloud.QHVCPlayer.decodeMode", 11);
                } else {
                    initialHeaders.put("com.qihoo.videocloud.QHVCPlayer.decodeMode", 10);
                }

                initialHeaders.put("com.qihoo.videocloud.QHVCPlayer.streamType", "all");
                // The test schedule url is used when HttpConstant.DEBUG is set; otherwise the
                // production one is added only if it is not empty, and with neither the header is
                // left out.
                if (HttpConstant.DEBUG) {
                    initialHeaders.put("com.qihoo.videocloud.QHVCPlayer.scheduleUrl", VideoRenderSurfaceViewPlugin.scheduleUrlTest);

                    if (BuildConfig.DEBUG) {
                        LivingLog.d("schedule", "schedule url = " + VideoRenderSurfaceViewPlugin.scheduleUrlTest);
                    }

                } else if (!TextUtils.isEmpty(VideoRenderSurfaceViewPlugin.scheduleUrl)) {
                    initialHeaders.put("com.qihoo.videocloud.QHVCPlayer.scheduleUrl", VideoRenderSurfaceViewPlugin.scheduleUrl);

                    if (BuildConfig.DEBUG) {
                        LivingLog.d("schedule", "schedule url = " + VideoRenderSurfaceViewPlugin.scheduleUrl);
                    }
                }

                mLiveCloudPlayer.setDataSource(1, cachePlayUrl, channelID, initialHeaders);

            } catch (Exception e) {
                LivingLog.e(TAG, "setDataSource " + url, e);
                stopPlay();
                return false;
            }

            // Listeners are registered only after setDataSource succeeds; stopPlay sets each of
            // them back to null.
            mLiveCloudPlayer.setOnPreparedListener(mOnPrepareListener);
            mLiveCloudPlayer.setOnInfoListener(mOnInfoListener);
            mLiveCloudPlayer.setOnBufferingEventListener(mOnBufferingEventListener);
            mLiveCloudPlayer.setOnCompletionListener(mOnCompletionListener);
            mLiveCloudPlayer.setOnErrorListener(mOnErrorListener);
            mLiveCloudPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);

            isPause = false;
            return true;
        }
        return false;
    }


    @Override
    public int getZIndex() {
        if (mH5PlayVideoInfo != null) {
            // Without video info the surface reports z-order 0.
            return mH5PlayVideoInfo.mZorderIndex;
        }
        return 0;
    }


    /**
     * 初始化本地h264
     */
    public int initH264Local(String path, int repeatTimes,
                             Video2BaseSurfaceListener listener) {

        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "initH264:  path=" + path);
        }

        // Unlike initH5H264, this passes the caller's listener instead of mBaseSurfaceListener, so
        // IH5PlayStateListener is not notified on this path.
        int result = this.init(path, repeatTimes, mMediaPlayerInterface, mHandler, listener);

        return result;
    }

    /**
     * 加载h5 h264
     *
     * @param path        待加载的路径
     * @param repeatTimes 播放的loop次数
     * @param isHttpUrl   http 还是 本地文件
     */
    public int initH5H264(String path, int repeatTimes, boolean isHttpUrl) {
        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "initH5H264: path = " + path + ",repeatTimes=" + repeatTimes + ",isHttpUrl=" + isHttpUrl);
        }
        int result = 0;
        if (isHttpUrl) {
            result = this.initWithUrl(path, repeatTimes, mMediaPlayerInterface, mHandler, mBaseSurfaceListener);
        } else {
            result = this.initWithUrl(path, repeatTimes, mMediaPlayerInterface, mHandler, mBaseSurfaceListener);
        }
        return result;
    }


    @Override
    public boolean isNeedRelease(H5PlayVideoInfo info) {
        // Returns true only when info is already set and the video type, file path, play url,
        // z-order and loop flag all match; TextUtils.equals counts two nulls as equal. The info
        // argument is dereferenced, so it must not be null.
        if (mH5PlayVideoInfo == null) {
            return false;
        }

        if (!TextUtils.equals(mH5PlayVideoInfo.mVideoType, info.mVideoType)) {
            return false;
        }

        if (!TextUtils.equals(mH5PlayVideoInfo.mFilePath, info.mFilePath)) {
            return false;
        }

        if (!TextUtils.equals(mH5PlayVideoInfo.mPlayUrl, info.mPlayUrl)) {
            return false;
        }

        if (mH5PlayVideoInfo.mZorderIndex != info.mZorderIndex) {
            return false;
        }
        if (mH5PlayVideoInfo.mLoop != info.mLoop) {
            return false;
        }

        return true;
    }

    @Override
    public int pausePlay() {
        // mMediaPlayerInterface is assigned at construction and never cleared, so this returns 0.
        if (mMediaPlayerInterface != null) {
            mMediaPlayerInterface.pause();
            return 0;
        }
        return -1;
    }

    @Override
    public void release() {
        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "release: ");
        }
        // The player is stopped before the base class releases, then the stored texture is
        // released here as well.
        stopPlay();

        super.release();
        mHandler = null;
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        mVideoSurfaceListener = null;
    }


    @Override
    public int resumePlay() {
        if (mMediaPlayerInterface != null) {
            mMediaPlayerInterface.start();
            return 0;
        }
        return -1;
    }

    public void seekTo(int pos) {
        if (mLiveCloudPlayer != null) {
            mLiveCloudPlayer.seekTo(pos);
        }
    }

    @Override
    public void setDisableAudio(boolean isDisableAudio) {
        // Stored so that a player created later by initPlayer starts with the same mute state.
        this.isDisableAudio = isDisableAudio;
        if (mLiveCloudPlayer != null) {
            mLiveCloudPlayer.setMute(isDisableAudio);
        }
    }

    @Override
    public void setH5PlayVideoInfo(H5PlayVideoInfo info) {
        mH5PlayVideoInfo = info;
        // info must not be null; the mute flag is only stored and is not pushed to a player that
        // already exists.
        isDisableAudio = mH5PlayVideoInfo.disableAudio;
    }


    @Override
    public void setLooping(boolean b) {
        if (mMediaPlayerInterface != null) {
            // Goes through PlayerInterface.setLooping, which sets isLoop.
            mMediaPlayerInterface.setLooping(b);
        }
    }

    @Override
    public void setPlayStateListener(IH5PlayStateListener l) {
        mH5PlayStateListener = l;
    }

    /**
     * Refreshes the viewport with the current size before handing the surface and its from tag to
     * the player.
     */
    public void setSurface(String from, SurfaceTexture surface) {
        if(AppEnvLite.DEBUG){
            Log.d(TAG, "setSurface: from = " + from + ",sur = " + surface);
        }

        if(mLiveCloudPlayer != null) {
            mLiveCloudPlayer.setSurfaceViewport(0, 0, mWidth, mHeight);
            mLiveCloudPlayer.setSurface(from, surface);
        }
    }

    public void stopPlay() {
        // Resets isLoop so a later completion is reported instead of looping.
        setLooping(false);

        QHVCPlayer player = mLiveCloudPlayer;
        // The field is cleared before teardown so other methods see null and skip the old player.
        mLiveCloudPlayer = null;

        if (player != null) {
            // Every callback is detached before stop and release, so no event reaches this object
            // while the player shuts down.
            player.setOnAudioPCMListener(null);
            player.setOnPreparedListener(null);
            player.setOnInfoListener(null);
            player.setOnBufferingEventListener(null);
            player.setOnCompletionListener(null);
            player.setOnErrorListener(null);
            player.setOnVideoSizeChangedListener(null);
            player.setOnSeiMetaListener(null);
            player.setOnCustomizeSeiMetaListener(null);
            player.stop(0);
            player.release();
            player.setDisplay(null);
        }
        isPlaying = false;
        isPause = false;
    }

    @Override
    public void startRender() {


    }


    @Override
    public void stopRender() {

    }

    /**
     * Stores the given handle in mPlayID.
     */
    public void setHandle(long handle) {
        mPlayID = handle;
    }

}
