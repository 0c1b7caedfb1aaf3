/*
 * Wraps a cloud live-stream player as one render item, forwarding its events to a callback and
 * handing it the surface to draw into. setRenderInfo feeds start, which builds, configures and
 * prepares the player on VideoRenderEngine.mHandler. onPrepared then starts playback and attaches
 * the stored surface. stop posts StopPlayerTask to the same handler to detach every listener and
 * release the player. The surface and its size are kept in fields so they can be re-attached
 * whenever the player is created, resumes or asks for it. Callback and context are weak
 * references, so setCallback and init must be called before the player raises events.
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
import com.bralefen.video_render.engine.VideoRenderEngine;
import com.bralefen.videorender.videorenderlib.BuildConfig;
import com.qihoo.livecloud.play.callback.ILiveCloudDisplay;
import com.qihoo.videocloud.IQHVCPlayer;
import com.qihoo.videocloud.IQHVCPlayerAdvanced;
import com.qihoo.videocloud.QHVCPlayer;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudPlayerRender implements ILiveCloudDisplay, IVideoDoRenderItem {
    private static final String TAG = "CloudPlayerRender";
    /**
     * Current stream description; its sn, usign, channel, modeType, decode flags, roomID and
     * disableAudio drive how start configures the player.
     */
    private RenderItemInfo mRenderInfo;
    /**
     * Null whenever no stream is active; start only builds a new player while this is null, and
     * StopPlayerTask clears it.
     */
    private QHVCPlayer mLiveCloudPlayer;
    private WeakReference<Context> mContext;
    private WeakReference<IVideoRenderItemCallback> mCallback;

    private long mPlayID = 0;
    private boolean mIsPlay = false;
    /**
     * Last surface handed in from outside, kept so onPrepared, info 2010 and the return from
     * background can re-attach it.
     */
    private SurfaceTexture mSurfaceTexture;
    /**
     * Viewport size applied by the private setSurface before each surface change.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Remembered so setHandle can re-register the volume listener.
     */
    private boolean mEnableAudioVolumeIndication = false;
    /**
     * Last volume reported by the player; reset to 0 on stop so a stale level is not returned.
     */
    private int mAudioVolume = 0;

    /**
     * Adds the current stream uid, or null when no render info is set, before forwarding SEI data.
     */
    private IQHVCPlayerAdvanced.OnSeiMetaListener mOnSeiMetaListener = new IQHVCPlayerAdvanced.OnSeiMetaListener() {
        @Override
        public void onSeiMeta(int handle, long ts, byte[] sei) {
            IVideoRenderItemCallback callback = mCallback.get();
            String uid = mRenderInfo == null ? null : mRenderInfo.uid;
            if (callback != null) {
                callback.onSeiMeta(uid, handle, ts, sei);
            }
        }
    };

    private IQHVCPlayerAdvanced.OnCustomizeSeiMetaListener mOnCustomSeiMetaListener = new IQHVCPlayerAdvanced.OnCustomizeSeiMetaListener() {
        @Override
        public void onCustomizeSeiMeta(int handle, byte[] customUuidBin, byte[] customSeiBin) {
            IVideoRenderItemCallback callback = mCallback.get();
            if (callback != null) {
                callback.onCustomizeSeiMeta(handle, customUuidBin, customSeiBin);
            }
        }
    };

    /**
     * Playback starts only once preparation finishes; the surface is attached here because a
     * surface set earlier found no player to pass it to.
     */
    private IQHVCPlayer.OnPreparedListener mOnPrepareListener = new IQHVCPlayer.OnPreparedListener() {

        @Override
        public void onPrepared() {
            try {
                if (mLiveCloudPlayer != null) {
                    mLiveCloudPlayer.start();
                    setSurface("onPrepared", mSurfaceTexture);
                }
            } catch (Exception e) {
                Log.e(TAG, "onPrepared " , e);
            }
        }
    };

    /**
     * Codes 2010 and 2014 are handled here and return without reaching the callback; 2016 re-joins
     * the room group and then falls through so the callback still sees it.
     */
    private IQHVCPlayer.OnInfoListener mOnInfoListener = new IQHVCPlayer.OnInfoListener() {

        @Override
        public void onInfo(int handle, int what, int extra) {
            IVideoRenderItemCallback callback;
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
                    // Same grouping as in start, using the absolute room id, so a negative id
                    // joins the same group as its positive value.
                    if (mLiveCloudPlayer != null && mRenderInfo != null && mRenderInfo.roomID != 0){
                        mLiveCloudPlayer.addToGroup(Math.abs(mRenderInfo.roomID));
                    }
                    break;
            }
            callback = mCallback.get();
            if (callback != null) {
                callback.onInfo(what, extra);
            }

        }
    };

    private IQHVCPlayer.OnBufferingEventListener mOnBufferingEventListener = new IQHVCPlayer.OnBufferingEventListener() {
        @Override
        public void onBufferingStart(int handle) {
            if (AppEnvLite.DEBUG) {
                LivingLog.d(TAG, "onBufferingStart");
            }
            IVideoRenderItemCallback callback;
            callback = mCallback.get();
            if (callback != null) {
                callback.onBufferingStart();
            }

        }

        @Override
        public void onBufferingStop(int handle) {
            if (AppEnvLite.DEBUG) {
                LivingLog.d(TAG, "onBufferingStop");
            }
            IVideoRenderItemCallback callback;
            callback = mCallback.get();
            if (callback != null) {
                callback.onBufferingStop();
            }
        }

        @Override
        public void onBufferingProgress(int handle, int progress) {
            if (AppEnvLite.DEBUG) {
                LivingLog.d(TAG, "onBufferingUpdate progress=" + progress);
            }
            IVideoRenderItemCallback callback;
            callback = mCallback.get();
            if (callback != null) {
                callback.onBufferingProgress(progress);
            }
        }
    };

    private IQHVCPlayer.OnCompletionListener mOnCompletionListener = new IQHVCPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(int handle) {
            IVideoRenderItemCallback callback;
            callback = mCallback.get();
            if (callback != null) {
                callback.onCompletion();
            }
        }
    };

    private IQHVCPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new IQHVCPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int handle, int width, int height) {
            LivingLog.d(TAG, "onVideoSizeChanged handle=" + handle + " w=" + width + " h=" + height + " info=" + mRenderInfo);
            IVideoRenderItemCallback callback = mCallback.get();
            if (callback != null) {
                callback.onSizeChanged(width, height);
            }
        }
    };

    /**
     * Returns false after forwarding, leaving the player's own error handling in effect.
     */
    private IQHVCPlayer.OnErrorListener mOnErrorListener = new IQHVCPlayer.OnErrorListener() {
        @Override
        public boolean onError(int handle, int what, int extra) {
            LivingLog.e(TAG, "onError what=" + what + " extra=" + extra);
            IVideoRenderItemCallback callback = mCallback.get();
            if (callback != null) {
                callback.onError(what, extra);
            }
            return false;
        }
    };

    /**
     * Only registered by getMediaInformation, so these stats are forwarded after the first query.
     */
    private IQHVCPlayerAdvanced.OnPlayerNetStatsListener mOnPlayerNetStatsListener = new IQHVCPlayerAdvanced.OnPlayerNetStatsListener() {
        @Override
        public void onPlayerNetStats(int handle, long native_qos_audio_decode_pts, long vdecr_decodefps, long adecr_decodefps, long vdecr_recvfps,
                                     long vp_rdecodefps, long vdecr_recvlen, long vdecr_decodelen, long vdecr_decodeoffset, long vp_rdecodelen) {
            IVideoRenderItemCallback callback = mCallback.get();

            if (callback != null) {
                callback.onPlayerNetStats(handle, native_qos_audio_decode_pts, vdecr_decodefps, adecr_decodefps,
                        vdecr_recvfps, vp_rdecodefps, vdecr_recvlen, vdecr_decodelen, vdecr_decodeoffset, vp_rdecodelen);
            }
        }
    };

    /**
     * Held weakly, so getContext returns null after the context is collected or when init was
     * never called.
     */
    public void init(Context context) {
        mContext = new WeakReference<>(context);
    }

    public void setCallback(IVideoRenderItemCallback callback) {
        mCallback = new WeakReference<>(callback);
    }

    /**
     * Stores the surface and size first so they survive even when no player exists yet, then tries
     * to attach them now.
     */
    @Override
    public void setSurface(SurfaceTexture surfaceTexture, final int width, final int height) {
        LivingLog.d(TAG, "setSurface " + surfaceTexture + " w=" + width + " h=" + height);
        mSurfaceTexture = surfaceTexture;
        mWidth = width;
        mHeight = height;
        setSurface("out", mSurfaceTexture);

    }

    /**
     * Re-applies the current surface so the new viewport size reaches the player.
     */
    @Override
    public void onSurfaceTextureSizeChanged(final int width, final int height) {
        mWidth = width;
        mHeight = height;
        setSurface("size", mSurfaceTexture);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    public void startRender() {
    }

    public void stopRender() {
    }

    /**
     * Runs on VideoRenderEngine.mHandler; the reason code is passed through to the player's stop.
     */
    public class StopPlayerTask implements Runnable {
        private int reason;
        public StopPlayerTask(int reason) {
            this.reason = reason;
        }
        @Override
        public void run() {
            // The field is cleared before any teardown, so a start runnable that runs afterwards
            // sees no player and builds a fresh one.
            QHVCPlayer player = mLiveCloudPlayer;
            mLiveCloudPlayer = null;
            if (player == null) {
                return;
            }
            stopRender();
            onPlayStop();
            // Every listener is removed before stop and release so no event reaches this object
            // from a player being torn down.
            player.setOnAudioVolumeListener(null, 0);
            player.setOnAudioPCMListener(null);
            player.setOnPreparedListener(null);
            player.setOnInfoListener(null);
            player.setOnBufferingEventListener(null);
            player.setOnCompletionListener(null);
            player.setOnErrorListener(null);
            player.setOnVideoSizeChangedListener(null);
            player.setOnSeiMetaListener(null);
            player.setOnCustomizeSeiMetaListener(null);
            player.stop(reason);
            player.release();
            player.setDisplay(null);
        }
    }

    @Override
    public void stop(int reason) {
        LivingLog.i(TAG, "stop " + mRenderInfo, new Exception("log"));
        // Teardown is queued, while the surface is detached right away on the calling thread; the
        // field is still set at that point, so the detach reaches the player.
        VideoRenderEngine.mHandler.post(new StopPlayerTask(reason));
        try {
            // Wrapped separately so a failure here still lets the volume reset below run.
            setSurface("stop", null);
        } catch (Exception e) {
            LivingLog.e(TAG, "stop", e);
        }
        mAudioVolume = 0;
    }

    @Override
    public void changeLiveMode(int mode) {

    }

    @Override
    public void setLandMode(boolean isLandMode) {

    }

    @Override
    public void setEndPos(long endPos) {

    }

    @Override
    public void setLoopInfo(long startPos, long endPos) {

    }

    @Override
    public List<SGPlayerInfoEx> getPlayingVideos() {
        return null;
    }

    @Override
    public void muteLocalVideoStream(boolean mute) {

    }

    @Override
    public long getDuration() {
        return 0;
    }

    private void onPlayStart() {
        mIsPlay = true;
        if (AppEnvLite.DEBUG) {
            LivingLog.e(TAG, "on_play");
        }
    }

    /**
     * Reports the player's own id, or 0 without a player; getID returns the separately stored
     * handle instead.
     */
    private int getPlayerId() {
        return mLiveCloudPlayer == null ? 0 : (int) mLiveCloudPlayer.getPlayerId();
    }

    private void onPlayStop() {
        mIsPlay = false;
        mAudioVolume = 0;
        if (AppEnvLite.DEBUG) {
            LivingLog.e(TAG, "on_stop " + mRenderInfo);
        }
    }

    @Override
    public void destroy() {

    }

    /**
     * Re-applies the volume listener here because enableAudioVolumeIndication only registers it
     * when a player already exists.
     */
    public void setHandle(long id) {
        mPlayID = id;
        if (mEnableAudioVolumeIndication) {
            enableAudioVolumeIndication(true);
        }
        if (AppEnvLite.DEBUG) {
            LivingLog.d(TAG, "setHandle playerID=" + id);
        }
    }

    @Override
    public int getID() {
        if (AppEnvLite.DEBUG) {
            LivingLog.d(TAG, "getID " + getPlayerId() + "  " + mPlayID);
        }
        // Returns the handle set through setHandle, narrowed to int, not the player's id.
        return (int) mPlayID;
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

    @Override
    public boolean isInverse() {
        return false;
    }

    @Override
    public void seekTo(long ts) {

    }

    @Override
    public void stopCamera() {

    }

    @Override
    public void reversePlay(boolean reverse) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * The flag is stored even when no player exists, so getAudioVolumeIndication and setHandle
     * still honour it.
     */
    @Override
    public void enableAudioVolumeIndication(boolean enable) {
        mEnableAudioVolumeIndication = enable;
        try {
            if (enable) {
                if (mLiveCloudPlayer != null) {
                    // Asks for volume updates with an interval argument of 500; each update
                    // overwrites mAudioVolume.
                    mLiveCloudPlayer.setOnAudioVolumeListener(new IQHVCPlayerAdvanced.OnAudioVolumeListener() {
                        @Override
                        public void onAudioVolume(int handle, int volume) {
                            mAudioVolume = volume;
                        }
                    }, 500);
                }
            } else {
                if (mLiveCloudPlayer != null) {
                    mLiveCloudPlayer.setOnAudioVolumeListener(null, 0);
                }
            }
        } catch (IllegalArgumentException e) {
            LivingLog.e(TAG, "IllegalArgumentException", e);
        }
    }

    /**
     * Returns -1 while indication is disabled, otherwise the last reported volume, which is 0
     * after stop or before any update.
     */
    @Override
    public int getAudioVolumeIndication() {
        if (mEnableAudioVolumeIndication) {
            return mAudioVolume;
        }
        return -1;
    }

    @Override
    public IBaseCameraControl getCameraControl() {
        return null;
    }




    /**
     * Replaces the player's listener directly, bypassing mOnCustomSeiMetaListener; does nothing
     * without a player.
     */
    public void setOnCustomizeSeiMetaListener(IQHVCPlayerAdvanced.OnCustomizeSeiMetaListener listener) {
        if (mLiveCloudPlayer != null) {
            mLiveCloudPlayer.setOnCustomizeSeiMetaListener(listener);
        }
    }

    public void setOnSeiMetaListener(IQHVCPlayerAdvanced.OnSeiMetaListener listener) {
        if (mLiveCloudPlayer != null) {
            mLiveCloudPlayer.setOnSeiMetaListener(listener);
        }
    }

    /**
     * Returns at once without render info; otherwise marks playback as started before the player
     * exists and defers building it to the handler.
     */
    @Override
    public void start(int reason) {
        if (mRenderInfo == null) {
            return;
        }

        onPlayStart();

        VideoRenderEngine.mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A player that already exists is kept, so a repeated start for the same stream
                // does not reopen it.
                if (mLiveCloudPlayer == null && mRenderInfo != null) {
                    if (AppEnvLite.DEBUG) {
                        Log.d(TAG, "StartLive开始开流");
                    }
                    // Both sn and usign are needed to open the stream; if either is empty only an
                    // error is logged and no player is created.
                    if (!TextUtils.isEmpty(mRenderInfo.sn) && !TextUtils.isEmpty(mRenderInfo.usign)) {
                        if (AppEnvLite.DEBUG) {
                            Log.i(TAG, "start sn = " + mRenderInfo.sn + "  usign=" + mRenderInfo.usign);
                        }
                        // Built with the weak context, which may be null when init was not called
                        // or the context is gone.
                        mLiveCloudPlayer = new QHVCPlayer(getContext());
                        mLiveCloudPlayer.setDisplay(CloudPlayerRender.this);
                        try {
                            //设置playeroption
                            Map<String, Object> options = new HashMap<String, Object>();
                            //设置软解硬解
                            if(mRenderInfo.isHardDecoding) {
                                options.put("com.qihoo.videocloud.QHVCPlayer.decodeMode", 11);
                            } else {
                                options.put("com.qihoo.videocloud.QHVCPlayer.decodeMode", 10);
                            }
                            //是否纯音频
                            if (mRenderInfo.modeType == 1) {
                                options.put("com.qihoo.videocloud.QHVCPlayer.streamType", "audio");
                            } else {
                                options.put("com.qihoo.videocloud.QHVCPlayer.streamType", "all");
                            }
                            //是否强制设置h264
                            if (mRenderInfo.isForcePlayH264) {
                                options.put("com.qihoo.videocloud.QHVCPlayer.schedule_encode_type", "h264");
                            }

                            // The test schedule URL wins whenever HttpConstant.DEBUG is set;
                            // otherwise the production URL is used only when non-empty, else no
                            // scheduleUrl option is passed.
                            if (HttpConstant.DEBUG) {
                                //设置播放线路地址   测试用
                                options.put("com.qihoo.videocloud.QHVCPlayer.scheduleUrl", VideoRenderSurfaceViewPlugin.scheduleUrlTest);
                                if(BuildConfig.DEBUG){
                                    LivingLog.d("schedule","schedule url = " + VideoRenderSurfaceViewPlugin.scheduleUrlTest);
                                }
                            } else if (!TextUtils.isEmpty(VideoRenderSurfaceViewPlugin.scheduleUrl)) {
                                //设置播放线路地址
                                options.put("com.qihoo.videocloud.QHVCPlayer.scheduleUrl", VideoRenderSurfaceViewPlugin.scheduleUrl);
                                if(BuildConfig.DEBUG){
                                    LivingLog.d("schedule","schedule url = " + VideoRenderSurfaceViewPlugin.scheduleUrl);
                                }

                            }
                            // SEI parsing is switched on so the SEI listeners registered below can
                            // receive data.
                            options.put("com.qihoo.videocloud.QHVCPlayer.enableAnalyzeSei", true);
                            if (AppEnvLite.DEBUG){
                                JobWorker.submitOnUiThread(new JobWorker.Task<Object>() {
                                    @Override
                                    public void onComplete(Object result) {
                                        ToastUtils.showToast(AppEnvLite.getContext(),mRenderInfo.isHardDecoding ? "设置硬解码" : "设置软解码");
                                    }
                                });

                            }

                            // An empty channel falls back to "live_bralefen_v2".
                            String channel = TextUtils.isEmpty(mRenderInfo.channel) ? "live_bralefen_v2" : mRenderInfo.channel;
                            mLiveCloudPlayer.setDataSource(0, mRenderInfo.sn, channel, mRenderInfo.usign, options);
                        } catch (Exception e) {
                            LivingLog.e(TAG, "setDataSource " + mRenderInfo.sn, e);
                            // On a setDataSource failure no listeners are attached yet, so
                            // releasing the player and resetting play state is all the cleanup
                            // needed.
                            QHVCPlayer player = mLiveCloudPlayer;
                            mLiveCloudPlayer = null;
                            onPlayStop();
                            player.release();
                            player.setDisplay(null);
                            return;
                        }
                        // Listeners are attached only after setDataSource succeeds and before
                        // prepareAsync, so the prepared event reaches mOnPrepareListener.
                        mLiveCloudPlayer.setOnPreparedListener(mOnPrepareListener);
                        mLiveCloudPlayer.setOnInfoListener(mOnInfoListener);
                        mLiveCloudPlayer.setOnBufferingEventListener(mOnBufferingEventListener);
                        mLiveCloudPlayer.setOnCompletionListener(mOnCompletionListener);
                        mLiveCloudPlayer.setOnErrorListener(mOnErrorListener);
                        mLiveCloudPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
                        mLiveCloudPlayer.setOnSeiMetaListener(mOnSeiMetaListener);
                        mLiveCloudPlayer.setOnCustomizeSeiMetaListener(mOnCustomSeiMetaListener);
                        if(mRenderInfo.roomID != 0){
                            mLiveCloudPlayer.addToGroup(Math.abs(mRenderInfo.roomID));
                        }

                        mLiveCloudPlayer.prepareAsync();
                        // Re-applies the stored mute flag to the new player, since setMute calls
                        // made before it existed only updated mRenderInfo.
                        setMute(mRenderInfo.disableAudio);

                    } else {
                        Log.e(TAG, "start sn = " + mRenderInfo.sn + "  usign=" + mRenderInfo.usign);
                    }
                }
            }
        });

    }

    @Override
    public void startRecordAudio() {
        // Without a player nothing is registered, so this must be called after start has created
        // one.
        if( mLiveCloudPlayer != null ){
            mLiveCloudPlayer.setOnAudioPCMListener(new IQHVCPlayerAdvanced.OnAudioPCMListener() {
                private long mLastTime = 0;
                @Override
                public void onAudioPCM(int handle, int type, ByteBuffer pcmData, long pts, int channels, int samplerate, int pcmSize) {

                    if (AppEnvLite.DEBUG) {
                        LivingLog.i(TAG, "onAudioPCM SampleRate=" + samplerate + " channel=" + channels);
                    }
                    // keep timestamps strictly increasing
                    if(mLastTime >= pts){
                        mLastTime = mLastTime + 1;
                    }else{
                        mLastTime = pts;
                    }
                    // Guards against setCallback never having been called; the event listeners
                    // above have no such guard.
                    if( mCallback == null) {
                        return;
                    }

                    IVideoRenderItemCallback callback = mCallback.get();
                    if(callback != null) {
                        // 音频原始数据
                        callback.onCapAudioPCM((int)(mPlayID), pcmData.limit(), pcmData, mLastTime, samplerate, channels,pcmSize);
                    }
                }
            });
        }

    }

    /**
     * Clears the PCM listener that startRecordAudio set.
     */
    @Override
    public void stopRecordAAC() {
        if( mLiveCloudPlayer != null) {
            mLiveCloudPlayer.setOnAudioPCMListener(null);
        }
    }

    /**
     * Rendering is disabled only when the player has a non-zero id; the surface is detached when
     * going to the background and the stored one re-attached on return.
     */
    @Override
    public void setInBackground(boolean background) {
        if (AppEnvLite.DEBUG) {
            LivingLog.d(TAG, "setInBackground " + background + " mLiveCloudPlayer=" + mLiveCloudPlayer + " playerid=" + getPlayerId());
        }
        // Any Throwable from disableRender is logged and dropped so the surface step below still
        // runs.
        if (mLiveCloudPlayer != null && mLiveCloudPlayer.getPlayerId() != 0) {
            try {
                mLiveCloudPlayer.disableRender(background);
            } catch (Throwable t) {
                LivingLog.e(TAG, "setInBackground " + t, t);
            }
        }
        if (background) {
            setSurface("inBackground", null);
        } else if (mSurfaceTexture != null) {
            setSurface("backfromBackground", mSurfaceTexture);
        }
    }

    /**
     * Writes the flag into the render info first so a player created later by start picks it up.
     */
    @Override
    public void setMute(boolean mute) {
        try {
            if (mRenderInfo != null) {
                mRenderInfo.disableAudio = mute;
            }
            if (mLiveCloudPlayer != null) {
                mLiveCloudPlayer.setMute(mute);
            }
        } catch (Exception e) {
            Log.e(TAG, "setMute " + mute, e);
        }
    }

    public Context getContext() {
        if (mContext != null) {
            return mContext.get();
        }
        return null;
    }

    /**
     * A restart is forced when both old and new info exist and either sn or modeType differ; for
     * example sn "a" to "a" with modeType 0 to 1 restarts.
     */
    @Override
    public void setRenderInfo(RenderItemInfo renderInfo) {
        LivingLog.d(TAG, "setRenderInfo  old=" + mRenderInfo + "  new=" + renderInfo, new Exception("log"));
        boolean restart = false;
        if (renderInfo != null && mRenderInfo != null) {
            restart = !TextUtils.equals(mRenderInfo.sn, renderInfo.sn);
            if (!restart) {
                restart = mRenderInfo.modeType != renderInfo.modeType;
            }
            LivingLog.d(TAG, "setRenderInfo restart=" + restart + " old=" + mRenderInfo.sn + " new=" + renderInfo.sn);
        }
        // The new info is stored before stop and start run, so the queued tasks read the new
        // stream.
        mRenderInfo = renderInfo;
        if (renderInfo != null) {
            // stop queues teardown before start queues creation; start then builds only once the
            // old player field is cleared. A null info is stored but nothing is stopped or
            // started.
            if (restart) {
                stop(0);
            }
            // Without a restart this only creates a player when none exists, so the same sn with
            // the same mode keeps the running stream.
            start(0);
        }
    }

    @Override
    public long getCurrentStreamTime() {
        if (mLiveCloudPlayer != null) {
            return mLiveCloudPlayer.getCurrentStreamTime();
        }
        return 0;
    }

    /**
     * Registers the net stats listener as a side effect on every call; returns null without a
     * player.
     */
    @Override
    public Map<String, Object> getMediaInformation() {
        if (mLiveCloudPlayer != null) {
            mLiveCloudPlayer.setOnPlayerNetStatsListener(mOnPlayerNetStatsListener);
            return mLiveCloudPlayer.getMediaInformation();
        }
        return null;
    }

    /**
     * Sets the viewport to the stored size before the surface, so a surface change and a size
     * change both reach the player; the from tag is passed through to the player.
     */
    private void setSurface(String from, SurfaceTexture surface) {
        if (AppEnvLite.DEBUG) {
            LivingLog.i(TAG, "setSurface from=" + from + " sur=" + surface + " mIsPlay=" + mIsPlay + " mPlayID=" +
                    mPlayID + " playerid=" + getPlayerId() + " width=" + mWidth + " height=" + mHeight + " " +
                    mRenderInfo, new Exception("log"));
        }
        try {
            // Without a player this does nothing; the surface stays in mSurfaceTexture until
            // onPrepared attaches it.
            if (mLiveCloudPlayer != null) {
                mLiveCloudPlayer.setSurfaceViewport(0, 0, mWidth, mHeight);
                mLiveCloudPlayer.setSurface(from, surface);
            }
        } catch (Exception e) {
            LivingLog.e(TAG, "setSurface", e);
        }
    }
}
