package com.qihoo.videocloud;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import com.qihoo.livecloud.play.RecordConfig;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Stand-in for the Qihoo video-cloud player SDK's advanced interface (the SDK jar is not
 * available): the extra calls and callback types that QHVCPlayer implements.
 */
public interface IQHVCPlayerAdvanced extends IQHVCPlayer {

    interface OnAudioPCMListener {
        void onAudioPCM(int handle, int sampleRate, ByteBuffer data, long pts, int channels, int audioSampleRate, int bitsPerSample);
    }

    interface OnAudioVolumeListener {
        void onAudioVolume(int handle, int volume);
    }

    interface OnCustomizeSeiMetaListener {
        void onCustomizeSeiMeta(int handle, byte[] uuid, byte[] content);
    }

    interface OnPacketListener {
        long onPacket(int handle, long para1, long para2);
    }

    interface OnPlayerNetStatsListener {
        void onPlayerNetStats(int handle, long receivedBytes, long receivedAudioBytes, long receivedVideoBytes, long playingTs,
                              long bufferingTs, long fpsTime, long videoDecodeTime, long videoFps, long audioDecodeTime);
    }

    interface OnSeiMetaListener {
        void onSeiMeta(int handle, long pts, byte[] data);
    }

    interface OnUserDefinedDataListener {
        void onUserDefinedData(int handle, byte[] data);
    }

    interface OnRecordListener {
        void onRecordSuccess();

        void onRecordFailed(int errCode);
    }

    interface QHVCSwitchResolutionListener {
        void onPrepare();

        void onStart();

        void onSuccess(int index, String url);

        void onError(int errCode, String errMsg);
    }

    interface QHVCSnapshotListener {
        void onSuccess(Bitmap bitmap);

        void onError(int errCode, String errMsg);
    }

    interface SurfaceRenderListener {
        void onSurfaceRender(SurfaceTexture surfaceTexture);
    }

    int addToGroup(int group);

    int disableRender(boolean inBackground);

    int enableBufferingLogic(boolean enable);

    void enableUndistort(boolean enable);

    long getCacheDuration();

    long getCurrentStreamTime();

    int getDecoderMode();

    long getLiveCurrentTimestamp();

    Map<String, Object> getMediaInformation();

    int getPropertyRotate();

    void setFilterValues(float brightness, float contrast, float saturation);

    int setFontConfig(String fontPath);

    void setOnAudioPCMListener(OnAudioPCMListener listener);

    int setOnAudioVolumeListener(OnAudioVolumeListener listener, long period);

    void setOnCustomizeSeiMetaListener(OnCustomizeSeiMetaListener listener);

    void setOnPacketListener(OnPacketListener listener);

    void setOnPlayerNetStatsListener(OnPlayerNetStatsListener listener);

    void setOnSeiMetaListener(OnSeiMetaListener listener);

    void setOnUserDefinedDataListener(OnUserDefinedDataListener listener);

    int setPlayBackRate(float rate);

    int setResolutionAdapt(boolean adapt, QHVCSwitchResolutionListener listener);

    int setSubtitles(String[] urls, int reserved_channel);

    void setSurfaceRenderListener(SurfaceRenderListener listener);

    int setSurfaceViewport(int x, int y, int width, int height);

    void setUndistorType(int type, Map<Integer, Integer> distortParam);

    boolean snapshot(String filePath);

    int startRecorder(String filePath, String fmt, RecordConfig config, OnRecordListener listener);

    int stopRecorder();

    void switchResolution(int index, QHVCSwitchResolutionListener listener);

    int switchResolutionStop(String param);

    int switchSubtitles(int subtitle);

    void useSwapSurface(boolean use);

    int writeStream(long playerId, int frameType, long pts, int dataLen, long refreshPtsMs, long dtsNs, int timeout, long channelMask);

    boolean snapshot(QHVCSnapshotListener listener);

    boolean isSystemMediaPlayer();
}
