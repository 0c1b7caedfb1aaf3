/*
 * Records every callback of the real-time engine's IAgoraEventHandler interface as a debug log
 * line and takes no other action. Each override builds one message from the callback's name and
 * its arguments in declaration order. It writes that message with Log.d under the shared tag
 * "RtcEvent", so one logcat filter on that tag shows the whole event stream. The class keeps no
 * fields, so calls in any order, repeated calls and calls after a channel is left are each logged
 * on their own, with nothing to reset. Nothing is returned to the engine and no event changes any
 * state, so attaching this handler only adds log output.
 */
package com.elnoro.chat.roomlive.video

import android.graphics.Rect
import android.util.Log

import io.agora.rtc2.IAgoraEventHandler
import io.agora.rtc2.IRtcEngineEventHandler.AgoraFacePositionInfo
import io.agora.rtc2.IRtcEngineEventHandler.AudioVolumeInfo
import io.agora.rtc2.IRtcEngineEventHandler.DownlinkNetworkInfo
import io.agora.rtc2.IRtcEngineEventHandler.ENCRYPTION_ERROR_TYPE
import io.agora.rtc2.IRtcEngineEventHandler.LastmileProbeResult
import io.agora.rtc2.IRtcEngineEventHandler.LocalAudioStats
import io.agora.rtc2.IRtcEngineEventHandler.LocalVideoStats
import io.agora.rtc2.IRtcEngineEventHandler.PERMISSION
import io.agora.rtc2.IRtcEngineEventHandler.RTMP_STREAM_PUBLISH_ERROR
import io.agora.rtc2.IRtcEngineEventHandler.RTMP_STREAM_PUBLISH_STATE
import io.agora.rtc2.IRtcEngineEventHandler.RemoteAudioStats
import io.agora.rtc2.IRtcEngineEventHandler.RemoteVideoStats
import io.agora.rtc2.IRtcEngineEventHandler.RtcStats
import io.agora.rtc2.IRtcEngineEventHandler.STREAM_PUBLISH_STATE
import io.agora.rtc2.IRtcEngineEventHandler.STREAM_SUBSCRIBE_STATE
import io.agora.rtc2.IRtcEngineEventHandler.UplinkNetworkInfo
import io.agora.rtc2.UserInfo

/**
 * Takes no constructor arguments and holds no state, so one instance can be registered wherever an
 * IAgoraEventHandler is needed. Every method below follows the same one-call pattern, and a new
 * override should keep the "RtcEvent" tag so its lines stay in the same filtered stream.
 */
class LogRtcEventHandler: IAgoraEventHandler {

    override fun onApiCallExecuted(p0: Int, p1: String?, p2: String?) {
        // String templates render a null p1 or p2 as the text "null", so nullable arguments never
        // throw here. p0 is an Int and always prints as a number.
        Log.d("RtcEvent", "onApiCallExecuted() called with: p0 = $p0, p1 = $p1, p2 = $p2")
    }

    override fun onAudioEffectFinished(p0: Int) {
        Log.d("RtcEvent", "onAudioEffectFinished() called with: p0 = $p0")
    }

    override fun onAudioMixingFinished() {
        Log.d("RtcEvent", "onAudioMixingFinished() called")
    }

    override fun onAudioMixingStateChanged(p0: Int, p1: Int) {
        Log.d("RtcEvent", "onAudioMixingStateChanged() called with: p0 = $p0, p1 = $p1")
    }

    /**
     * p1 and p2 are both STREAM_PUBLISH_STATE and appear in that order in the message, each
     * printed through its own toString. A null state shows as "null" rather than being skipped.
     */
    override fun onAudioPublishStateChanged(
        p0: String?,
        p1: STREAM_PUBLISH_STATE?,
        p2: STREAM_PUBLISH_STATE?,
        p3: Int
    ) {
        Log.d(
            "RtcEvent",
            "onAudioPublishStateChanged() called with: p0 = $p0, p1 = $p1, p2 = $p2, p3 = $p3"
        )
    }

    override fun onAudioRouteChanged(p0: Int) {
        Log.d("RtcEvent", "onAudioRouteChanged() called with: p0 = $p0")
    }

    /**
     * Five arguments are logged in declaration order, with the two STREAM_SUBSCRIBE_STATE values
     * at p2 and p3 between the Int values p1 and p4, so reading the line by position matches the
     * parameter list.
     */
    override fun onAudioSubscribeStateChanged(
        p0: String?,
        p1: Int,
        p2: STREAM_SUBSCRIBE_STATE?,
        p3: STREAM_SUBSCRIBE_STATE?,
        p4: Int
    ) {
        Log.d(
            "RtcEvent",
            "onAudioSubscribeStateChanged() called with: p0 = $p0, p1 = $p1, p2 = $p2, p3 = $p3, p4 = $p4"
        )
    }

