/*
 * Plays a stream through a QHVCPlayer behind the render-item interfaces, forwarding its events to
 * a weakly held callback. setRenderInfo supplies the stream identity, and start launches a thread
 * that builds, configures and prepares the player; the prepared listener then starts playback. A
 * static lock makes that build and the teardown in stop run one at a time. The volatile mIsPlay
 * flag lets a stop issued before the start thread runs cancel the build. Surface, size and
 * background changes all pass through the private setSurface, which pushes the stored viewport and
 * texture to the current player when there is one.
 */
package com.bralefen.video_render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.Log;

import com.bralefen.audio.SGPlayerInfoEx;
import com.bralefen.env.AppEnvLite;
import com.bralefen.network.HttpConstant;
import com.bralefen.utils.JobWorker;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.ToastUtils;
import com.bralefen.video_render.base.IBaseCameraControl;
import com.bralefen.videorender.videorenderlib.BuildConfig;
import com.qihoo.livecloud.play.AudioInfo;
import com.qihoo.livecloud.play.callback.ILiveCloudDisplay;
import com.qihoo.videocloud.IQHVCPlayer;
import com.qihoo.videocloud.IQHVCPlayerAdvanced;
import com.qihoo.videocloud.QHVCPlayer;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Several interface methods are empty or return fixed values (false, 0, -1 or null); only
 * playback, surface, mute, stream time and PCM capture reach the player.
 */
public class M3u8PlayerRender implements ILiveCloudDisplay, IVideoDoRenderItem {
    private static final String TAG = "CloudPlayerRender";

    private AudioInfo mAudioInfo;
    /**
     * Written by the start thread and cleared by the stop thread under liveCloud; volatile so that
     * methods reading it without the lock see the latest reference, and each of them checks it for
     * null before use.
     */
    private volatile QHVCPlayer mLiveCloudPlayer;
    /**
     * Weak, so this renderer does not keep the callback alive; each forwarder re-reads it and
     * skips delivery once the referent has been collected.
     */
    private WeakReference<IVideoRenderItemCallback> mCallback;
    private WeakReference<Context> mContext;
    private SurfaceTexture mSurfaceTexture;
    /**
     * Handle given through setHandle; getID narrows it to int and PCM callbacks report it as the
     * source id.
     */
    private long mPlayID = 0;
    private RenderItemInfo mRenderInfo;
    /**
     * Viewport size pushed by setSurface on every surface change; updated by
     * setSurface(SurfaceTexture,int,int) and onSurfaceTextureSizeChanged.
     */
    private int mWidth, mHeight;
    /**
     * Set true by onPlayStart before the start thread launches and false by stop or onPlayStop;
     * the start thread builds a player only while it is still true, so a stop called in between
     * cancels the start.
     */
    private volatile boolean mIsPlay = false;

    /**
     * Static, so it serializes player build and teardown across all instances of this class, not
     * only within one.
     */
    private static final Object liveCloud = new Object();

    public Context getContext() {
        if (mContext != null) {
            return mContext.get();
        }
        return null;
    }

    /**
     * Held weakly; getContext returns null once the context is collected, and that value is what
     * the player constructor receives.
     */
    public void init(Context context) {
        mContext = new WeakReference<>(context);
    }

