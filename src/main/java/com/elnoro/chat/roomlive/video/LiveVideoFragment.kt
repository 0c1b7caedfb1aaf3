/*
 * Hosts one broadcaster's video on an RtcEngine and switches it between direct CDN streaming and
 * an RTC link channel with a remote member. Calls through LiveVideoInterface either act on the
 * engine at once or post LiveScene and RtcEvent values to the view model. Collectors started in
 * onViewCreated then rebuild the views and join or leave channels while the fragment is resumed.
 * The flags rtcStreaming and cdnStreaming are set by these calls and by the CDN event handler, and
 * they decide which stats getters return data and how onDestroy stops the engine. Camera frames
 * pass through a video observer that processes each texture on a helper thread before the engine
 * uses it, and onDestroy tears down the render kit after releasing the engine.
 */
package com.elnoro.chat.roomlive.video

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.engine.logfile.LogManagerLite
import com.faceunity.core.avatar.control.AvatarController
import com.faceunity.core.avatar.model.Scene
import com.faceunity.core.bundle.BundleManager
import com.faceunity.core.controller.BaseSingleController
import com.faceunity.core.controller.action.ActionRecognitionController
import com.faceunity.core.controller.animationFilter.AnimationFilterController
import com.faceunity.core.controller.antialiasing.AntialiasingController
import com.faceunity.core.controller.hairBeauty.HairBeautyController
import com.faceunity.core.controller.littleMakeup.LightMakeupController
import com.faceunity.core.controller.musicFilter.MusicFilterController
import com.faceunity.core.controller.prop.BasePropController
import com.faceunity.core.enumeration.CameraFacingEnum
import com.faceunity.core.faceunity.FURenderKit
import com.faceunity.core.faceunity.FUSceneKit
import com.faceunity.core.model.action.ActionRecognition
import com.faceunity.core.model.animationFilter.AnimationFilter
import com.faceunity.core.model.antialiasing.Antialiasing
import com.faceunity.core.model.bgSegGreen.BgSegGreen
import com.faceunity.core.model.hairBeauty.HairBeautyNormal
import com.faceunity.core.model.littleMakeup.LightMakeup
import com.faceunity.core.model.musicFilter.MusicFilter
import com.faceunity.core.model.prop.Prop
import com.faceunity.core.model.prop.PropContainer
import com.faceunity.core.support.FURenderBridge
import com.faceunity.core.support.SDKController
import com.faceunity.core.utils.FULogger
import com.faceunity.nama.FURenderer
import com.faceunity.wrapper.faceunity
import com.bralefen.LivingLog
import com.bralefen.thread.ThreadUtils
import com.elnoro.baselibrary.utils.logInfo
import com.elnoro.chat.roomlive.ConfigProvider
import com.elnoro.chat.roomlive.LinkInfo
import com.elnoro.chat.roomlive.LiveStateCollect
import com.elnoro.chat.roomlive.LiveVideoCallback
import com.elnoro.chat.roomlive.LiveVideoInterface
import com.elnoro.chat.roomlive.databinding.RlLinkLayoutBinding
import com.netease.yunxin.nertc.demo.basic.StatusBarConfig

import io.agora.base.TextureBufferHelper
import io.agora.base.VideoFrame
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.DirectCdnStreamingError
import io.agora.rtc2.DirectCdnStreamingMediaOptions
import io.agora.rtc2.DirectCdnStreamingState
import io.agora.rtc2.DirectCdnStreamingStats
import io.agora.rtc2.IDirectCdnStreamingEventHandler
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.LeaveChannelOptions
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.IVideoFrameObserver
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtc2.video.VideoEncoderConfiguration

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

class LiveVideoFragment : Fragment(), LiveVideoInterface, LiveStateCollect {
    companion object {
        /**
         * Launch arguments, which args reads back from the "key_args" entry.
         */
        @Parcelize
        data class LiveVideoArgs(val appId: String) : Parcelable
    }

    /**
     * Engine used by every call here. Most methods do nothing or return -1 while it is null, but
     * applyPreviewToRoot requires it to be set.
     */
    var rtcEngine: RtcEngine? = null

    /**
     * Becomes true as soon as startLink begins switching to the link channel, and becomes false
     * when the CDN handler reports RUNNING. getRtcStates and onDestroy read it, and the STOPPED
     * branch resumes the link switch only while it is true.
     */
    private var rtcStreaming = false
    /**
     * Set true only by a RUNNING CDN state and cleared only by startLink. While it is true,
     * setChannelName is ignored and getCdnStates returns data.
     */
    private var cdnStreaming = false
    private var retryCount = 0


