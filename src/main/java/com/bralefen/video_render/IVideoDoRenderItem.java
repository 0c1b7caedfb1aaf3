/*
 * Declares what a concrete camera or player backend implements: surface binding, playback control,
 * stream and picture metrics, audio volume and recording, and destroy for teardown. It mirrors
 * much of IVideoRenderItem, but binds through setSurface instead of attach and detach, returns
 * nothing from changeLiveMode, and adds destroy.
 */
package com.bralefen.video_render;

import android.graphics.SurfaceTexture;

import com.bralefen.audio.SGPlayerInfoEx;
import com.bralefen.video_render.base.IBaseCameraControl;

import java.util.List;
import java.util.Map;

/**
 * The renderer behind a render item (a camera, a stream player or a local video player) that
 * VideoRenderItemContainer picks by render type and forwards to.
 */
public interface IVideoDoRenderItem {
    void setRenderInfo(RenderItemInfo info);

    void setSurface(SurfaceTexture surfaceTexture, int width, int height);

    boolean onSurfaceTextureDestroyed(SurfaceTexture surface);

    void onSurfaceTextureSizeChanged(int width, int height);

    int getID();

    void start(int startPos);

    void stop(int flags);

    void pause();

    void resume();

    void seekTo(long pos);

    void setEndPos(long endPos);

    void setLoopInfo(long startPos, long endPos);

    void reversePlay(boolean reverse);

    void setMute(boolean mute);

    /**
     * muteLocalVideoStream has no counterpart in IVideoRenderItem, separate from setMute.
     */
    void muteLocalVideoStream(boolean mute);

    void setInBackground(boolean inBackground);

    void setLandMode(boolean isLandMode);

    void changeLiveMode(int mode);

    int getRealWidth();

    int getRealHeight();

    int getRotate();

    boolean isInverse();

    long getDuration();

    long getCurrentStreamTime();

    Map<String, Object> getMediaInformation();

    List<SGPlayerInfoEx> getPlayingVideos();

    void enableAudioVolumeIndication(boolean enable);

    int getAudioVolumeIndication();

    IBaseCameraControl getCameraControl();

    void stopCamera();

    void startRecordAudio();

    void stopRecordAAC();

    /**
     * Declared only here; IVideoRenderItem has no destroy.
     */
    void destroy();
}