    @Override
    public void start(final int orientation) {
        // Without render info there is no stream id, so nothing starts and mIsPlay is left
        // unchanged.
        if (mRenderInfo == null) {
            return;
        }

        // Raises mIsPlay on the caller's thread before the worker runs, so a later stop clears it
        // before the worker's check can see it.
        onPlayStart();

        new Thread("M3u8PlayerRender-start") {
            public void run() {
                synchronized (liveCloud) {
                    // Skips a repeated start while a player exists, and skips when stop has
                    // already cleared mIsPlay while this thread waited for the lock.
                    if (mLiveCloudPlayer == null && mIsPlay) {

                        if (AppEnvLite.DEBUG) {
                            Log.d(TAG, "StartLive开始开流");
                        }

                        // An empty stream id aborts before any player is built, leaving mIsPlay
                        // true.
                        if (TextUtils.isEmpty(mRenderInfo.sn)) {
                            Log.e(TAG, "start sn = " + mRenderInfo.sn);
                            return;
                        }

                        if (AppEnvLite.DEBUG) {
                            Log.i(TAG, "start sn = " + mRenderInfo.sn);
                        }
                        mLiveCloudPlayer = new QHVCPlayer(getContext());
                        mLiveCloudPlayer.setDisplay(M3u8PlayerRender.this);

                        // If setDataSource throws, the error is logged and the player is released
                        // before any listener or prepareAsync.
                        try {
                            HashMap<String, Object> configs = new HashMap<String, Object>();
                            // isHardDecoding, copied from the render info in setRenderInfo,
                            // selects decodeMode 11 when true and 10 otherwise.
                            if (isHardDecoding) {
                                configs.put("com.qihoo.videocloud.QHVCPlayer.decodeMode", 11);
                            } else {
                                //软解码
                                configs.put("com.qihoo.videocloud.QHVCPlayer.decodeMode", 10);
                            }
                            // modeType 1 requests the audio stream type; any other value requests
                            // all.
                            if (mRenderInfo.modeType == 1) {
                                configs.put("com.qihoo.videocloud.QHVCPlayer.streamType", "audio");
                            } else {
                                configs.put("com.qihoo.videocloud.QHVCPlayer.streamType", "all");
                            }

                            // A debug network build always uses the test schedule URL; otherwise
                            // the plugin's URL is used only when non-empty, and with neither the
                            // key is left out of the config.
                            if (HttpConstant.DEBUG) {
                                configs.put("com.qihoo.videocloud.QHVCPlayer.scheduleUrl", VideoRenderSurfaceViewPlugin.scheduleUrlTest);
                                if(BuildConfig.DEBUG){
                                    LivingLog.d("schedule", "schedule url = " + VideoRenderSurfaceViewPlugin.scheduleUrlTest);
                                }
                            }else if(!TextUtils.isEmpty(VideoRenderSurfaceViewPlugin.scheduleUrl)){
                                configs.put("com.qihoo.videocloud.QHVCPlayer.scheduleUrl", VideoRenderSurfaceViewPlugin.scheduleUrl);
                                if(BuildConfig.DEBUG){
                                    LivingLog.d("schedule", "schedule url = " + VideoRenderSurfaceViewPlugin.scheduleUrl);
                                }
                            }

                            configs.put("com.qihoo.videocloud.QHVCPlayer.enableAnalyzeSei", Boolean.TRUE);

                            if (AppEnvLite.DEBUG) {
                                // In debug builds a toast naming the chosen decode mode is posted
                                // through JobWorker.submitOnUiThread rather than shown from this
                                // worker thread.
                                JobWorker.submitOnUiThread(new JobWorker.Task<Object>() {
                                    @Override
                                    public void onComplete(Object result) {
                                        ToastUtils.showToast(AppEnvLite.getContext(),  isHardDecoding ? "设置硬解码" : "设置软解码");
                                    }
                                });
                            }

                            // An empty channel falls back to a fixed business id.
                            String bizId = TextUtils.isEmpty(mRenderInfo.channel) ? "live_bralefen_v2" : mRenderInfo.channel;

                            mLiveCloudPlayer.setDataSource(1, mRenderInfo.sn, bizId, mRenderInfo.usign, configs);
                        } catch (Exception e) {
                            LivingLog.e(TAG, "setDataSource " + mRenderInfo.sn, e);
                            // Clears mIsPlay and discards the half-built player, so the null check
                            // in a later start passes again.
                            onPlayStop();
                            mLiveCloudPlayer.release();
                            mLiveCloudPlayer.setDisplay(null);
                            mLiveCloudPlayer = null;
                            return;
                        }
                        // Listeners are attached only after setDataSource succeeds and before
                        // prepareAsync begins preparation.
                        mLiveCloudPlayer.setOnPreparedListener(mOnPrepareListener);
                        mLiveCloudPlayer.setOnInfoListener(mOnInfoListener);
                        mLiveCloudPlayer.setOnBufferingEventListener(mOnBufferingEventListener);
                        mLiveCloudPlayer.setOnCompletionListener(mOnCompletionListener);
                        mLiveCloudPlayer.setOnErrorListener(mOnErrorListener);
                        mLiveCloudPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
                        mLiveCloudPlayer.setOnSeiMetaListener(mOnSeiMetaListener);
                        mLiveCloudPlayer.setOnCustomizeSeiMetaListener(mOnCustomSeiMetaListener);
                        // A non-zero room id joins a group keyed by its absolute value, e.g.
                        // roomID -42 joins group 42; info code 2016 repeats this join later.
                        if (mRenderInfo.roomID != 0) {
                            mLiveCloudPlayer.addToGroup(Math.abs(mRenderInfo.roomID));
                        }
                        // Returns at once; playback begins when mOnPrepareListener calls start on
                        // the player.
                        mLiveCloudPlayer.prepareAsync();

                    }
                }
            }
        }.start();
    }

