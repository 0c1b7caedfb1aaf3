package com.qihoo.videocloud;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.os.Message;
import android.view.View;
import com.qihoo.livecloud.config.PlayerSettings;
import com.qihoo.livecloud.play.AudioInfo;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.recorder.hc.QHVCRecorderSDK;
import com.qihoo.livecloud.settings.GPWebrtcSettings;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.livecloud.view.elgcore.SurfaceTextureEGLSurface;
import com.qihoo.videocloud.model.MediaInformation;
import com.qihoo.videocloud.resolution.QHVCPlayMonitor;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class QHVCPlayer implements IQHVCPlayerAdvanced, PlayerCallback {

    private String mObjTag = "";

    private volatile boolean isRecording;

    private volatile int mCurrentState = 0;

    private String mPlayUrl;
    private String mSn;
    private int mPlayType;
    private NetHelper mNetHelper;

    private final ReentrantLock mPlayerLock = new ReentrantLock();
    private final ReentrantLock mHandlerLock = new ReentrantLock();

    /**
     *  player instance handler.
     */
    private long mPlayerId = 0;

    /** surface used in player */
    private SurfaceTextureEGLSurface mSurfaceTextureEGLSurface;
    private PlayerSettings mPlayerSettings = null;

    /** send msg to java handle */
    private EventHandler mEventHandler;
    private ListenerInfo mListenerInfo;

    public QHVCPlayMonitor mPlayMonitor;
    public QHVCRecorderSDK mRecorderSDK;
    public AudioInfo mAudioInfo;

    private int mRenderMode;
    private boolean mMute;
    private boolean mIsSeek = false;

    private ByteBuffer mAACByteBuffer = null;
    private PlayerControl mPlayerControl;

    @Override
    public long getPlayerId() {
        return this.mPlayerId;
    }

    @Override
    public Map<String, Object> getMediaInformation() {
        Map<String, Object> result = new HashMap<>();
        MediaInformation mediaInformation = new MediaInformation();
        boolean getSuccess = false;
        mPlayerLock.lock();
        try {
            // Media fields are filled only while a native player exists. real_play_url is always
            // present, even when it is null.
            if (mPlayerControl != null && this.mPlayerId != 0) {
                mPlayerControl.getMediaInformation(this.mPlayerId, mediaInformation);
                getSuccess = true;
            }
        } finally {
            mPlayerLock.unlock();
        }
        if (getSuccess) {
            // getDuration runs after mPlayerLock is released.
            result.put("video_duration", getDuration());
            result.put("video_width", mediaInformation.getVideoWidth());
            result.put("video_height", mediaInformation.getVideoHeight());
            result.put("video_fps", mediaInformation.getVideoFps());
            result.put("video_format", mediaInformation.getVideoDecodeName());
            result.put("video_decode_pix_format", mediaInformation.getVideoDecodePixFmt());
            result.put("audio_format", mediaInformation.getAudioDecodeName());
            result.put("audio_channel", mediaInformation.getAudioChannel());
            result.put("audio_sample_rate", mediaInformation.getAudioSampleRate());
            result.put("bitrate", mediaInformation.getBitrate());
            result.put("audio_bitrate", mediaInformation.getAudioBitrate());
        }
        result.put("real_play_url", mPlayUrl);
        // P2P fields appear only for play type 1, and only when the query returns 0.
        if (mNetHelper != null && mPlayType == 1) {
            P2pTaskInfo p2pTaskInfo = new P2pTaskInfo();
            int ret = mNetHelper.getP2pTaskInfo(mSn, p2pTaskInfo);
            if (ret == 0) {
                result.put("p2ptask_download_speed", p2pTaskInfo.downSpeed);
                result.put("p2ptask_p2p_download_speed", p2pTaskInfo.p2pDownSpeed);
                result.put("p2ptask_cdn_download_speed", p2pTaskInfo.cdnDownSpeed);
                result.put("p2ptask_p2p_download_size", p2pTaskInfo.p2pDownSize);
                result.put("p2ptask_cnd_download_size", p2pTaskInfo.cdnDownSize);
                result.put("p2ptask_cache_size", p2pTaskInfo.cachedSize);
                result.put("p2ptask_total_size", p2pTaskInfo.totalSize);
                result.put("p2ptask_cache_finish", p2pTaskInfo.cacheFinish);
            }
        }
        return result;
    }

    @Override
    public boolean isPlaying() {
        PlayerLogger.d("QHVCPlayer", mObjTag, "isPlaying");
        // State 3 is playing and state 4 is paused.
        return (3 == mCurrentState);
    }

    @Override
    public boolean isPaused() {
        PlayerLogger.d("QHVCPlayer", mObjTag, "isPaused");
        return (4 == mCurrentState);
    }

    /*
     * Player message posted to the event handler. */
    public static class PlayerMsg {
        public PlayerMsg(long playerId, int command, long para1, long para2, int user) {
            this.playerId = playerId;
            this.command = command;
            this.para1 = para1;
            this.para2 = para2;
            this.user = user;
        }
        public long playerId;
        public int command;
        public long para1;
        public long para2;
        public int user;
    }

    public class P2pTaskInfo {
        public long downSpeed;
        public long p2pDownSpeed;
        public long cdnDownSpeed;
        public long p2pDownSize;
        public long cdnDownSize;

        public long cachedSize;
        public long totalSize;
        public boolean cacheFinish;

        @Override
        public String toString() {
            return "TaskInfo{" +
                    "downSpeed=" + downSpeed +
                    ", p2pDownSpeed=" + p2pDownSpeed +
                    ", cdnDownSpeed=" + cdnDownSpeed +
                    ", p2pDownSize=" + p2pDownSize +
                    ", cdnDownSize=" + cdnDownSize +
                    ", cachedSize=" + cachedSize +
                    ", totalSize=" + totalSize +
                    ", cacheFinish=" + cacheFinish +
                    '}';
        }
    }

    @Override
    public void onCustomizeSeiMeta(long playerId, byte[] uuid, byte[] content) {
        PlayerLogger.d("QHVCPlayer", mObjTag, "onCustomizeSeiMeta playerId=" + playerId + " uuid_len=" + (uuid != null? uuid.length : 0) + " data_len=" + (content != null ? content.length : 0));
        mListenerInfo.onCustomizeSeiMetaSafeCall(uuid, content);
    }

    @Override
    public long onPacketCallBack(long handle, long para1, long para2) {
		if(mListenerInfo != null && mListenerInfo.onPacketListener != null){
			// The listener receives getHandle(), not the handle argument.
			return mListenerInfo.onPacketListener.onPacket(getHandle(), para1, para2);
		}
		// With no packet listener, para2 is returned unchanged.
		return para2;
	}

    @Override
    public int getRenderMode() {
        return this.mRenderMode;
    }


    private int mPropertyRotate;
    @Override
    public int getPropertyRotate() {
        return mPropertyRotate;
    }

    /** size of video */
    private int videoWidth;
    private int videoHeight;
    private int mSurfaceX;
    private int mSurfaceY;
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    public Matrix getTransformMatrix(View mRenderView) {
        // Returns null only when both dimensions are 0. Any failure while building the matrix also
        // returns null.
        if (videoWidth == 0 && videoHeight == 0) {
            return null;
        }
        float previewRatio = (float) videoWidth / videoHeight;
        int di = mPropertyRotate;
        int sx = mSurfaceX;
        int sy = mSurfaceY;
        int bw = mSurfaceWidth;
        int bh = mSurfaceHeight;

        // Without a known surface size, the view's current size is used. If the view has not been
        // laid out yet, that size may be 0.
        if (bw <= 0 || bh <= 0) {
            if (mRenderView != null) {
                bw = mRenderView.getWidth();
                bh = mRenderView.getHeight();
            }
        }

        // rotated video: swap the ratio and the surface size
        if (90 == di || 270 == di) {
            previewRatio = 1.0f / previewRatio;
            int tempSize = bw;
            bw = bh;
            bh = tempSize;
        }

        int dw;
        int dh;
        int mode = mRenderMode;
        // 0: keep the whole video inside the surface
        if (mode == 0) {
            // Fit mode. Example: a 1920x1080 video (ratio 1.777) on a 1080x1920 surface gives dw =
            // 1080 and dh = (int)(607.5 + 0.5) = 608.
            if (bw <= bh * previewRatio) {
                dw = bw;
                dh = (int)(bw / previewRatio + 0.5f);
            } else {
                dh = bh;
                dw = (int)(bh * previewRatio + 0.5f);
            }
            // 1: cover the whole surface
        } else if (mode == 1) {
            // Cover mode. With the same sizes, 1080 < 1920 * 1.777, so dh = 1920 and dw =
            // (int)(3413.3 + 0.5) = 3413, and the excess is cropped.
            if (bw >= bh * previewRatio) {
                dw = bw;
                dh = (int)(bw / previewRatio + 0.5f);
            } else {
                dh = bh;
                dw = (int)(bh * previewRatio + 0.5f);
            }
        } else {
            // Any other mode stretches the video to the surface and ignores its aspect ratio.
            dw = bw;
            dh = bh;
        }

        RectF rectView = new RectF(sx, sy, bw, bh);
        // Centres a dw x dh box in rectView. Because right is bw rather than sx + bw,
        // rectView.width() is bw - sx, so it equals the surface width only when sx is 0.
        RectF surfaceDimensions = new RectF((rectView.width() - dw) / 2.0f + sx, (rectView.height() - dh) / 2.0f + sy, (rectView.width() - dw) / 2.0f + sx + dw, (rectView.height() - dh) / 2.0f + sy + dh);
        PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer getTransformMatrix previewRect [%f, %f, %f, %f]", rectView.left, rectView.top, rectView.right, rectView.bottom);
        PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer getTransformMatrix surfaceDimensions [%f, %f, %f, %f]", surfaceDimensions.left, surfaceDimensions.top, surfaceDimensions.right, surfaceDimensions.bottom);
        float scaleW= videoWidth / rectView.width();
        float scaleH= videoHeight / rectView.height();
        // The larger ratio is the one that fits. Example: a 1920x1080 video in a 960x960 rect
        // gives scaleW 2.0 and scaleH 1.125, so the scale is 2.0.
        float scale = Math.max(scaleW,scaleH);

        try {
            Matrix matrix = new Matrix();
            if (mRenderView != null) {
                Matrix android_matrix = mRenderView.getMatrix();
                if (android_matrix != null) {
                    PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer getTransformMatrix rawMatrix="+android_matrix);
                    matrix.set(android_matrix);
                }
            }
            matrix.setRectToRect(rectView, surfaceDimensions, Matrix.ScaleToFit.FILL);
            // Scaling is applied before rotation, so the rotation about the rect centre acts on
            // the already scaled content.
            matrix.postScale(scale, scale);
            matrix.postRotate(di, rectView.centerX(), rectView.centerY());
            PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer getTransformMatrix " + matrix);

            return matrix;
        } catch (Throwable e) {
            e.printStackTrace();

            return null;
        }
    }

    @Override
    public boolean isMute() {
        return mMute;
    }

    @Override
    public float getVolume() {
        // -1 means there is no player to query.
        float vol = -1.0f;
        mPlayerLock.lock();
        try {
            if (mPlayerId != 0 && mPlayerControl != null) {
                vol = mPlayerControl.getVolume();
            }
        } finally {
            mPlayerLock.unlock();
        }

        return vol;
    }

    /** Mark playing complete. */
    private volatile boolean isPlayComplete;

    public boolean getRecordingState() {
        return isRecording;
    }

    public boolean isEnableAnalyzeSei() {
        // Only the value 1 enables SEI analysis.
        return mEnableAnalyzeSei == 1;
    }

    private int mEnableAnalyzeSei;

    public boolean isUseHdRedord(int width, int height){
        if(mPlayerSettings == null){
            return false;
        }
        int enableLiveHwEncodeH264 = GPWebrtcSettings.getInstance().getEnableLiveHwEncodeH264();
        int hwRecord = mPlayerSettings.getUse_hw_record();
        boolean blackListSupport = enableLiveHwEncodeH264 != 0;
        boolean use_hw_record = hwRecord != 0;

        boolean sizeFit = false;

        // Either orientation fits, as long as it is at least 360x640.
        if(width >= 360 && height >=640 ){
            sizeFit = true;
        }else if(height >= 360 && width >= 640){
            sizeFit = true;
        }
        PlayerLogger.i("QHVCPlayer", mObjTag,"use_hw_record="+hwRecord
                +" --blackListSupport: " + enableLiveHwEncodeH264
                +"-- Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT+"--sizeFit:"+sizeFit
                +"--width:" + width +"--heigth:" + height);
        // Decoder mode 11 ignores the frame size.
        if(getDecoderMode() == 11){
            return blackListSupport && use_hw_record;
        } else {
            return blackListSupport && use_hw_record && sizeFit;
        }
    }

    public int liveFlushBuffer() {
        boolean isSuccess = false;
        // States -1, 0, 1 and 5 cannot be flushed and return 1007.
        if (mCurrentState == -1 || mCurrentState == 0
                || mCurrentState == 1 || mCurrentState == 5) {
            PlayerLogger.e("QHVCPlayer", mObjTag,"[liveFlushBuffer] invalid status = " + mCurrentState);
            return 1007;
        }
        mPlayerLock.lock();
        try {
            if (mPlayerControl != null) {
                mIsSeek = true;
                // A completed stream goes back to state 3 so playback continues after the flush.
                if (mCurrentState == 6) {
                    setCurState(3);
                }
                isPlayComplete = false;
                if (mSurfaceTextureEGLSurface != null) {
                    // The seek and the codec flush notification run while holding the GL thread
                    // manager's monitor. A flush needs a surface; without one, this returns 1007.
                    synchronized (mSurfaceTextureEGLSurface.getGLThreadManager()) {
                        final int seekReturn = mPlayerControl.seekTo(0, true);
                        PlayerLogger.i("QHVCPlayer", mObjTag,"liveFlushBuffer seekReturn=" + seekReturn);
                        mSurfaceTextureEGLSurface.notifyMediaCodecFlush();
                        isSuccess = true;
                    }
                }
            }
        } finally {
            mPlayerLock.unlock();
        }

        if (isSuccess) {
            if (mPlayMonitor != null){
                mPlayMonitor.stat(6, 0, 0, null);
            }
            // Reporting and stopping the resolution switch happen only after a successful flush,
            // outside mPlayerLock.
            switchResolutionStopInternal(-4);
        }

        return isSuccess ? 0 : 1007;
    }

    @Override
    public void onMessage(long playerId, int mesType, int sub, int para0, int para1, long para2, long para3) {

        // Only sub 1 carries AAC data, and only when a buffer exists. The listener runs before the
        // audio info is refreshed.
        if (1 == sub && mAACByteBuffer != null) {
            mListenerInfo.onAudioFrameDataSafeCall(mesType, para0, para1, mAACByteBuffer, para3);
            if (mAudioInfo == null) {
                // Created once and reused for every later frame.
                mAudioInfo = new AudioInfo();
            }
            try {
                if (mPlayerControl != null) {
                    mPlayerControl.getAudioInfo(playerId, mAudioInfo);
                }
                if (mRecorderSDK != null) {
                    mRecorderSDK.writeAudioData(mAACByteBuffer, para1, para3, mAudioInfo.getChannel(), mAudioInfo.getBitsPerSample(), mAudioInfo.getSampleRate());
                }
            } catch (Exception e) {
                PlayerLogger.d("QHVCPlayer", mObjTag,"audio aac data callback. e = " + e.getMessage());
            }
        }
    }

    private int mSarNum;
    private int mSarDen;

    @Override
    public void onPlayerMsg(long playerId, int command, long para1, long para2, int user) {
        // -999 is dropped unless the state is 2, and -996 is dropped once the state is 6.
        if (command == -999 && mCurrentState != 2) {
            return;
        }
        if (command == -996 && mCurrentState == 6) {
            return;
        }
        // mHandlerLock keeps mEventHandler from changing while a message is built and posted.
        mHandlerLock.lock();
        try {
            if (mEventHandler != null) {
                if (command == -991) {
                    // SAR is only stored here, never forwarded; it takes effect at the next -995
                    // size change.
                    mSarNum = (int) para1;
                    mSarDen = (int) para2;
                    PlayerLogger.i("QHVCPlayer", mObjTag,"JPLAYER_MSG_VIDEO_SAR mSarNum=" + mSarNum + " mSarDen=" + mSarDen);
                } else if (command == -995) {
                    videoWidth = (int) para1;
                    videoHeight = (int) para2;

                    if (mSurfaceTextureEGLSurface != null) {
                        // The surface receives the coded size before the SAR correction below;
                        // only the handler message carries the corrected width.
                        mSurfaceTextureEGLSurface.setVideoWxH(videoWidth, videoHeight);
                    }

                    PlayerLogger.i("QHVCPlayer", mObjTag,"JPLAYER_MSG_VIDEO_SIZE_CHANGE videoWidth=" + videoWidth + " videoHeight=" + videoHeight);

                    if (mSarNum > 0 && mSarDen > 0) {
                        // Applies the sample aspect ratio to the width only, multiplying before
                        // dividing to keep integer precision. Example: 720x576 with SAR 16/15
                        // gives 720 * 16 / 15 = 768, so listeners get 768x576.
                        videoWidth = videoWidth * mSarNum / mSarDen;
                    }

                    Message m = mEventHandler.obtainMessage(100, new PlayerMsg(playerId, command, videoWidth, videoHeight, user));
                    // Sent to the front of the queue so listeners see the new size before any
                    // messages already waiting.
                    mEventHandler.sendMessageAtFrontOfQueue(m);
                }
                else{
                    mEventHandler.obtainMessage(100, new PlayerMsg(playerId, command, para1, para2, user)).sendToTarget();
                }
            } else {
                PlayerLogger.d("QHVCPlayer", mObjTag,"event handler is null. filter msg. playerId=" + playerId + " command=" + command + " para1=" + para1 + " para2=" + para2 + " user=" + user);
            }
        } finally    {
            mHandlerLock.unlock();
        }
    }

}
