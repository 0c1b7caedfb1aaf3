// Stand-in for the Agora RTC SDK's raw video frame observer (the app's beauty filter hooks in
// here). The stand-in engine captures no camera, so it delivers no frames.
package io.agora.rtc2.video;

import io.agora.base.VideoFrame;

public interface IVideoFrameObserver {
    boolean onCaptureVideoFrame(VideoFrame videoFrame);

    boolean onScreenCaptureVideoFrame(VideoFrame videoFrame);

    boolean onMediaPlayerVideoFrame(VideoFrame videoFrame, int mediaPlayerId);

    boolean onRenderVideoFrame(String channelId, int uid, VideoFrame videoFrame);

    int getVideoFrameProcessMode();

    int getVideoFormatPreference();

    int getRotationApplied();

    boolean getMirrorApplied(int type);
}