    private val viewModel: LiveVideoViewModel by viewModels()
    /**
     * Throws if the fragment was created without a LiveVideoArgs stored under "key_args".
     */
    val args by lazy {
        requireArguments().getParcelable<LiveVideoArgs>("key_args")!!
    }
    var renderControl = FuRenderControl()
    /**
     * Finds the nearest ancestor fragment that implements LiveVideoCallback and falls back to the
     * activity. The result is cached on first use, null included, so reading it before the
     * fragment is attached keeps null for good.
     */
    val callbackLazy = lazy {
        var fragment = parentFragment
        while (fragment != null && fragment !is LiveVideoCallback) {
            fragment = fragment.parentFragment
        }
        fragment as? LiveVideoCallback ?: activity as? LiveVideoCallback
    }

    /**
     * Mirrors the last setMicMuted flag. joinChannel reads it to decide whether to set a CDN video
     * configuration and publish the camera track.
     */
    var previewEnabled = true
    private var lastFrameTime = 0L
    var lastTextureId = -1
    var skipFrameCount = 0
    /**
     * Holds the suspended startLink coroutine until the CDN handler sees STOPPED. It is cleared
     * after one resume, so a later STOPPED finds nothing to resume.
     */
    private var cdnResumeContinuation: Continuation<Unit>? = null
    /**
     * Number of processed capture frames still to be held back from the engine. startLink and a
     * switch back to CDN set it to 5.
     */
    private var frameSkipCount = 0
    /**
     * Inflated with rootLayout as the parent for layout params but not attached to it. Touching it
     * before onCreateView sets rootLayout throws.
     */
    private val linkLayoutLazy = lazy {
        RlLinkLayoutBinding.inflate(layoutInflater, rootLayout, false)
    }
    private val linkLayoutBinding: RlLinkLayoutBinding get() = linkLayoutLazy.value
    /**
     * One SurfaceView is reused for the full-screen preview, which lets applyPreviewToRoot tell
     * from its parent whether it is already shown.
     */
    private val previewSurfaceLazy = lazy {
        SurfaceView(requireContext())
    }
    private val previewSurface: SurfaceView get() = previewSurfaceLazy.value

    /**
     * A true flag turns local video on, binds the preview surface and starts preview. A false flag
     * unbinds the local canvas and stops video and preview.
     */
    override fun setMicMuted(muted: Boolean) {
        rtcEngine?.apply {
            previewEnabled = muted
            enableLocalVideo(muted)
            if (muted) {
                setupLocalVideo(VideoCanvas(previewSurface, 1, 0))
                enableVideo()
                startPreview()
            } else {
                setupLocalVideo(null)
                disableVideo()
                stopPreview()
            }
        }
    }

    override fun initAudioProfile() {
        LivingLog.d("LiveVideo", "initSetAudioProfile --- ")
        rtcEngine?.apply {
            setChannelProfile(1)
            setClientRole(1)
            setAudioProfile(5, 3)
        }
    }

    override fun setRemoteRenderer(soundId: Int, filePath: String): Int {
        LivingLog.d("LiveVideo", "initSetAudioEffectProfile --- ")
        // Returns the engine's preload result, or -1 when no engine exists.
        return rtcEngine?.preloadEffect(soundId, filePath) ?: -1
    }

    override fun setLinkState(muted: Boolean, uid: String) {
        // A uid that is not a whole number, such as "abc", is ignored; "12345" becomes remote uid
        // 12345.
        val remoteUid = uid.toIntOrNull() ?: return
        rtcEngine?.muteRemoteAudioStream(remoteUid, muted)
    }

    override fun setCdnRole(role: Int) {
        LivingLog.d(
            "LiveVideo", "setVoiceBeautifierPresent --- present:" + role + ", isBeautify:" + (role == android.R.attr.transcriptMode
                    || role == 16974592 || role == 16975360) +
                    ", isEffect:" + (role == 33620224 || role == 33620736 || role == 33621760)
        )
        // At most one preset stays active. Zero clears both; the three listed roles go to the
        // voice beautifier after the effect preset is cleared; any other value goes to the effect
        // preset after the beautifier is cleared.
        if (role == 0) {
            rtcEngine?.setVoiceBeautifierPreset(0)
            rtcEngine?.setAudioEffectPreset(0)
        } else if (role == android.R.attr.transcriptMode || role == 16974592 || role == 16975360) {
            rtcEngine?.setAudioEffectPreset(0)
            rtcEngine?.setVoiceBeautifierPreset(role)
        } else {
            rtcEngine?.setVoiceBeautifierPreset(0)
            rtcEngine?.setAudioEffectPreset(role)
        }
    }

    override fun setLocalVideoEnabled(enable: Boolean) {
        // Only stores the mirror mode. It takes effect when buildEncoderConfig or the link layout
        // next reads currentMirrorMode.
        viewModel.mirrorModeData.value = if (enable) {
            VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED
        } else {
            VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_DISABLED
        }
    }

    override fun setBeautyEffect(
        soundId: Int, filePath: String?, loopCount: Int,
        pitch: Double, pan: Double, gain: Double, publish: Boolean,
    ): Int {
        LivingLog.d("LiveVideo", "setVoiceEffectPresent --- soundId:$soundId")
        // Returns the engine's playEffect result, or -1 when no engine exists.
        return rtcEngine?.playEffect(soundId, filePath, loopCount, pitch, pan, gain, publish) ?: -1
    }

