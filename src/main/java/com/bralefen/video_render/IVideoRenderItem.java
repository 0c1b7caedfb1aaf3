/*
 * A widget binds an item to its texture with attach, releases it with detach, passes size changes
 * on, and gets events through the IVideoRenderItemCallback it registers with setCallback. An item
 * is identified by getID and can be matched against a RenderItemInfo, a stream sn or a user uid.
 */
package com.bralefen.video_render;

import android.graphics.SurfaceTexture;

import androidx.annotation.Nullable;

import com.bralefen.audio.SGPlayerInfoEx;
import com.bralefen.video_render.base.IBaseCameraControl;

import java.util.List;
import java.util.Map;

/**
 * One picture source in the render engine (camera, stream player, local video, link peer), as the
 * engine and its widgets drive it: bind it to a texture, play and stop it, and read its state.
 */
public interface IVideoRenderItem {

    void attach(SurfaceTexture surfaceTexture, int width, int height);

    void detach(SurfaceTexture surfaceTexture);

    void onSurfaceTextureSizeChanged(int width, int height);

    void setRenderInfo(RenderItemInfo info);

    /**
     * May return null, so callers check before reading its fields.
     */
    @Nullable
    RenderItemInfo getRenderItemInfo();

    /**
     * An overload taking RenderItemInfo, not an override of Object.equals; a call whose argument
     * is typed as Object resolves to Object.equals instead.
     */
    boolean equals(RenderItemInfo info);

    boolean isMatch(String sn);

    boolean isMatchUid(String uid);

    int getID();

    void setCallback(IVideoRenderItemCallback callback);

    void start(int playDelay);

    void stop(int type);

    void pause();

    void resume();

    void seekTo(long time);

    void setEndPos(long time);

    void setLoopInfo(long start, long end);

    void reversePlay(boolean enable);

    void setMute(boolean mute);

    void setInBackground(boolean isInBackground);

    void setLandMode(boolean landMode);

    /**
     * Unlike the renderer's void changeLiveMode, this reports a boolean result.
     */
    boolean changeLiveMode(int modeType);

    void setVideoSize(int width, int height);

    int getVideoWidth();

    int getVideoHeight();

    int getRealWidth();

    int getRealHeight();

    int getRotate();

    boolean isInverse();

    long getDuration();

    long getCurrentStreamTime();

    Map<String, Object> getMediaInformation();

    List<SGPlayerInfoEx> getPlayingVideos();

    void enableAudioVolumeIndication(boolean enableAudioVolumeIndication);

    int getAudioVolumeIndication();

    IBaseCameraControl getCameraControl();

    void stopCamera();

    void startRecordAudio();

    void stopRecordAAC();
}
