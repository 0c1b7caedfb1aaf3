package com.qihoo.videocloud;

import android.graphics.SurfaceTexture;

import com.qihoo.livecloud.play.callback.ILiveCloudDisplay;

import java.util.Map;

/**
 * Stand-in for the Qihoo video-cloud player SDK interface (the SDK jar is not available): the
 * player calls and callback types that QHVCPlayer implements and the app's renders use.
 */
public interface IQHVCPlayer {

    int PLAYTYPE_LIVE = 0;
    int PLAYTYPE_VOD = 1;

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion(int handle);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(int handle, int percent);
    }

    interface OnBufferingEventListener {
        void onBufferingStart(int handle);

        void onBufferingProgress(int handle, int progress);

        void onBufferingStop(int handle);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(int handle);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int handle, int width, int height);
    }

    interface OnErrorListener {
        boolean onError(int handle, int what, int extra);
    }

    interface OnInfoListener {
        void onInfo(int handle, int what, int extra);
    }

    interface onProgressChangeListener {
        void onProgressChange(int handle, int total, int progress);
    }

    int getCurrentPosition();

    int getDuration();

    long getPlayerId();

    boolean isPlaying();

    boolean isPaused();

    int getRenderMode();

    boolean isMute();

    float getVolume();

    int pause();

    int prepareAsync();

    void release();

    int seekTo(int seekTo);

    int setDataSource(int playType, String sn, String channel, String password, Map<String, Object> extMap);

    void setDisplay(ILiveCloudDisplay display);

    int setMute(boolean mute);

    void setOnBufferingEventListener(IQHVCPlayer.OnBufferingEventListener listener);

    void setOnBufferingUpdateListener(IQHVCPlayer.OnBufferingUpdateListener listener);

    void setOnCompletionListener(IQHVCPlayer.OnCompletionListener listener);

    void setOnErrorListener(IQHVCPlayer.OnErrorListener listener);

    void setOnInfoListener(IQHVCPlayer.OnInfoListener listener);

    void setOnPreparedListener(IQHVCPlayer.OnPreparedListener listener);

    void setOnProgressChangeListener(IQHVCPlayer.onProgressChangeListener listener);

    void setOnSeekCompleteListener(IQHVCPlayer.OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(IQHVCPlayer.OnVideoSizeChangedListener listener);

    void setScreenOnWhilePlaying(boolean value);

    void setSurface(String from, SurfaceTexture surfaceTexture);

    int setVolume(float rate);

    int start();

    int stop(int param);

    int seekTo(int msec, boolean accurate);

    int stop();

    int setDataSource(int playType, String sn, String channelId, Map<String,Object> options);

    int setDataSource(int playType, String sn, String channelId);

    int setDataSource(int playType, String[] rids, String[] sources, int defaultIndex, String channelId, String token, Map<String,Object> options);
}