    override fun setPublishUrl(url: String) {
        // Recovery applies only while cdnStreaming is still true but the last recorded CDN state
        // is STOPPED or FAILED. In that case the stream is stopped, the preview is rebuilt without
        // registering the frame observer, and streaming restarts to url.
        val cdnFailed = cdnStreaming && (cdnStates.state == DirectCdnStreamingState.STOPPED.value
                || cdnStates.state == DirectCdnStreamingState.FAILED.value)
        LogManagerLite.getInstance().f("LiveVideo", "tryRecovery cdnFailed:$cdnFailed, url:$url")
        if (cdnFailed) {
            rtcEngine?.stopDirectCdnStreaming()
            applyPreviewToRoot(false)
            joinChannel(url)
        }
    }

    override fun release() {
        // Toggles the stored facing, so front becomes back and anything else becomes front. The
        // new facing is handed to the renderer and the engine camera is switched, keeping both on
        // the same side.
        val control = renderControl
        val facing = if (control.cameraFacing == CameraFacingEnum.CAMERA_FRONT) {
            CameraFacingEnum.CAMERA_BACK
        } else {
            CameraFacingEnum.CAMERA_FRONT
        }
        control.cameraFacing = facing
        control.renderer.c(facing)
        rtcEngine?.switchCamera()
    }

    override fun setSpeakerOn(enable: Boolean) {
        //0：操作成功；<0：操作失败
        val result = rtcEngine?.enableInEarMonitoring(enable)
        LivingLog.d("LiveVideo", "setenEnableEar --- enable:$enable, result: ${result == 0}")
    }

    override fun setChannelName(channelName: String) {
        // Ignored while CDN is streaming. Otherwise the current link is dropped, and the
        // liveScenes collector leaves the RTC channel, removes the old link's publishUrl and
        // streams to channelName.
        if (cdnStreaming) return
        val oldChannel = viewModel.linkInfo
        viewModel.apply {
            linkInfo = null
            liveScenes.tryEmit(LiveScene.CdnLive(oldChannel, channelName))
        }
    }

    override fun setVideoEnabled(enabled: Boolean) {
        // Passes the flag straight to muteRecordingSignal, so true mutes the recording signal.
        rtcEngine?.muteRecordingSignal(enabled)
    }

    override fun applyLinkRoom(linkRoomInfo: LinkRoomInfo) {
        viewModel.apply {
            val linkInfo = linkInfo
            // An update is forwarded only when it is for the channel of the link currently held.
            // The rtcEvents collector then rebuilds the link layout from it.
            if (linkInfo != null && linkInfo.channel == linkRoomInfo.channel) {
                rtcEvents.tryEmit(RtcEvent.LinkEvent(linkInfo, linkRoomInfo))
            } else {
                Log.d("VideoModel", "linkMember() falied linkInfo:$linkInfo, linkRoomInfo = $linkRoomInfo")
            }
        }
    }

    override fun startLink(linkInfo: LinkInfo) {
        Log.d("LiveVideo", "switchToLink:$linkInfo")
        // Does nothing without an engine; otherwise the body waits until the fragment is resumed.
        val engine = rtcEngine ?: return
        lifecycleScope.launchWhenResumed {
            // The coroutine suspends here and resumes from cdnHandler's STOPPED branch while
            // rtcStreaming is true, or at once when CDN is not streaming. The continuation is stored and rtcStreaming is set
            // before stopDirectCdnStreaming is called, so the STOPPED callback can already find
            // both.
            suspendCoroutine<Unit> {
                cdnResumeContinuation = it
                rtcStreaming = true
                if (cdnStreaming) {
                    engine.stopDirectCdnStreaming()
                    cdnStreaming = false
                    engine.startPreview()
                } else {
                    cdnResumeContinuation = null
                    it.resume(Unit)
                }
            }
            // Runs only after the CDN stream has stopped. The link is saved before the scene is
            // emitted so that onJoinChannelSuccess can match its channel and find the publish URL.
            viewModel.linkInfo = linkInfo
            Log.d("VideoModel", "startLink() called,linkInfo:$linkInfo")
            viewModel.liveScenes.tryEmit(LiveScene.RtcLive(linkInfo))
        }
        // Set at once, before the coroutine resumes, so the next 5 processed frames are dropped
        // from whichever stream is active.
        frameSkipCount = 5
    }

    fun buildEncoderConfig(): VideoEncoderConfiguration {
        // Prefers the ConfigProvider's configuration and falls back to 720x1280 at 15 fps. In
        // either case the current mirror mode is applied before returning.
        val videoEncoderConfig = configProviderLazy.value?.videoEncoderConfig ?: defaultCdnConfigLazy.value
        videoEncoderConfig.apply {
            withMirrorMode(viewModel.currentMirrorMode())
        }
        return videoEncoderConfig
    }