    /**
     * Interpolating the Array p0 uses the array's default toString, so the message shows the array
     * object's type and identity hash, not the AudioVolumeInfo entries or their count. A null
     * array prints as "null".
     */
    override fun onAudioVolumeIndication(p0: Array<out AudioVolumeInfo>?, p1: Int) {
        Log.d("RtcEvent", "onAudioVolumeIndication() called with: p0 = $p0, p1 = $p1")
    }

    /**
     * The Rect is printed through its toString, and a null area prints as "null".
     */
    override fun onCameraExposureAreaChanged(p0: Rect?) {
        Log.d("RtcEvent", "onCameraExposureAreaChanged() called with: p0 = $p0")
    }

    override fun onCameraFocusAreaChanged(p0: Rect?) {
        Log.d("RtcEvent", "onCameraFocusAreaChanged() called with: p0 = $p0")
    }

    override fun onCameraReady() {
        Log.d("RtcEvent", "onCameraReady() called")
    }

    override fun onChannelMediaRelayEvent(p0: Int) {
        Log.d("RtcEvent", "onChannelMediaRelayEvent() called with: p0 = $p0")
    }

    override fun onChannelMediaRelayStateChanged(p0: Int, p1: Int) {
        Log.d("RtcEvent", "onChannelMediaRelayStateChanged() called with: p0 = $p0, p1 = $p1")
    }

    override fun onClientRoleChanged(p0: Int, p1: Int) {
        Log.d("RtcEvent", "onClientRoleChanged() called with: p0 = $p0, p1 = $p1")
    }

    override fun onConnectionBanned() {
        Log.d("RtcEvent", "onConnectionBanned() called")
    }

    override fun onConnectionInterrupted() {
        Log.d("RtcEvent", "onConnectionInterrupted() called")
    }

    override fun onConnectionLost() {
        Log.d("RtcEvent", "onConnectionLost() called")
    }

    override fun onConnectionStateChanged(p0: Int, p1: Int) {
        Log.d("RtcEvent", "onConnectionStateChanged() called with: p0 = $p0, p1 = $p1")
    }

    override fun onDownlinkNetworkInfoUpdated(p0: DownlinkNetworkInfo?) {
        Log.d("RtcEvent", "onDownlinkNetworkInfoUpdated() called with: p0 = $p0")
    }

    override fun onEncryptionError(p0: ENCRYPTION_ERROR_TYPE?) {
        Log.d("RtcEvent", "onEncryptionError() called with: p0 = $p0")
    }

    /**
     * The error code p0 is written at debug priority like every other event, and this handler
     * starts no retry, rethrow or recovery.
     */
    override fun onError(p0: Int) {
        Log.d("RtcEvent", "onError() called with: p0 = $p0")
    }

    /**
     * As with the volume callback, the AgoraFacePositionInfo array p2 is printed by its default
     * toString, so individual face entries do not appear. p0 and p1 print as plain Ints.
     */
    override fun onFacePositionChanged(
        p0: Int,
        p1: Int,
        p2: Array<out AgoraFacePositionInfo>?
    ) {
        Log.d("RtcEvent", "onFacePositionChanged() called with: p0 = $p0, p1 = $p1, p2 = $p2")
    }

    override fun onFirstLocalAudioFramePublished(p0: Int) {
        Log.d("RtcEvent", "onFirstLocalAudioFramePublished() called with: p0 = $p0")
    }

    override fun onFirstLocalVideoFrame(p0: Int, p1: Int, p2: Int) {
        Log.d("RtcEvent", "onFirstLocalVideoFrame() called with: p0 = $p0, p1 = $p1, p2 = $p2")
    }

    override fun onFirstLocalVideoFramePublished(p0: Int) {
        Log.d("RtcEvent", "onFirstLocalVideoFramePublished() called with: p0 = $p0")
    }

    override fun onIntraRequestReceived() {
        Log.d("RtcEvent", "onIntraRequestReceived() called")
    }

    override fun onLastmileProbeResult(p0: LastmileProbeResult?) {
        Log.d("RtcEvent", "onLastmileProbeResult() called with: p0 = $p0")
    }

    override fun onLastmileQuality(p0: Int) {
        Log.d("RtcEvent", "onLastmileQuality() called with: p0 = $p0")
    }

    /**
     * RtcStats appears only through its toString. onRtcStats below logs the same type, so both
     * lines share one format.
     */
    override fun onLeaveChannel(p0: RtcStats?) {
        Log.d("RtcEvent", "onLeaveChannel() called with: p0 = $p0")
    }

    override fun onLocalAudioStats(p0: LocalAudioStats?) {
        Log.d("RtcEvent", "onLocalAudioStats() called with: p0 = $p0")
    }

    override fun onLocalPublishFallbackToAudioOnly(p0: Boolean) {
        Log.d("RtcEvent", "onLocalPublishFallbackToAudioOnly() called with: p0 = $p0")
    }

