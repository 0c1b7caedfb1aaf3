// Stand-in for the Agora RTC SDK's full event-handler interface: the callbacks the app's logging
// handler implements. The stand-in engine calls handlers through IRtcEngineEventHandler.
package io.agora.rtc2;

import android.graphics.Rect;

import io.agora.rtc2.IRtcEngineEventHandler.AgoraFacePositionInfo;
import io.agora.rtc2.IRtcEngineEventHandler.AudioVolumeInfo;
import io.agora.rtc2.IRtcEngineEventHandler.DownlinkNetworkInfo;
import io.agora.rtc2.IRtcEngineEventHandler.ENCRYPTION_ERROR_TYPE;
import io.agora.rtc2.IRtcEngineEventHandler.LastmileProbeResult;
import io.agora.rtc2.IRtcEngineEventHandler.LocalAudioStats;
import io.agora.rtc2.IRtcEngineEventHandler.LocalVideoStats;
import io.agora.rtc2.IRtcEngineEventHandler.PERMISSION;
import io.agora.rtc2.IRtcEngineEventHandler.RTMP_STREAM_PUBLISH_ERROR;
import io.agora.rtc2.IRtcEngineEventHandler.RTMP_STREAM_PUBLISH_STATE;
import io.agora.rtc2.IRtcEngineEventHandler.RemoteAudioStats;
import io.agora.rtc2.IRtcEngineEventHandler.RemoteVideoStats;
import io.agora.rtc2.IRtcEngineEventHandler.RtcStats;
import io.agora.rtc2.IRtcEngineEventHandler.STREAM_PUBLISH_STATE;
import io.agora.rtc2.IRtcEngineEventHandler.STREAM_SUBSCRIBE_STATE;
import io.agora.rtc2.IRtcEngineEventHandler.UplinkNetworkInfo;

public interface IAgoraEventHandler {
    void onApiCallExecuted(int error, String api, String result);
    void onAudioEffectFinished(int soundId);
    void onAudioMixingFinished();
    void onAudioMixingStateChanged(int state, int reason);
    void onAudioPublishStateChanged(String channel, STREAM_PUBLISH_STATE oldState, STREAM_PUBLISH_STATE newState, int elapsed);
    void onAudioRouteChanged(int routing);
    void onAudioSubscribeStateChanged(String channel, int uid, STREAM_SUBSCRIBE_STATE oldState, STREAM_SUBSCRIBE_STATE newState, int elapsed);
    void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume);
    void onCameraExposureAreaChanged(Rect rect);
    void onCameraFocusAreaChanged(Rect rect);
    void onCameraReady();
    void onChannelMediaRelayEvent(int code);
    void onChannelMediaRelayStateChanged(int state, int code);
    void onClientRoleChanged(int oldRole, int newRole);
    void onConnectionBanned();
    void onConnectionInterrupted();
    void onConnectionLost();
    void onConnectionStateChanged(int state, int reason);
    void onDownlinkNetworkInfoUpdated(DownlinkNetworkInfo info);
    void onEncryptionError(ENCRYPTION_ERROR_TYPE errorType);
    void onError(int err);
    void onFacePositionChanged(int imageWidth, int imageHeight, AgoraFacePositionInfo[] faces);
    void onFirstLocalAudioFramePublished(int elapsed);
    void onFirstLocalVideoFrame(int width, int height, int elapsed);
    void onFirstLocalVideoFramePublished(int elapsed);
    void onIntraRequestReceived();
    void onLastmileProbeResult(LastmileProbeResult result);
    void onLastmileQuality(int quality);
    void onLeaveChannel(RtcStats stats);
    void onLocalAudioStats(LocalAudioStats stats);
    void onLocalPublishFallbackToAudioOnly(boolean isFallbackOrRecover);
    void onLocalUserRegistered(int uid, String userAccount);
    void onLocalVideoStat(int sentBitrate, int sentFrameRate);
    void onLocalVideoStats(LocalVideoStats stats);
    void onMediaEngineLoadSuccess();
    void onMediaEngineStartCallSuccess();
    void onNetworkTypeChanged(int type);
    void onPermissionError(PERMISSION permission);
    void onRefreshRecordingServiceStatus(int status);
    void onRemoteAudioStats(RemoteAudioStats stats);
    void onRemoteVideoStats(RemoteVideoStats stats);
    void onRequestToken();
    void onRtcStats(RtcStats stats);
    void onRtmpStreamingStateChanged(String url, RTMP_STREAM_PUBLISH_STATE state, RTMP_STREAM_PUBLISH_ERROR errCode);
    void onStreamPublished(String url, int error);
    void onStreamUnpublished(String url);
    void onTokenPrivilegeWillExpire(String token);
    void onTranscodingUpdated();
    void onUplinkNetworkInfoUpdated(UplinkNetworkInfo info);
    void onUserInfoUpdated(int uid, UserInfo userInfo);
    void onVideoPublishStateChanged(String channel, STREAM_PUBLISH_STATE oldState, STREAM_PUBLISH_STATE newState, int elapsed);
    void onVideoStopped();
    void onVideoSubscribeStateChanged(String channel, int uid, STREAM_SUBSCRIBE_STATE oldState, STREAM_SUBSCRIBE_STATE newState, int elapsed);
    void onWarning(int warn);
}