    fun applyPreviewToRoot(render: Boolean) {
        val preview = previewSurface
        // The surface and local canvas are rebuilt only when the preview is not already the root's
        // child. Rebuilding also removes the link layout if it was shown.
        val rendered = preview.parent == rootLayout
        if (!rendered) {
            rootLayout.removeAllViews()
            rootLayout.addView(preview, FrameLayout.LayoutParams(-1, -1))
        }
        // Throws if no engine is set.
        val engine = rtcEngine!!
        if (!rendered) {
            engine.setupLocalVideo(VideoCanvas(preview, 1, 0))
        }
        // Only a call with render set registers the frame observer, enables audio and routes audio
        // to the speakerphone. setPublishUrl and the CdnLive switch pass false.
        if (render) {
            engine.apply {
                enableVideo()
                registerVideoFrameObserver(videoObserver)
                enableAudio()
                setDefaultAudioRoutetoSpeakerphone(true)
            }
        }
        // Encoder settings and preview start run on every call, so each call picks up the current
        // mirror mode.
        engine.setVideoEncoderConfiguration(buildEncoderConfig())
        engine.startPreview()
    }

    override fun joinChannel(url: String): Int {
        logInfo("LiveVideo", "startCdnLive() called with: url = $url")
        // Returns -1 without an engine; otherwise returns the startDirectCdnStreaming result.
        // Progress arrives later through cdnHandler.
        val engine = rtcEngine ?: return -1
        // Camera video is configured and published only when previewEnabled is set. The microphone
        // is always published.
        if (previewEnabled) {
            engine.setDirectCdnStreamingVideoConfiguration(buildEncoderConfig())
        }
        engine.setDirectCdnStreamingAudioConfiguration(6)
        val options = DirectCdnStreamingMediaOptions()
        options.publishCameraTrack = previewEnabled
        options.publishMicrophoneTrack = true
        val result = engine.startDirectCdnStreaming(cdnHandler, url, options)
        Log.d("LiveVideo", "startCdnStreaming() called result:$result")
        return result
    }

    private val cdnHandler = object : IDirectCdnStreamingEventHandler {
        override fun onDirectCdnStreamingStateChanged(
            directCdnStreamingState: DirectCdnStreamingState?,
            directCdnStreamingError: DirectCdnStreamingError?, p2: String?,
        ) {
            // States are recorded only when both state and error are given. The time is kept in
            // whole seconds, for example 12345678 ms becomes 12345.
            if (directCdnStreamingState != null && directCdnStreamingError != null) {
                cdnStates = cdnStates.copy(
                    System.currentTimeMillis() / 1000,
                    directCdnStreamingState.value,
                    directCdnStreamingError.value, p2 ?: ""
                )
            }
            Log.d(
                "LiveVideo", "onDirectCdnStreamingStateChanged() called with:" +
                        " directCdnStreamingState = $directCdnStreamingState, " +
                        "directCdnStreamingError = $directCdnStreamingError, msg = $p2"
            )
            when (directCdnStreamingState) {
                // RUNNING marks the CDN path active and the RTC path inactive, so getRtcStates
                // returns null from here on.
                DirectCdnStreamingState.RUNNING -> {
                    cdnStreaming = true
                    rtcStreaming = false
                }
                DirectCdnStreamingState.STOPPED -> {
                    Log.d("LiveVideo", "cdn stopped,rtcStreaming:$rtcStreaming")
                    // Resumes the waiting startLink only when a link switch asked for the stop.
                    // Any other STOPPED leaves cdnStreaming true, and setPublishUrl reads that as
                    // a stream to recover.
                    if (rtcStreaming) {
                        cdnResumeContinuation?.resume(Unit)
                        cdnResumeContinuation = null
                    }
                }
                else -> {
                }
            }
        }

        override fun onDirectCdnStreamingStats(p0: DirectCdnStreamingStats?) {
            Log.d("LiveVideo", "onDirectCdnStreamingStats() called with: p0 = $p0")
            // Keeps the earlier state fields and replaces only the time and the video and audio
            // figures from the stats.
            p0?.let {
                cdnStates = cdnStates.copy(
                    System.currentTimeMillis() / 1000,
                    videoWidth = it.videoWidth,
                    videoHeight = it.videoHeight,
                    fps = it.fps,
                    videoBitrate = it.videoBitrate,
                    audioBitrate = it.audioBitrate,
                )
            }
        }
    }

    /**
     * Shared by every leave in the link and CDN switches. It sets stopMicrophoneRecording to
     * false, so leaving the channel does not ask the engine to stop microphone recording.
     */
    private val leaveChannelOptionsLazy = lazy {
        LeaveChannelOptions().apply {
            stopMicrophoneRecording = false
        }
    }