    @Override
    public void stop(final int reason) {
        // Detaches the surface and clears mIsPlay on the caller's thread before the teardown
        // thread runs, so a start worker not yet past its check builds no player.
        setSurface("stop", null);
        mIsPlay = false;

        new Thread("M3u8PlayerRender-stop") {
            @Override
            public void run() {
                synchronized (liveCloud) {
                    // Null when start never built a player or aborted; because of the shared lock,
                    // a start worker already inside its block finishes building first and this
                    // then tears that player down.
                    if (mLiveCloudPlayer != null) {
                        stopRender();
                        onPlayStop();
                        mLiveCloudPlayer.setOnAudioPCMListener(null);
                        mLiveCloudPlayer.stop(reason);
                        mLiveCloudPlayer.release();
                        mLiveCloudPlayer.setDisplay(null);
                        mLiveCloudPlayer = null;
                    }
                }

            }
        }.start();
    }

    /**
     * Keeps no state here; mSurfaceTexture stays set until setSurface replaces it.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void destroy() {

    }

    public void setHandle(long playerID) {
        mPlayID = playerID;
        if (AppEnvLite.DEBUG) {
            LivingLog.d(TAG, "setHandle playerID=" + playerID);
        }
    }

    @Override
    public int getID() {
        if (AppEnvLite.DEBUG) {
            LivingLog.d(TAG, "getID " + getPlayerId() + "  " + mPlayID);
        }
        // The 64-bit handle is narrowed to int, keeping only its low 32 bits.
        return (int) mPlayID;
    }


    @Override
    public void setInBackground(boolean isInBackground) {
        if (AppEnvLite.DEBUG) {
            LivingLog.d(TAG, "setInBackground " + isInBackground + " mLiveCloudPlayer=" + mLiveCloudPlayer + " playerid=" + getPlayerId());
        }
        // Reads the volatile field once so a concurrent stop cannot null it between the check and
        // the call.
        QHVCPlayer player = mLiveCloudPlayer;
        // Rendering is toggled only for a player reporting a non-zero id.
        if (player != null && player.getPlayerId() != 0) {
            player.disableRender(isInBackground);
        }

        // Going to the background detaches the surface; coming back reattaches the stored texture,
        // if any, with the stored viewport.
        if (isInBackground) {
            setSurface("inBackground", null);
        } else {
            if (mSurfaceTexture != null) {
                setSurface("backfromBackground", mSurfaceTexture);
            }
        }
    }

    @Override
    public void setMute(boolean mute) {
        // Ignored when no player exists; the mute state is not stored, so a player built later
        // does not get it.
        if (mLiveCloudPlayer != null) {
            mLiveCloudPlayer.setMute(mute);
        }
    }

    @Override
    public void setRenderInfo(RenderItemInfo info) {
        mRenderInfo = info;
        if (mRenderInfo != null) {
            // A null info leaves isHardDecoding at its previous value.
            isHardDecoding = mRenderInfo.isHardDecoding;
        }
    }

    public void setCallback(IVideoRenderItemCallback callback) {
        mCallback = new WeakReference<>(callback);
    }

    @Override
    public void setSurface(SurfaceTexture surface, int width, int height) {
        LivingLog.d(TAG, "setSurface " + surface);
        // Stores the texture and size so that queries, size changes and returns from the
        // background can push them again later.
        mSurfaceTexture = surface;
        mWidth = width;
        mHeight = height;
        setSurface("out", mSurfaceTexture);
    }

    @Override
    public void setLandMode(boolean bLandMode) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void seekTo(long time) {
    }


    @Override
    public boolean isInverse() {
        return false;
    }

    public void startRender() {
    }

    public void stopRender() {
    }

    @Override
    public void changeLiveMode(int mode) {

    }

    @Override
    public long getCurrentStreamTime() {
        // Returns 0 when no player exists.
        if (mLiveCloudPlayer != null) {
            return mLiveCloudPlayer.getCurrentStreamTime();
        }
        return 0;
    }

    @Override
    public void setLoopInfo(long startPos, long endPos) {
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void setEndPos(long endPos) {
    }

    @Override
    public void startRecordAudio() {
        if (mLiveCloudPlayer != null) {
            // Each call installs a new listener with its own mLastTime starting at 0, so timestamp
            // ordering restarts after stopRecordAAC and startRecordAudio.
            mLiveCloudPlayer.setOnAudioPCMListener(new IQHVCPlayerAdvanced.OnAudioPCMListener() {
                private long mLastTime = 0;

                @Override
                public void onAudioPCM(int cookie, int errorCode, ByteBuffer bb, long timestamp, int sampleRate, int channels, int size) {
                    if (AppEnvLite.DEBUG) {
                        LivingLog.i(TAG, "onAudioPCM SampleRate=" + sampleRate + " channel=" + channels);
                    }
                    // keep timestamps strictly increasing
                    if (mLastTime >= timestamp) {
                        // A repeated or earlier timestamp becomes one more than the last one sent:
                        // raw 100, 100, 90 are delivered as 100, 101, 102.
                        ++mLastTime;
                    } else {
                        mLastTime = timestamp;
                    }
                    if (mCallback == null) {
                        return;
                    }
                    IVideoRenderItemCallback callback = mCallback.get();

                    if (callback != null) {
                        // The buffer's limit goes in the second argument alongside the size the
                        // player reported, and the id sent is mPlayID, not the player's own id.
                        callback.onCapAudioPCM((int) mPlayID, bb.limit(), bb, mLastTime, sampleRate, channels, size);
                    }
                }
            });
        }
    }


    @Override
    public void stopRecordAAC() {
        // Ends PCM delivery; stop also clears this listener before stopping the player.
        if (mLiveCloudPlayer != null) {
            mLiveCloudPlayer.setOnAudioPCMListener(null);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(int width, int height) {
        // Keeps the current texture but pushes the new viewport size with it.
        mWidth = width;
        mHeight = height;
        setSurface("size", mSurfaceTexture);
    }

    @Override
    public void muteLocalVideoStream(boolean b) {

    }

    @Override
    public void stopCamera() {

    }

    @Override
    public IBaseCameraControl getCameraControl() {
        return null;
    }

    @Override
    public List<SGPlayerInfoEx> getPlayingVideos() {
        return null;
    }

    @Override
    public Map<String, Object> getMediaInformation() {
        return null;
    }

    @Override
    public void enableAudioVolumeIndication(boolean enabled) {

    }

    @Override
    public int getAudioVolumeIndication() {
        return -1;
    }

    @Override
    public void reversePlay(boolean isReverse) {

    }

    @Override
    public int getRealWidth() {
        return 0;
    }

    @Override
    public int getRealHeight() {
        return 0;
    }

    @Override
    public int getRotate() {
        return 0;
    }

    private int getPlayerId() {
        // 0 when no player exists; used in debug logging.
        return mLiveCloudPlayer == null ? 0 : (int) mLiveCloudPlayer.getPlayerId();
    }

    private void onPlayStart() {
        mIsPlay = true;
        if (AppEnvLite.DEBUG) {
            LivingLog.e(TAG, "on_play");
        }
    }

    private void onPlayStop() {
        mIsPlay = false;
        if (AppEnvLite.DEBUG) {
            LivingLog.e(TAG, "on_stop");
        }
    }

    /**
     * what 1 pushes the stored texture again when one exists; what 2 only unpacks and logs a size.
     */
    private void render_proc(long what, long arg0) {
        if (what == 1) {
            if (AppEnvLite.DEBUG) {
                LivingLog.e(TAG, "suface DEVICE_RENDER_QUERY_SURFACE");
            }
            if (mSurfaceTexture != null) {
                setSurface("query", mSurfaceTexture);
            }
        } else if (what == 2) {
            // width in the high 16 bits, height in the low 16 bits
            int width = (int) ((arg0 >> 16) & 0xffff);
            // For example, arg0 0x05000280 gives width 0x0500 = 1280 and height 0x0280 = 640; bits
            // above the low 32 are masked away.
            int height = (int) (arg0 & 0xffff);
            if (AppEnvLite.DEBUG) {
                LivingLog.e(TAG, "suface change " + arg0 + " width " + width + " height " + height);
            }
        }
    }

