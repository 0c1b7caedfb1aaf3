package com.qihoo.videocloud;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.Surface;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.RecordConfig;
import com.qihoo.livecloud.play.VideoRecordConfig;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.recorder.hc.QHVCRecorderSDK;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.livecloud.view.elgcore.SurfaceTextureEGLSurface;
import com.qihoo.videocloud.subtitle.QHVCSubtitleManager;

import java.io.File;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Player facade that also receives PlayerCallback events; calls into mPlayerControl are made under
 * mPlayerLock.
 */
public class QHVCPlayer implements IQHVCPlayerAdvanced, PlayerCallback {
    private PlayerControl mPlayerControl;
    private OnRecordListener mOnRecordListener;
    private Context mContext;
    private String mObjTag = "";

    private volatile int mCurrentState = 0;
    private final ReentrantLock mPlayerLock = new ReentrantLock();
    private long mPlayerId = 0;

    private boolean mFailedHevcplayback = false;

    private QHVCSubtitleManager mQHVCSubtitleManager;
    private boolean mFirstWriteStream;

    public QHVCRecorderSDK mRecorderSDK;
    private volatile boolean isRecording;
    private boolean mFirstFrame;

    private boolean firstSetDisplay;
    private volatile boolean onlyAudioPlay = false;

    private volatile boolean videoReadyMsgReceive = false;
    private volatile boolean audioReadyMsgReceive = false;

    private Surface mSurfaceRead;
    private SurfaceTexture mSurfaceTextCache;
    private SurfaceTexture mSurfaceTextureCheck;

    private SurfaceTextureEGLSurface mSurfaceTextureEGLSurface;
    private boolean mUseSwapSurface;
    private boolean mUseHdRedord;

    private int videoWidth;
    private int videoHeight;

    private volatile boolean isResolutionAdapt = false;
    private long mStatBeginTick;