    private val videoObserver = object : IVideoFrameObserver {
        override fun onCaptureVideoFrame(videoFrame: VideoFrame?): Boolean {
            // Frames without a texture buffer are passed over by returning false.
            videoFrame ?: return false
            val textureBuffer = videoFrame.buffer as? VideoFrame.TextureBuffer
                ?: return false
            // The helper is made once, on the first texture frame's EGL context, and is reused
            // until onDestroy disposes it.
            if (textureHelper == null) {
                textureHelper = TextureBufferHelper.create(
                    "FuRenderThread",
                    textureBuffer.eglBaseContext
                )
            }
            val helper: TextureBufferHelper = textureHelper ?: run {
                Log.e("LiveVideo", "Failed to create texture buffer helper!")
                return false
            }
            // TextureWrapTask runs through the helper. A null result leaves the frame unchanged
            // and returns false.
            val buffer = helper.invoke(TextureWrapTask(helper, this@LiveVideoFragment, textureBuffer, videoFrame)) ?: return false
            // The processed buffer replaces the original but keeps its rotation and timestamp.
            videoFrame.replaceBuffer(buffer, videoFrame.rotation, videoFrame.timestampNs)
            // Frames are still processed while they are being skipped. With the count at 5, frames
            // one to five return false and the sixth returns true.
            if (frameSkipCount > 0) {
                frameSkipCount--
                return false
            }
            return true
        }

        override fun onScreenCaptureVideoFrame(p0: VideoFrame?) = false

        override fun onMediaPlayerVideoFrame(p0: VideoFrame?, p1: Int) = false

        override fun getVideoFrameProcessMode() = 1

        override fun getVideoFormatPreference() = 1

        override fun getRotationApplied() = 0

        override fun getMirrorApplied(p0: Int) = false

        override fun onRenderVideoFrame(p0: String?, p1: Int, p2: VideoFrame?) = false
    }

    val eventHandler = object : IRtcEngineEventHandler() {
        override fun onWarning(warn: Int) {
            Log.d("LiveVideo", "onWarning() called with: warn = $warn")
            Log.w("LiveVideo", String.format("onWarning code %d message %s", warn, RtcEngine.getErrorDescription(warn)))
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            super.onUserJoined(uid, elapsed)
            Log.d("LiveVideo", "onUserJoined() called with: uid = $uid, elapsed = $elapsed")
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            logInfo("LiveVideo", "onUserOffline() called with: uid = $uid, reason = $reason")
        }

        override fun onLeaveChannel(stats: RtcStats) {
            super.onLeaveChannel(stats)
            Log.d("LiveVideo", "onLeaveChannel() called with: stats = $stats")
        }

        override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            val rtcEngine = rtcEngine
            // The publish URL is added only when the joined channel matches the link held in the
            // view model, as after joinRtc for that link.
            val url = if (viewModel.linkInfo?.channel == channel) viewModel.linkInfo?.publishUrl else null
            Log.d(
                "LiveVideo", "onJoinChannelSuccess() called with: channel = $channel," +
                        " uid = $uid, elapsed = $elapsed,publishUrl = $url"
            )
            if (rtcEngine != null && url != null) {
                rtcEngine.addPublishStreamUrl(url, false)
            }
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            super.onConnectionStateChanged(state, reason)
            Log.d("LiveVideo", "state:$state,reason:$reason")
            logInfo("LiveVideo", "state,${stateName(state)},reason:${reasonName(reason)}")
            // Only reason 4 is reported to the callback, together with the current link or null.
            if (reason == 4) {
                callbackLazy.value?.onLinkChanged(viewModel.linkInfo)
            }
        }

        override fun onTokenPrivilegeWillExpire(token: String?) {
            super.onTokenPrivilegeWillExpire(token)
            // Renewal runs in a coroutine. When the view model yields no token, the engine keeps
            // the old one.
            lifecycleScope.launch {
                val newToken = viewModel.reNewToken()
                if (newToken != null) {
                    rtcEngine?.renewToken(newToken)
                }
            }
        }

        override fun onRtmpStreamingStateChanged(url: String, state: RTMP_STREAM_PUBLISH_STATE, errCode: RTMP_STREAM_PUBLISH_ERROR) {
            logInfo("LiveVideo", "onRtmpStreamingStateChanged() called with: url = $url, state = $state, errCode = $errCode")
            // Records the RTMP state with a seconds timestamp before the super call and the
            // callback run.
            rtcStates = rtcStates.copy(
                System.currentTimeMillis() / 1000,
                url,
                state.value,
                errCode.value
            )
            super.onRtmpStreamingStateChanged(url, state, errCode)
            // Reaching RUNNING calls onLinkClosed on the callback, if one was found.
            if (state == RTMP_STREAM_PUBLISH_STATE.RTMP_STREAM_PUBLISH_STATE_RUNNING) {
                callbackLazy.value?.onLinkClosed()
            }
        }

        override fun onRemoteAudioStateChanged(
            uid: Int,
            state: REMOTE_AUDIO_STATE, reason: REMOTE_AUDIO_STATE_REASON, elapsed: Int,
        ) {
            Log.d(
                "LiveVideo",
                "onRemoteAudioStateChanged() called with: uid = $uid, state = $state, reason = $reason, elapsed = $elapsed"
            )
            super.onRemoteAudioStateChanged(uid, state, reason, elapsed)
        }

