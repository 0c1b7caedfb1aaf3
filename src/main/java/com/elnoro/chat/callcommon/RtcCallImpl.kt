/*
 * Wraps one RTC engine instance for a single call of the given CallType and exposes the
 * RtcCallInterface operations as thin calls onto that engine. The engine is built lazily on first
 * use and wired to eventHandler, whose callbacks drive the rest. A successful join resumes the
 * suspended joinChannel and starts pushing the stream to the URL stored at join, while a failed
 * connection makes joinChannel throw. Token expiry renews the token through the living service on
 * a private scope, and local stats refresh the rtcStates snapshot. joinChannel must succeed before
 * token renewal or publishing can use channelId and publishUrl, and onDestroy tears everything
 * down.
 */
package com.elnoro.chat.callcommon

import android.view.View
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.bralefen.utils.LivingLog
import com.elnoro.app.App
import com.elnoro.baselibrary.utils.logDebug
import com.elnoro.baselibrary.utils.logFor
import com.elnoro.chat.core.link.VideoConfig
import com.elnoro.chat.entity.audiocall.CallType
import com.elnoro.chat.entity.audiocall.speakerPhone
import com.elnoro.chat.entity.entity.runService
import com.elnoro.chat.entity.servicecreator.living.LivingServiceCreator
import com.elnoro.chat.roomlive.video.FuRenderControl
import com.elnoro.chat.roomlive.video.logFilePath
import com.elnoro.chat.roomlive.video.reasonName
import com.elnoro.chat.roomlive.video.stateName
import com.elnoro.chat.roomlive.video.toEncoderConfig
import com.elnoro.chat.roomlive.video.RtcStates
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtc2.video.VideoEncoderConfiguration
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class RtcCallImpl(
    private val callType: CallType
) : RtcCallInterface {

    /**
     * Set only inside the scope initializer, so onDestroy can tell whether the lazy scope was ever
     * created and need not build one just to cancel it.
     */
    private var scopeOwned = false

    /**
     * SupervisorJob keeps one failed token renewal from cancelling the scope and any later
     * renewals; the scope is first touched by onTokenPrivilegeWillExpire.
     */
    private val scope by lazy {
        scopeOwned = true
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }

    private val livingService = LivingServiceCreator.service

    /**
     * Carries each flag passed to muteLocalVideoStream. With replay 0, collectors see only values
     * emitted after they subscribe. tryEmit never suspends, so once 100 values wait for a slow
     * collector it returns false, and because that result is ignored the value is lost.
     */
    private val muteFlow = MutableSharedFlow<Boolean>(
        replay = 0,
        extraBufferCapacity = 100,
        BufferOverflow.SUSPEND
    )

    /**
     * Immutable snapshot that onLocalVideoStats replaces wholesale on the engine's callback thread
     * and that getRtcStates hands out as-is.
     */
    private var rtcStates = RtcStates()

    private var channelId: String? = null

    /**
     * Set by joinChannel and resumed by whichever engine callback comes first; the isActive checks
     * there keep a second callback or a cancelled join from resuming it twice.
     */
    private var joinContinuation: CancellableContinuation<Unit>? = null

    /**
     * Registered on the engine only for call types that publish video; onDestroy releases it
     * together with its render control.
     */
    private val videoFrameObserver by lazy {
        VideoFrameObserver(FuRenderControl().apply {
            initialize(App.instance())
        })
    }

    /**
     * Default encoder settings applied by setLocalView: 720x1280 fixed portrait at 15 fps, 1800
     * target and 1000 minimum bitrate, mirrored; setVideoConfig can replace them later.
     */
    private val defaultCdnVideoConfig by lazy {
        VideoEncoderConfiguration(
            VideoEncoderConfiguration.VideoDimensions(720, 1280),
            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
            1800,
            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT,
            VideoEncoderConfiguration.MIRROR_MODE_TYPE.MIRROR_MODE_ENABLED
        ).also {
            it.minBitrate = 1000
        }
    }

    /**
     * Stored by joinChannel so that onJoinChannelSuccess, which runs later on the engine's thread,
     * knows where to push the stream.
     */
    private var publishUrl: String? = null

    override fun muteLocalVideoStream(muted: Boolean) {
        // Passes the flag straight to enableLocalVideo, starts the preview when it is true and
        // stops it when it is false, then reports the flag on muteFlow.
        val muteResult = engine.enableLocalVideo(muted)
        val previewResult = if (muted) {
            engine.startPreview()
        } else {
            engine.stopPreview()
        }
        muteFlow.tryEmit(muted)
        logDebug(tag = "Call", msg = "muteLocalVideoStream:$muted , $muteResult, $previewResult")
    }

    private val eventHandler = object : IRtcEngineEventHandler() {

        override fun onAudioRouteChanged(routing: Int) {
            super.onAudioRouteChanged(routing)
            LivingLog.d("Call", "onAudioRouteChanged:$routing")
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            super.onConnectionStateChanged(state, reason)
            logDebug(tag = "Call", msg = "state,${stateName(state)},reason:${reasonName(reason)}")
            // reason 4: joining the channel failed
            if (reason == 4) {
                joinContinuation?.let {
                    if (it.isActive) {
                        logDebug("Call", "joinCont resumeWithException")
                        // Makes the suspended joinChannel throw RtcException to its caller.
                        it.resumeWithException(RtcException())
                    }
                }
            }
        }

        override fun onTokenPrivilegeWillExpire(token: String?) {
            super.onTokenPrivilegeWillExpire(token)
            // Renewal does network work, so it leaves the callback thread; the engine gets the new
            // token only on success, and a failure is just logged.
            scope.launch {
                runService(
                    method = {
                        livingService.renewToken(channelId ?: "")
                    },
                    onSuccess = {
                        engine.renewToken(it.token)
                    },
                    onFailed = {
                        logDebug(tag = "Call", msg = "reNewToken failed:$it")
                    })
            }
        }

        override fun onLocalVideoStats(stats: LocalVideoStats?) {
            super.onLocalVideoStats(stats)
            // Null stats keep the previous snapshot unchanged.
            stats ?: return
            rtcStates = rtcStates.copy(
                time = System.currentTimeMillis(),
                sentBitrate = stats.sentBitrate,
                sentFrameRate = stats.sentFrameRate,
                encoderOutputFrameRate = stats.encoderOutputFrameRate,
                rendererOutputFrameRate = stats.rendererOutputFrameRate,
                targetBitrate = stats.targetBitrate,
                targetFrameRate = stats.targetFrameRate,
                encodedBitrate = stats.encodedBitrate,
                encodedFrameWidth = stats.encodedFrameWidth,
                encodedFrameHeight = stats.encodedFrameHeight,
                encodedFrameCount = stats.encodedFrameCount,
                codecType = stats.codecType
            )
        }

        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            super.onJoinChannelSuccess(channel, uid, elapsed)
            // Saved because token renewal needs the channel name.
            channelId = channel
            logDebug(
                "Call",
                "onJoinChannelSuccess,channel:${channel},uid:${uid},elapsed:$elapsed"
            )
            joinContinuation?.let {
                if (it.isActive) {
                    logDebug("Call", "joinCont resume!!")
                    it.resume(Unit)
                }
            }
            logDebug("Call", "addPublishUrl:$publishUrl")
            // Runs on every successful join, after the waiting joinChannel has been released,
            // using the URL that call stored.
            engine.addPublishStreamUrl(publishUrl, false)
        }

        override fun onRemoteVideoStateChanged(
            uid: Int,
            state: Int,
            reason: Int,
            elapsed: Int
        ) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed)
            logFor(
                this,
                "onRemoteVideoStateChanged:$uid , $state, $reason"
            )
            // Events for the local user's own uid are skipped; for everyone else the branches
            // below only log when the other side turns its camera off or on.
            if (uid.toString() == UserUtils.getUserId()) {
                return
            }
            if (state == Constants.REMOTE_VIDEO_STATE_STOPPED) {
                if (reason == Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_MUTED) {
                    logFor(this, "onRemoteVideoStateChanged:对方关闭摄像头")
                }
            } else if (Constants.REMOTE_VIDEO_STATE_DECODING == state) {
                if (reason == Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_UNMUTED) {
                    logFor(this, "onRemoteVideoStateChanged:对方打开摄像头")
                }
            }

        }
    }

    /**
     * 订阅流
     */
    override fun setMicAndCameraEnabled(mic: Boolean, camera: Boolean) {
        logDebug("Call", "subscribe:$mic , $camera")
        // Flags are negated because the engine takes mute flags, so mic=true with camera=false
        // receives remote audio and mutes remote video. joinChannel turns auto-subscribe off, so
        // these calls decide what is received.
        engine.muteAllRemoteAudioStreams(!mic)
        engine.muteAllRemoteVideoStreams(!camera)
    }

    /**
     * Created on first access from any method here. The let block returns the engine itself, so
     * from then on the name config holds an RtcEngine. Speakerphone routing follows callType, and
     * the frame observer is attached only when the call publishes video.
     */
    private val engine: RtcEngine by lazy {
        val config = RtcEngineConfig().let {
            it.mContext = App.instance()
            it.mAppId = UserUtilsLite.getUserAgoraId()
            it.mChannelProfile = 4
            it.mEventHandler = eventHandler
            it.mAudioScenario = Constants.AudioScenario.getValue(Constants.AudioScenario.HIGH_DEFINITION)
            val logConfig = RtcEngineConfig.LogConfig()
            logConfig.fileSizeInKB = 10 * 1024
            logConfig.filePath = logFilePath(App.instance())
            it.mLogConfig = logConfig
            RtcEngine.create(it)
        }
        config.setParameters("{\"direct_cdn_streaming.video.h264_profile\": 4}")
        //设置音频配置
        config.setAudioProfile(
            Constants.AudioProfile.getValue(Constants.AudioProfile.MUSIC_STANDARD_STEREO),
            Constants.AudioScenario.getValue(Constants.AudioScenario.DEFAULT)
        )
        logDebug("Call", "init speakerPhone:${callType.speakerPhone()}")
        config.setDefaultAudioRoutetoSpeakerphone(callType.speakerPhone())
        if (callType.publishVideo()) {
            config.registerVideoFrameObserver(videoFrameObserver)
        }
        config
    }

    override fun setLocalView(view: View) {
        logFor(this@RtcCallImpl, "muteLocalVideoStream:initUpLocalView")
        engine.let {
            // Uid 0 in the canvas means the local user; the canvas, media tracks and encoder are
            // all set before startPreview is called.
            it.setupLocalVideo(VideoCanvas(view, Constants.RENDER_MODE_HIDDEN, 0))
            it.enableVideo()
            it.enableAudio()
            it.setVideoEncoderConfiguration(defaultCdnVideoConfig)
            it.startPreview()
        }
    }

    override fun getRtcStates(): RtcStates {
        return rtcStates
    }

    override fun leaveChannel() {
        logDebug(tag = "Call", msg = "leaveChannel")
        engine.leaveChannel()
    }

    @Throws(RtcException::class)
    override suspend fun joinChannel(token: String, channel: String, publishUrl: String) {
        // Suspends until onJoinChannelSuccess resumes it or onConnectionStateChanged fails it. A
        // non-zero return from engine.joinChannel is thrown inside the block, which ends the
        // suspension with that exception right away.
        suspendCancellableCoroutine<Unit> {
            this@RtcCallImpl.joinContinuation = it
            this@RtcCallImpl.publishUrl = publishUrl
            val options = ChannelMediaOptions(
                Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
            ).apply {
                // Only local tracks are published automatically; remote streams are not
                // auto-subscribed and are controlled through setMicAndCameraEnabled.
                publishCameraTrack = callType.publishVideo()
                publishAudioTrack = true
                autoSubscribeVideo = false
                autoSubscribeAudio = false
            }
            // The user id string must parse as an Int, or toInt throws before the engine is
            // called.
            val ret = engine.joinChannel(
                token,
                channel,
                UserUtils.getUserId().toInt(),
                options
            )
            logDebug(
                "Call",
                "joinChannel,token:${token},channel:${channel},ret:$ret"
            )
            if (ret != 0) {
                throw RtcException()
            }
        }
    }

    override fun setRemoteView(view: View, uid: String) {
        // uid must be a numeric string, or toInt throws NumberFormatException.
        engine.setupRemoteVideo(
            VideoCanvas(
                view,
                Constants.RENDER_MODE_HIDDEN,
                uid.toInt()
            )
        )
    }

    override fun setVideoConfig(config: VideoConfig) {
        logDebug(tag = "Call", msg = "setVideoEncoderConfiguration:$config")
        engine.setVideoEncoderConfiguration(config.toEncoderConfig())
    }

    override fun setLocalAudioMuted(mute: Boolean) {
        logDebug(tag = "Call", msg = "speakerPhone:${mute}")
        // For MatchAudio the flag sets the default route; other call types switch the current
        // route with setEnableSpeakerphone.
        if (callType == CallType.MatchAudio) {
            engine.setDefaultAudioRoutetoSpeakerphone(mute)
        } else {
            engine.setEnableSpeakerphone(mute)
        }
    }

    override fun getStateFlow(): MutableSharedFlow<Boolean> {
        return muteFlow
    }

    override fun setupLocalPreview(view: View) {
        // Only binds the view; unlike setLocalView, it does not enable media, set the encoder or
        // start the preview.
        engine.setupLocalVideo(
            VideoCanvas(
                view,
                Constants.RENDER_MODE_HIDDEN,
                0
            )
        )
    }

    override fun setSpeakerphoneEnabled(enabled: Boolean) {
        // Passes the flag straight to muteLocalAudioStream, so true stops sending local audio.
        engine.muteLocalAudioStream(enabled)
    }

    override fun onDestroy() {
        logDebug(tag = "Call", msg = "onDestroy")
        // The static destroy and then the renderer and frame helper release run on GlobalScope,
        // off the calling thread, while the lines below run right away.
        GlobalScope.launch {
            RtcEngine.destroy()
            videoFrameObserver.fuRenderControl.release()
            videoFrameObserver.release()
        }
        // Cancelling abandons any token renewal still in flight on the private scope.
        if (scopeOwned) {
            scope.cancel()
        }
    }

    override fun switchCamera() {
        engine.switchCamera()
    }

}