    @Override
    public int startRecorder(String filePath, String fmt, RecordConfig config, OnRecordListener listener) {
        statsCount("rec");
        PlayerLogger.i("QHVCPlayer", mObjTag, "startRecorder filePath=" + filePath + " fmt: " + fmt + " config: " + (config != null ? config.toString() : ""));
        // mov is handled as mp4, so it takes the mp4 path and the hardware-record decision below.
        if (TextUtils.equals(fmt, "mov")) {
            fmt = "mp4";
        }
        int ret = -1;
        // Cleared first so a rejected call leaves no listener from an earlier recording in place.
        mOnRecordListener = null;
        if ("mp4".equals(fmt)) {
            // Only mp4 re-evaluates hardware recording; other formats keep the value left by an
            // earlier call.
            mUseHdRedord = isUseHdRedord(videoWidth, videoHeight);
            PlayerLogger.i("QHVCPlayer", mObjTag, "startRecorder（）---isUseHdRedord ：" + mUseHdRedord + "--getVideoWidth():" + videoWidth + "--getVideoHeight:" + videoHeight);
            PlayerLogger.i("QHVCPlayer", mObjTag, "ILiveCloudPlayer.RECORDER_FORMAT_MP4.equals(fmt):mUseHdRedord" + mUseHdRedord);
        }
        // Hardware recording draws frames through the swap surface, so it is switched on first if
        // it is not already.
        if (mUseSwapSurface == false && mUseHdRedord) {
            useSwapSurface("recored", null);
        }
        if (mPlayerControl != null && mPlayerId != 0 && !TextUtils.isEmpty(filePath) &&
                (TextUtils.equals(fmt, "mov")
                        || TextUtils.equals(fmt, "gif")
                        || TextUtils.equals(fmt, "mp4"))) {
            mOnRecordListener = listener;
            if (!mUseHdRedord) {
                mPlayerLock.lock();
                try {
                    if (mPlayerControl != null) {
                        ret = mPlayerControl.initRecorder(filePath, fmt, config);
                        if (ret == 0) {
                            ret = mPlayerControl.startRecorder();
                        }
                    }
                } finally {
                    mPlayerLock.unlock();
                }
            } else {
                final File saveFile = new File(filePath);
                mRecorderSDK = QHVCRecorderSDK.getInstance();

                mRecorderSDK.setSurfaceTextureListener(new QHVCRecorderSDK.SurfaceTextureListener() {
                    @Override
                    public void onFrameAvailable() {
                        PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCRecorderSDK onFrameAvailable ");
                    }

                    @Override
                    public void onSurfaceTextureCreated(SurfaceTexture surface) {
                        PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCRecorderSDK onSurfaceTextureCreated");
                        // 初始化时可能存在egl未初始化完成
                        while (mSurfaceTextureEGLSurface == null) {
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        mSurfaceTextureEGLSurface.setRecordSurface(surface);
                    }

                    @Override
                    public void onSurfaceTextureDestroyed(SurfaceTexture surface) {
                        PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCRecorderSDK onSurfaceTextureDestroyed ");
                    }
                });

                mRecorderSDK.setRecordResultCallback(new QHVCRecorderSDK.RecordResultCallBack() {
                    @Override
                    public void onRecordSuccess() {
                        // A finished file must exist and hold at least 10 KB (10,240 bytes);
                        // anything smaller is deleted and reported as failure -1.
                        if (saveFile.exists() && saveFile.length() >= (10 * 1024)) {
                            PlayerLogger.i("QHVCPlayer", mObjTag, "on record success. use hw record= " + mUseHdRedord);
                            if (mOnRecordListener != null) {
                                mOnRecordListener.onRecordSuccess();
                            }
                        } else {
                            PlayerLogger.i("QHVCPlayer", mObjTag, "on record success, but file is empty.");
                            saveFile.delete();
                            onRecordFailed(-1);
                        }
                    }

                    @Override
                    public void onRecordFailed(int errCode) {
                        PlayerLogger.i("QHVCPlayer", mObjTag, "on record failed. use hw record= " + mUseHdRedord + "，errCode：" + errCode);
                        if (mOnRecordListener != null) {
                            mOnRecordListener.onRecordFailed(errCode);
                        }
                    }
                });
                Map<String, Object> mediaInformation = getMediaInformation();
                VideoRecordConfig recordConfig = null;
                // A plain RecordConfig contributes only width and height; every other setting
                // comes from the defaults below.
                if (config != null && config instanceof VideoRecordConfig) {
                    recordConfig = (VideoRecordConfig) config;
                }
                if (recordConfig == null) {
                    recordConfig = new VideoRecordConfig();

                    if (config != null) {
                        recordConfig.setWidth(config.getWidth());
                        recordConfig.setHeight(config.getHeight());
                    }
                }

                if (recordConfig.getVideoBitrate() == 0) {
                    int bitrate = 800 * 1024;
                    if (mediaInformation.containsKey("bitrate")) {
                        // The reported bitrate is multiplied by 1024 * 8, so 100 becomes 819,200,
                        // the same as the default; hevc then doubles it to 1,638,400.
                        bitrate = (Integer) getMediaInformation().get("bitrate") * 1024 * 8;
                    }
                    if (mediaInformation.containsKey("video_format") &&
                            "hevc".compareToIgnoreCase((String) getMediaInformation().get("video_format")) == 0) {
                        bitrate *= 2;
                    }
                    recordConfig.setVideoBitrate(bitrate);
                }
                if (recordConfig.getiFrameInterval() == 0) {
                    recordConfig.setiFrameInterval(2);
                }

                // A zero width or height falls back to the current video size.
                if (recordConfig.getWidth() == 0) {
                    recordConfig.setWidth(videoWidth);
                }
                if (recordConfig.getHeight() == 0) {
                    recordConfig.setHeight(videoHeight);
                }
                recordConfig.setOrientation(getPropertyRotate());
                mRecorderSDK.startRecord(mContext, saveFile.getParent() + "/", saveFile.getName(),
                        recordConfig);
                // The hardware path returns 0 at once; success or failure arrives later through
                // the result callback.
                ret = 0;
                // Audio is recorded separately and started alongside the video recorder.
                startRecordAAC();
            }
            if (ret == 0) {
                isRecording = true;
            }
        }
        if (ret < 0) {
            statsCount("rec_er");
        }
        return ret;
    }

    @Override
    public int stop(int param) {

        PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer stop. playerId = " + mPlayerId);
        // State 5 is set before closing so writeStream, which refuses states 0 and 5, stops
        // forwarding packets while the player shuts down.
        setCurState(5);
        mFailedHevcplayback = false;
        unInitTimer();

        mPlayerLock.lock();
        try {
            if (mPlayerControl != null) {
                mPlayerControl.close(param);
            }
        } finally {
            mPlayerLock.unlock();
        }

        onlyAudioPlay = false;
        audioReadyMsgReceive = false;
        videoReadyMsgReceive = false;
        firstSetDisplay = true;
        mFirstFrame = false;
        // With the id at 0, writeStream and the recorder calls fail their guards until a new
        // player is opened.
        mPlayerId = 0;
        // The surfaces are released and cleared under this object's monitor, apart from
        // mPlayerLock.
        synchronized (this) {
            if (mSurfaceRead != null) {
                mSurfaceRead.release();
                mSurfaceRead = null;
            }
            mSurfaceTextCache = null;

            mSurfaceTextureCheck = null;
            if (mSurfaceTextureEGLSurface != null) {
                mSurfaceTextureEGLSurface.release();
                mSurfaceTextureEGLSurface = null;
            }
        }
        mUseSwapSurface = false;
        switchResolutionStopInternal(-5);
        PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer stop end");
        return 0;
    }

    @Override
    public int stopRecorder() {
        PlayerLogger.i("QHVCPlayer", mObjTag, "stopRecorder");
        if (!mUseHdRedord) {
            int ret = -1;
            mPlayerLock.lock();
            try {
                if (mPlayerControl != null && mPlayerId != 0) {
                    isRecording = false;
                    ret = mPlayerControl.stopRecorder();
                }
                if (ret < 0) {
                    statsCount("rec_er");
                }
            } finally {
                mPlayerLock.unlock();
                // Called in finally, so the listener hears success on the software path for every
                // outcome, including ret < 0.
                if (mOnRecordListener != null) {
                    mOnRecordListener.onRecordSuccess();
                }
            }
            return ret;
        } else {
            if (mRecorderSDK != null) {
                mPlayerLock.lock();
                mRecorderSDK.stopRecording();
                // Cleared so a repeated stop skips the recorder and the audio stop.
                mRecorderSDK = null;
                mPlayerLock.unlock();
                stopRecordAAC();
            }
            if (mSurfaceTextureEGLSurface != null) {
                // Detaching the record surface stops frames from reaching the finished recorder.
                mSurfaceTextureEGLSurface.setRecordSurface(null);
            }

            isRecording = false;
            return 0;
        }
    }

    @Override
    public void switchResolution(final int index, final QHVCSwitchResolutionListener listener) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "switch resolution. index = " + index);
        // Any switch already in progress is stopped and pending adapt messages dropped before a
        // manual switch starts.
        switchResolutionStopInternal(-1);
        isResolutionAdapt = false;
        removeHandlerMsg(109);
        removeHandlerMsg(110);
        switchResolutionImpl(index, listener, false, false);
        statsSwitch(false, "2");
    }

    @Override
    public int switchResolutionStop(String param) {
        return switchResolutionStopInternal(-1);
    }

    @Override
    public int switchSubtitles(int subtitle) {
        PlayerLogger.i("QHVCPlayer", "switchSubtitles " + subtitle);
        return mQHVCSubtitleManager.switchSubtitles(subtitle);
    }

    public void test_hard_decoder_error() {
        PlayerLogger.d("QHVCPlayer", mObjTag, "QHVCPlayer test_hard_decoder_error");
        // Feeds code -800 through the normal message handler as if the player had sent it.
        onPlayerMsgHandle(getPlayerId(), -800, 0, 0, 0);
    }

    @Override
    public void useSwapSurface(boolean use) {
        this.mUseSwapSurface = use;
    }

    @Override
    public int writeStream(long playerId, int frameType, long pts, int dataLen,
                           long refreshPtsMs, long dtsNs, int timeout, long channelMask) {
        int ret = -1;

        // Logs the delay to the first packet of type 1 or 2 only once per flag setting.
        if (mFirstWriteStream &&
                (frameType == 1 || frameType == 2)) {
            mFirstWriteStream = false;

            PlayerLogger.d("QHVCPlayer", mObjTag, "first writeStream packaet arrive time " + (System.currentTimeMillis() - mStatBeginTick) + " " + timeout);
        }


        // Returns -1 without touching the player in state 0 or after stop has set state 5.
        if (mCurrentState != 0 &&
                mCurrentState != 5) {
            mPlayerLock.lock();
            try {
                if (mPlayerControl != null && mPlayerId != 0) {
                    ret = mPlayerControl.writeStream(playerId, frameType, pts, dataLen, refreshPtsMs,
                            dtsNs, timeout, channelMask);
                }
            } finally {
                mPlayerLock.unlock();
            }
        }

        return ret;
    }

    private void sendMsg(int msg, Object obj) {
        sendMsg(msg, 0, 0, obj);
    }

}
