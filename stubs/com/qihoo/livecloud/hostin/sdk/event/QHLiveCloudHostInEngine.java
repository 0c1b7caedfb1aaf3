// Stand-in for the Qihoo 360 LiveCloud host-in (co-hosting) engine, a native media engine that
// cannot run here: it keeps the local mute flags, the audio frame callback and the remote video
// surfaces it is given (by stream sn and uid). No audio or video flows through it.
package com.qihoo.livecloud.hostin.sdk.event;

import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

public class QHLiveCloudHostInEngine {
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private QHHostinAudioFrameCallback audioFrameCallback;
    private final Map<String, Surface> remoteVideos = new HashMap<>();
    private final Map<String, Integer> remoteStreamTypes = new HashMap<>();

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    public void setAudioFrameCallback(QHHostinAudioFrameCallback callback) {
        audioFrameCallback = callback;
    }

    public int setupRemoteVideo(Surface surface, int renderMode, String uid, String sn) {
        remoteVideos.put(sn + "/" + uid, surface);
        return 0;
    }

    public int setRemoteVideoStreamType(String uid, int streamType) {
        remoteStreamTypes.put(uid, streamType);
        return 0;
    }

    public int removeRemoteVideo(String sn, String uid) {
        return remoteVideos.remove(sn + "/" + uid) == null ? -1 : 0;
    }
}