        override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed)
            Log.d(
                "LiveVideo",
                "onRemoteVideoStateChanged() called with: uid = $uid, state = $state, reason = $reason, elapsed = $elapsed"
            )
        }

        override fun onLocalVideoStats(stats: LocalVideoStats?) {
            super.onLocalVideoStats(stats)
            stats?.let {
                // Replaces only the time and the local video fields, keeping the url and state
                // from the RTMP callback.
                rtcStates = rtcStates.copy(
                    System.currentTimeMillis() / 1000,
                    sentBitrate = it.sentBitrate,
                    sentFrameRate = it.sentFrameRate,
                    encoderOutputFrameRate = it.encoderOutputFrameRate,
                    rendererOutputFrameRate = it.rendererOutputFrameRate,
                    targetBitrate = it.targetBitrate,
                    targetFrameRate = it.targetFrameRate,
                    encodedBitrate = it.encodedBitrate,
                    encodedFrameWidth = it.encodedFrameWidth,
                    encodedFrameHeight = it.encodedFrameHeight,
                    encodedFrameCount = it.encodedFrameCount,
                    codecType = it.codecType
                )
            }
        }

        override fun onRemoteVideoStats(stats: RemoteVideoStats?) {
            super.onRemoteVideoStats(stats)
        }
    }

    /**
     * Same ancestor search as callbackLazy, but for ConfigProvider. A null result makes
     * buildEncoderConfig use the default configuration.
     */
    private val configProviderLazy = lazy {
        var fragment = parentFragment
        while (fragment != null && fragment !is ConfigProvider) {
            fragment = fragment.parentFragment
        }
        fragment as? ConfigProvider ?: activity as? ConfigProvider
    }
    /**
     * Default CDN settings are 720x1280 portrait, 15 fps, bitrate 1800 with a floor of 1000, and
     * mirroring enabled. The object is built once and shared by every buildEncoderConfig call
     * without a provider.
     */
    private val defaultCdnConfigLazy = lazy {
        val config = VideoEncoderConfiguration(
            VideoEncoderConfiguration.VideoDimensions(720, 1280),
            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
            1800,
            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT,
            VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED
        )
        config.minBitrate = 1000
        config
    }
    /**
     * RTC link settings are 360x640 at 15 fps with bitrate 900 and a floor of 400. They stay in
     * use until a LinkEvent supplies the local member's own configuration.
     */
    var encoderConfig = VideoEncoderConfiguration(
        VideoEncoderConfiguration.VideoDimensions(360, 640),
        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 900,
        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT,
        VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED
    ).apply {
        minBitrate = 400
    }

    /**
     * CDN stats are exposed only while cdnStreaming is true, even though cdnStates keeps its last
     * values.
     */
    override fun getCdnStates(): CdnStates? = if (cdnStreaming) cdnStates else null
    private var cdnStates = CdnStates()
    private var rtcStates = RtcStates()

    /**
     * RTC stats are exposed only between startLink and the next RUNNING CDN state.
     */
    override fun getRtcStates(): RtcStates? = if (rtcStreaming) rtcStates else null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // LiveDataObserver's kind 14 (the app-level dispatcher waits on other owners' members).
        viewModel.renderer.isPreparedLiveData.observe(this) { viewModel.onFlagChanged(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The root container is created in code and stored in rootLayout, which the preview and
        // the link layout are later swapped into.
        return FrameLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(-1, -1)
            rootLayout = this
        }
    }

    private lateinit var rootLayout: FrameLayout
    private var textureHelper: TextureBufferHelper? = null

    override fun onDestroy() {
        super.onDestroy()
        Log.d("LiveVideo", "destroyEngine() called rtcStreaming:$rtcStreaming,cdnStreaming:$cdnStreaming")
        // The engine is stopped according to which path is marked active, with RTC taking
        // precedence if both flags are set. Preview stops in either case.
        rtcEngine?.apply {
            if (rtcStreaming) {
                leaveChannel()
            } else if (cdnStreaming) {
                stopDirectCdnStreaming()
            }
            stopPreview()
        }
        ThreadUtils.post(VideoTaskHolder.task)
        // The reference is cleared after the task is posted, so interface calls that run later
        // find no engine.
        rtcEngine = null
        val renderer: FURenderer = renderControl.renderer
        val renderKit: FURenderKit = renderer.g
        // Each item held by the render kit is cleared only when present. For the effect slots, the
        // field is set to null before its controller is handed null.
        if (renderKit.c != null) {
            renderKit.g(null)
        }
        if (renderKit.d != null) {
            renderKit.h(null)
        }
        val animationFilter: AnimationFilter? = renderKit.e
        if (animationFilter != null) {
            renderKit.e = null
            BaseSingleController.n(renderKit.c().p.value as AnimationFilterController, null, 1, null)
        }
        val antialiasing: Antialiasing? = renderKit.f
        if (antialiasing != null) {
            renderKit.f = null
            BaseSingleController.n(renderKit.c().q.value as AntialiasingController, null, 1, null)
        }
        val bgSegGreen: BgSegGreen? = renderKit.g
        if (bgSegGreen != null) {
            renderKit.g = null
            BaseSingleController.n(renderKit.c().e(), null, 1, null)
        }
        if (renderKit.h != null) {
            renderKit.f(null)
        }
        val hairBeauty: HairBeautyNormal? = renderKit.i
        if (hairBeauty != null) {
            renderKit.i = null
            BaseSingleController.n(renderKit.c().t.value as HairBeautyController, null, 1, null)
        }
        val lightMakeup: LightMakeup? = renderKit.j
        if (lightMakeup != null) {
            renderKit.j = null
            BaseSingleController.n(renderKit.c().u.value as LightMakeupController, null, 1, null)
        }
        val musicFilter: MusicFilter? = renderKit.k
        if (musicFilter != null) {
            renderKit.k = null
            BaseSingleController.n(renderKit.c().v.value as MusicFilterController, null, 1, null)
        }
        val actionRecognition: ActionRecognition? = renderKit.l
        if (actionRecognition != null) {
            renderKit.l = null
            BaseSingleController.n(renderKit.c().o.value as ActionRecognitionController, null, 1, null)
        }
        val propContainer: PropContainer = renderKit.d()
        val props = ArrayList<Prop>()
        for ((_, prop) in propContainer.b) {
            props.add(prop)
        }
        // Props are gathered only to test for emptiness. The container is cleared when at least
        // one prop exists.
        if (props.isNotEmpty()) {
            renderKit.d().c()
        }
        BasePropController.g(renderKit.c().h(), null, 1, null)
        val sceneKit = renderKit.n.value as FUSceneKit
        val scenes = ArrayList<Scene>()
        for ((_, scene) in sceneKit.b) {
            scenes.add(scene)
        }
        // Scene teardown is skipped entirely when the scene kit holds no scenes.
        if (scenes.isNotEmpty()) {
            val sceneKit1 = renderKit.n.value as FUSceneKit
            val iterator = sceneKit1.b.entries.iterator()
            while (iterator.hasNext()) {
                iterator.next()
                val avatarController = sceneKit1.a.value as AvatarController
                // Each scene is taken off the avatar controller
                avatarController.j(null)
            }
            sceneKit1.b.clear()
            renderKit.c().d().j(null)
        }
        val bridge: FURenderBridge = renderKit.c()
        // The bridge fields are reset and the SDK is shut down under the bridge's lock, so the
        // reset cannot interleave with other code that locks the same object.
        synchronized(bridge.a_5) {
            bridge.d = -1
            bridge.h = null
            bridge.e = null
            bridge.f = -1
            bridge.g = -1
            bridge.i = null
            bridge.j = null
            bridge.k = null
            bridge.A = -1L
            bridge.c = 0
            BundleManager.h.a().j()
            bridge.z.clear()
            val sdkController = SDKController.b
            sdkController.n()
            sdkController.j()
            FULogger.a("KIT_SDKController", "fuDone")
            faceunity.fuDone()
            FULogger.a("KIT_SDKController", "fuOnDeviceLost")
            faceunity.fuOnDeviceLost()
        }
        renderer.k = -1
        renderer.f = null
        // The texture helper created by the frame observer is disposed last, but the reference
        // itself is not cleared.
        textureHelper?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Touching linkLayoutBinding here inflates it now that the root exists, and pads it below
        // the status bar.
        StatusBarConfig.paddingStatusBarHeight(requireActivity(), linkLayoutBinding.root)
        viewModel.viewState.observe(viewLifecycleOwner, LiveVideoObserver(this, 0))
        viewModel.renderState.observe(viewLifecycleOwner, LiveVideoObserver(this, 1))
        // Both collectors run only while the fragment is resumed and are paused otherwise.
        lifecycleScope.launchWhenResumed {
            viewModel.rtcEvents.collect {
                logInfo("LiveVideo", "rtcEvent:$it")
                when (it) {
                    is RtcEvent.LinkEvent -> {
                        Log.d("LiveVideo", "switchLinkLayout() called with: userJoined = $it")
                        rtcEngine?.apply {
                            val localUid = it.linkInfo.localUid
                            // The remote side is the first member whose uid differs from the local
                            // one. With members [local, B, C], B is chosen; a list holding only
                            // the local member logs and stops.
                            val memberLinkInfo = it.linkRoomInfo.members.find { member -> member.uid != localUid }
                            val memberUid = memberLinkInfo?.uid
                            if (memberUid != null) {
                                Log.d("LiveVideo", "switchLinkLayout() localUid:$localUid,remoteUid:$memberUid")
                                val localMember = it.linkRoomInfo.members.find { member -> member.uid == localUid }
                                // The local member's own settings replace encoderConfig only when
                                // its fps has an entry in frameRatesByValue. Otherwise the
                                // previous configuration stays.
                                val videoConfig = localMember?.videoConfig?.run {
                                    val frameRate = frameRatesByValue[fps] ?: return@run null
                                    VideoEncoderConfiguration(
                                        VideoEncoderConfiguration.VideoDimensions(width, height),
                                        frameRate, rate,
                                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT,
                                        VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED
                                    ).apply {
                                        withMirrorMode(this@LiveVideoFragment.viewModel.currentMirrorMode())
                                    }
                                }
                                this@LiveVideoFragment.encoderConfig = videoConfig ?: this@LiveVideoFragment.encoderConfig
                                //显示界面
                                if (linkLayoutBinding.root.parent == null) {
                                    rootLayout.removeAllViews()
                                    rootLayout.addView(linkLayoutBinding.root, ViewGroup.LayoutParams(-1, -1))
                                }
                                // Reusing the existing surfaces keeps each container to a single
                                // SurfaceView across repeated events.
                                val localRenderer = this@LiveVideoFragment.ensureSurfaceView(linkLayoutBinding.rtcLocal)
                                val remoteRenderer = this@LiveVideoFragment.ensureSurfaceView(linkLayoutBinding.rtcRemote)
                                setupLocalVideo(VideoCanvas(localRenderer, 1, this@LiveVideoFragment.viewModel.currentMirrorMode().value, localUid))
                                //设置本地视频质量
                                setVideoEncoderConfiguration(encoderConfig)
                                setupRemoteVideo(VideoCanvas(remoteRenderer, 1, memberUid))
                                // The explicit unmutes are needed because joinRtc turns automatic
                                // subscription off.
                                muteRemoteVideoStream(memberUid, false)
                                muteRemoteAudioStream(memberUid, false)
                            } else {
                                LogManagerLite.getInstance().f("LiveVideo", "not find remote linkEvent:$it")
                            }
                        }
                    }
                }
            }
        }
        lifecycleScope.launchWhenResumed {
            viewModel.liveScenes.collect {
                logInfo("LiveVideo", "liveScene:$it")
                when (it) {
                    is LiveScene.CdnLive -> {
                        // Switching back to CDN removes the old publish URL, leaves the channel,
                        // restores the preview, holds back 5 frames and starts streaming to the
                        // new url.
                        rtcEngine?.apply {
                            removePublishStreamUrl(it.oldChannel?.publishUrl)
                            leaveChannel(leaveChannelOptionsLazy.value)
                            applyPreviewToRoot(false)
                            frameSkipCount = 5
                            this@LiveVideoFragment.joinChannel(it.url)
                        }
                    }
                    is LiveScene.RtcLive -> {
                        joinRtc(it.linkInfo)
                    }
                }
            }
        }
    }

    /**
     * 确保布局中只有一个SurfaceView
     */
    fun ensureSurfaceView(layout: FrameLayout): SurfaceView {
        // A container with exactly one child that is a SurfaceView keeps it. Any other content,
        // such as two children or a single non-surface view, is cleared and replaced by a new
        // full-size SurfaceView.
        return (if (layout.childCount == 1) layout.getChildAt(0) else null)
            as? SurfaceView
            ?: run {
                layout.removeAllViews()
                SurfaceView(layout.context).also {
                    layout.addView(it, ViewGroup.LayoutParams(-1, -1))
                }
            }
    }

    private fun joinRtc(linkInfo: LinkInfo) {
        Log.d("LiveVideo", "joinRtc() called with: linkInfo = $linkInfo")
        rtcEngine?.apply {
            // Leaves any current channel first so the join starts fresh, and applies encoderConfig
            // before joining.
            leaveChannel(leaveChannelOptionsLazy.value)
            setVideoEncoderConfiguration(encoderConfig)
            val options = ChannelMediaOptions(1).apply {
                publishCameraTrack = true
                publishAudioTrack = true
                // Remote streams are not subscribed automatically; the LinkEvent handler unmutes
                // the chosen member.
                autoSubscribeVideo = false
                autoSubscribeAudio = false
            }
            val result = joinChannel(
                linkInfo.token,
                linkInfo.channel,
                linkInfo.localUid,
                options
            )
            Log.d("LiveVideo", "joinRtc() ret: $result, publishUrl:${linkInfo.publishUrl}")
        }
    }


    override val isStreaming: Boolean
        get() = renderControl.isCameraPause
    override val previewRect: Rect
        get() {
            // Spans horizontally from the local view's left edge to the remote view's right edge,
            // and uses the local view's top and bottom.
            return Rect(
                linkLayoutBinding.rtcLocal.left,
                linkLayoutBinding.rtcLocal.top,
                linkLayoutBinding.rtcRemote.right,
                linkLayoutBinding.rtcLocal.bottom
            )
        }

}