    override fun onLocalUserRegistered(p0: Int, p1: String?) {
        Log.d("RtcEvent", "onLocalUserRegistered() called with: p0 = $p0, p1 = $p1")
    }

    override fun onLocalVideoStat(p0: Int, p1: Int) {
        Log.d("RtcEvent", "onLocalVideoStat() called with: p0 = $p0, p1 = $p1")
    }

    override fun onLocalVideoStats(p0: LocalVideoStats?) {
        Log.d("RtcEvent", "onLocalVideoStats() called with: p0 = $p0")
    }

    override fun onMediaEngineLoadSuccess() {
        Log.d("RtcEvent", "onMediaEngineLoadSuccess() called")
    }

    override fun onMediaEngineStartCallSuccess() {
        Log.d("RtcEvent", "onMediaEngineStartCallSuccess() called")
    }

    override fun onNetworkTypeChanged(p0: Int) {
        Log.d("RtcEvent", "onNetworkTypeChanged() called with: p0 = $p0")
    }

    override fun onPermissionError(p0: PERMISSION?) {
        Log.d("RtcEvent", "onPermissionError() called with: p0 = $p0")
    }

    override fun onRefreshRecordingServiceStatus(p0: Int) {
        Log.d("RtcEvent", "onRefreshRecordingServiceStatus() called with: p0 = $p0")
    }

    override fun onRemoteAudioStats(p0: RemoteAudioStats?) {
        Log.d("RtcEvent", "onRemoteAudioStats() called with: p0 = $p0")
    }

    override fun onRemoteVideoStats(p0: RemoteVideoStats?) {
        Log.d("RtcEvent", "onRemoteVideoStats() called with: p0 = $p0")
    }

    /**
     * Only the fact of the request is logged. No token is fetched or passed back to the engine
     * here.
     */
    override fun onRequestToken() {
        Log.d("RtcEvent", "onRequestToken() called")
    }

    override fun onRtcStats(p0: RtcStats?) {
        Log.d("RtcEvent", "onRtcStats() called with: p0 = $p0")
    }

    /**
     * Three arguments are logged: the String p0 and the two RTMP types p1 and p2, each printed
     * through toString or as "null" when absent.
     */
    override fun onRtmpStreamingStateChanged(
        p0: String?,
        p1: RTMP_STREAM_PUBLISH_STATE?,
        p2: RTMP_STREAM_PUBLISH_ERROR?
    ) {
        Log.d(
            "RtcEvent",
            "onRtmpStreamingStateChanged() called with: p0 = $p0, p1 = $p1, p2 = $p2"
        )
    }

    override fun onStreamPublished(p0: String?, p1: Int) {
        Log.d("RtcEvent", "onStreamPublished() called with: p0 = $p0, p1 = $p1")
    }

    override fun onStreamUnpublished(p0: String?) {
        Log.d("RtcEvent", "onStreamUnpublished() called with: p0 = $p0")
    }

    /**
     * Like onRequestToken, this only logs. The value in p0 is printed as given and no renewal is
     * started.
     */
    override fun onTokenPrivilegeWillExpire(p0: String?) {
        Log.d("RtcEvent", "onTokenPrivilegeWillExpire() called with: p0 = $p0")
    }

    override fun onTranscodingUpdated() {
        Log.d("RtcEvent", "onTranscodingUpdated() called")
    }

    override fun onUplinkNetworkInfoUpdated(p0: UplinkNetworkInfo?) {
        Log.d("RtcEvent", "onUplinkNetworkInfoUpdated() called with: p0 = $p0")
    }

    override fun onUserInfoUpdated(p0: Int, p1: UserInfo?) {
        Log.d("RtcEvent", "onUserInfoUpdated() called with: p0 = $p0, p1 = $p1")
    }

    override fun onVideoPublishStateChanged(
        p0: String?,
        p1: STREAM_PUBLISH_STATE?,
        p2: STREAM_PUBLISH_STATE?,
        p3: Int
    ) {
        Log.d(
            "RtcEvent",
            "onVideoPublishStateChanged() called with: p0 = $p0, p1 = $p1, p2 = $p2, p3 = $p3"
        )
    }

    override fun onVideoStopped() {
        Log.d("RtcEvent", "onVideoStopped() called")
    }

    override fun onVideoSubscribeStateChanged(
        p0: String?,
        p1: Int,
        p2: STREAM_SUBSCRIBE_STATE?,
        p3: STREAM_SUBSCRIBE_STATE?,
        p4: Int
    ) {
        Log.d(
            "RtcEvent",
            "onVideoSubscribeStateChanged() called with: p0 = $p0, p1 = $p1, p2 = $p2, p3 = $p3, p4 = $p4"
        )
    }

    /**
     * Warnings use the same Log.d priority as errors, so logcat priority alone does not separate
     * onWarning lines from onError lines; only the method name in the message does.
     */
    override fun onWarning(p0: Int) {
        Log.d("RtcEvent", "onWarning() called with: p0 = $p0")
    }

    companion object
}
