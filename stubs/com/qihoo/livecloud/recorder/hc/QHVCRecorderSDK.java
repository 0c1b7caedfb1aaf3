package com.qihoo.livecloud.recorder.hc;

import android.content.Context;
import android.graphics.SurfaceTexture;

import com.qihoo.livecloud.play.VideoRecordConfig;

import java.nio.ByteBuffer;

/**
 * Stand-in for the Qihoo hardware screen recorder (a MediaCodec encoder device): it has no
 * encoder here, so a started recording reports failure through the result callback.
 */
public class QHVCRecorderSDK {

    public interface SurfaceTextureListener {
        void onFrameAvailable();

        void onSurfaceTextureCreated(SurfaceTexture surface);

        void onSurfaceTextureDestroyed(SurfaceTexture surface);
    }

    public interface RecordResultCallBack {
        void onRecordSuccess();

        void onRecordFailed(int errCode);
    }

    private static final QHVCRecorderSDK INSTANCE = new QHVCRecorderSDK();
    private RecordResultCallBack resultCallBack;

    public static QHVCRecorderSDK getInstance() {
        return INSTANCE;
    }

    public void setSurfaceTextureListener(SurfaceTextureListener listener) {
    }

    public void setRecordResultCallback(RecordResultCallBack callBack) {
        this.resultCallBack = callBack;
    }

    public void startRecord(Context context, String dir, String fileName, VideoRecordConfig config) {
        if (resultCallBack != null) {
            resultCallBack.onRecordFailed(-1);
        }
    }

    public boolean isRecording() {
        return false;
    }

    public void pauseRecording() {
    }

    public void resumeRecording() {
    }

    public void stopRecording() {
    }

    public void writeAudioData(ByteBuffer data, long a, long b, int channels, int bitsPerSample, int sampleRate) {
    }
}
