// Stand-in for the Agora RTC SDK's engine event handler: the callbacks the app overrides (empty
// by default) and the types they carry. The stand-in RtcEngine calls them on its event thread.
package io.agora.rtc2;

/**
 * The SDK class also has callbacks missing here, such as onError and onFirstRemoteVideoFrame.
 */
public abstract class IRtcEngineEventHandler {

    public void onWarning(int warn) {}

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {}

    public void onLeaveChannel(RtcStats stats) {}

    public void onUserJoined(int uid, int elapsed) {}

    public void onUserOffline(int uid, int reason) {}

    public void onConnectionStateChanged(int state, int reason) {}

    public void onTokenPrivilegeWillExpire(String token) {}

    public void onAudioRouteChanged(int routing) {}

    public void onAudioMixingStateChanged(int state, int reason) {}

    public void onLocalVideoStats(LocalVideoStats stats) {}

    public void onRemoteVideoStats(RemoteVideoStats stats) {}

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {}

    public void onRemoteAudioStateChanged(int uid, REMOTE_AUDIO_STATE state, REMOTE_AUDIO_STATE_REASON reason, int elapsed) {}

    public void onRtmpStreamingStateChanged(String url, RTMP_STREAM_PUBLISH_STATE state, RTMP_STREAM_PUBLISH_ERROR errCode) {}

    /**
     * Holds only totalDuration; the SDK's RtcStats also carries byte counts, user count and CPU
     * usage.
     */
    public static class RtcStats {
        public int totalDuration;
    }

    public static class LocalVideoStats {
        public int sentBitrate;
        public int sentFrameRate;
        public int encoderOutputFrameRate;
        public int rendererOutputFrameRate;
        public int targetBitrate;
        public int targetFrameRate;
        public int encodedBitrate;
        public int encodedFrameWidth;
        public int encodedFrameHeight;
        public int encodedFrameCount;
        public int codecType;
    }

    /**
     * Empty here, while the SDK's RemoteVideoStats has uid, frame size and bitrate fields.
     */
    public static class RemoteVideoStats {}

    public static class LocalAudioStats {}

    public static class RemoteAudioStats {}

    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }

    public static class AgoraFacePositionInfo {}

    public static class LastmileProbeResult {}

    public static class UplinkNetworkInfo {}

    public static class DownlinkNetworkInfo {}

    public enum REMOTE_AUDIO_STATE { REMOTE_AUDIO_STATE_STOPPED, REMOTE_AUDIO_STATE_DECODING }

    public enum REMOTE_AUDIO_STATE_REASON { REMOTE_AUDIO_REASON_REMOTE_MUTED, REMOTE_AUDIO_REASON_REMOTE_UNMUTED }

    public enum STREAM_PUBLISH_STATE {}

    public enum STREAM_SUBSCRIBE_STATE {}

    public enum ENCRYPTION_ERROR_TYPE {}

    public enum PERMISSION {}

    public enum RTMP_STREAM_PUBLISH_STATE {
        RTMP_STREAM_PUBLISH_STATE_IDLE(0), RTMP_STREAM_PUBLISH_STATE_RUNNING(2);

        private final int value;

        RTMP_STREAM_PUBLISH_STATE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum RTMP_STREAM_PUBLISH_ERROR {
        RTMP_STREAM_PUBLISH_ERROR_OK(0);

        private final int value;

        RTMP_STREAM_PUBLISH_ERROR(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