    /**
     * The flags occupy distinct bits (8, 9, 16, 24 and 25), so they can be combined with bitwise
     * OR and tested with AND.
     */
    public interface AudioDataFlag {
        int DATA_SOURCE_FLAGS_NONE = 0;

        int DATA_SOURCE_FLAGS_AUDIO_PCM = 0x100;
        int DATA_SOURCE_FLAGS_AUDIO_AAC = 0x200;

        int DATA_SOURCE_FLAGS_AUDIO_SPECIFIC_CONFIG = (1 << 16);
        int DATA_SOURCE_FLAGS_FIRST_CALLBACK = (1 << 24);
        int DATA_SOURCE_FLAGS_LAST_CALLBACK = (1 << 25);
    }

    private IQHVCPlayerAdvanced.OnSeiMetaListener mOnSeiMetaListener = new IQHVCPlayerAdvanced.OnSeiMetaListener() {
        @Override
        public void onSeiMeta(int playerId, long pts, byte[] data) {
            // Adds the render info's uid, or null when no render info is set, to the forwarded SEI
            // data.
            IVideoRenderItemCallback callback = mCallback.get();
            String uid = mRenderInfo != null ? mRenderInfo.uid : null;

            if (callback != null) {
                callback.onSeiMeta(uid, playerId, pts, data);
            }
        }
    };
    private IQHVCPlayerAdvanced.OnCustomizeSeiMetaListener mOnCustomSeiMetaListener = new IQHVCPlayerAdvanced.OnCustomizeSeiMetaListener() {
        @Override
        public void onCustomizeSeiMeta(int playerId, byte[] data, byte[] extraData) {
            IVideoRenderItemCallback callback = mCallback.get();
            if (callback != null) {
                callback.onCustomizeSeiMeta(playerId, data, extraData);
            }
        }
    };
    private IQHVCPlayer.OnPreparedListener mOnPrepareListener = new IQHVCPlayer.OnPreparedListener() {
        @Override
        public void onPrepared() {
            // Checks for null because stop may already have released and dropped the player.
            if (mLiveCloudPlayer != null) {
                mLiveCloudPlayer.start();
            }
        }
    };
    private IQHVCPlayer.OnInfoListener mOnInfoListener = new IQHVCPlayer.OnInfoListener() {
        @Override
        public void onInfo(int playerId, int what, int extra) {
            // Codes 2010 and 2014 return early and are never forwarded; 2010 pushes the stored
            // texture again and 2014 detaches the surface. Code 2016 rejoins the room group and,
            // like every other code, reaches the callback.
            switch (what) {
                case 2010:
                    if (mSurfaceTexture != null) {
                        setSurface("query", mSurfaceTexture);
                    }
                    return;
                case 2014:
                    setSurface("pause", null);
                    return;
                case 2016:
                    if (mLiveCloudPlayer != null && mRenderInfo != null && mRenderInfo.roomID != 0) {
                        mLiveCloudPlayer.addToGroup(Math.abs(mRenderInfo.roomID));
                    }
                    break;
            }
            IVideoRenderItemCallback callback = mCallback.get();
            if (callback != null) {
                callback.onInfo(what, extra);
            }
        }
    };
    private IQHVCPlayer.OnBufferingEventListener mOnBufferingEventListener = new IQHVCPlayer.OnBufferingEventListener() {
        @Override
        public void onBufferingProgress(int playerId, int progress) {
            if (AppEnvLite.DEBUG) {
                LivingLog.d(TAG, "onBufferingUpdate progress=" + progress);
            }
            IVideoRenderItemCallback callback = mCallback.get();
            if (callback != null) {
                callback.onBufferingProgress(progress);
            }
        }

        @Override
        public void onBufferingStart(int playerId) {
            if (AppEnvLite.DEBUG) {
                LivingLog.d(TAG, "onBufferingStart");
            }
            IVideoRenderItemCallback callback = mCallback.get();
            if (callback != null) {
                callback.onBufferingStart();
            }
        }

        @Override
        public void onBufferingStop(int playerId) {
            if (AppEnvLite.DEBUG) {
                LivingLog.d(TAG, "onBufferingStop");
            }
            IVideoRenderItemCallback callback = mCallback.get();
            if (callback != null) {
                callback.onBufferingStop();
            }
        }
    };
    private IQHVCPlayer.OnCompletionListener mOnCompletionListener = new IQHVCPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(int playerId) {
            IVideoRenderItemCallback callback = mCallback.get();
            if (callback != null) {
                callback.onCompletion();
            }
        }
    };

    private IQHVCPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new IQHVCPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int playerId, int width, int height) {
            IVideoRenderItemCallback callback = mCallback.get();
            if (callback != null) {
                callback.onSizeChanged(width, height);
            }
        }
    };
    private IQHVCPlayer.OnErrorListener mOnErrorListener = new IQHVCPlayer.OnErrorListener() {
        @Override
        public boolean onError(int playerId, int what, int extra) {
            // Errors are logged even when no callback is alive, and the listener returns false in
            // every case.
            LivingLog.e(TAG, "onError what=" + what + " extra=" + extra);

            IVideoRenderItemCallback callback = mCallback.get();
            if (callback != null) {
                callback.onError(what, extra);
            }
            return false;
        }
    };

    /**
     * from labels the request for the player and the debug log; a null sur detaches the surface.
     * The viewport is set before the texture on each push, and any Throwable is caught and printed
     * so callers never see it.
     */
    private void setSurface(String from, SurfaceTexture sur) {
        if (AppEnvLite.DEBUG) {
            LivingLog.d(TAG, "setSurface from=" + from + " sur=" + sur + " mIsPlay=" + mIsPlay + " mPlayID=" + mPlayID + " playerid=" + getPlayerId());
        }
        try {
            if (mLiveCloudPlayer != null) {
                mLiveCloudPlayer.setSurfaceViewport(0, 0, mWidth, mHeight);
                mLiveCloudPlayer.setSurface(from, sur);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Copied from RenderItemInfo in setRenderInfo and read by the start thread when it builds the
     * config; false until render info arrives with it set.
     */
    private boolean isHardDecoding = false;
}
