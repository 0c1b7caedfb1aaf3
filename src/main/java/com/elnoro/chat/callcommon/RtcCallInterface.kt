/*
 * Declares the RTC call engine: joining and leaving a channel, attaching local and remote views,
 * and switching camera, mic and speaker, with call state exposed as a Boolean shared flow and an
 * RtcStates value.
 */
package com.elnoro.chat.callcommon

import android.view.View
import com.elnoro.chat.core.link.VideoConfig
import com.elnoro.chat.roomlive.video.RtcStates
import kotlinx.coroutines.flow.MutableSharedFlow

interface RtcCallInterface {

    fun getStateFlow(): MutableSharedFlow<Boolean>

    fun getRtcStates(): RtcStates

    fun onDestroy()

    fun muteLocalVideoStream(enabled: Boolean)

    fun setSpeakerphoneEnabled(enabled: Boolean)

    fun setLocalAudioMuted(enabled: Boolean)

    fun switchCamera()

    fun setRemoteView(remoteSurfaceView: View, remoteUid: String)

    fun setLocalView(localSurfaceView: View)

    /**
     * Declared to throw RtcException, so callers of joinChannel must handle a failed join.
     */
    @Throws(RtcException::class)
    suspend fun joinChannel(
        token: String,
        channelId: String,
        userPin: String
    )

    fun leaveChannel()

    fun setupLocalPreview(localSurfaceView: View)

    /**
     * 配置视频参数
     *
     * @param videoConfig
     */
    fun setVideoConfig(videoConfig: VideoConfig)

    /**
     * 开关麦克风和摄像头
     *
     * @param audioOpenState
     * @param videoOpenState
     */
    fun setMicAndCameraEnabled(audioOpenState: Boolean = false, videoOpenState: Boolean = false)

}
