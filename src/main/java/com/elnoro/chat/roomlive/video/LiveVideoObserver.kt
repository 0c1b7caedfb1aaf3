/*
 * Applies LiveData-style updates to a LiveVideoFragment, with kind deciding how each value is
 * read. Beauty resource states create the Agora RtcEngine on PREPARED and are then passed to the
 * fragment's callback. Mirror modes rewrite the fragment's stored encoder configuration and push a
 * configuration to the engine when one applies. All shared state lives on the fragment.
 */
package com.elnoro.chat.roomlive.video

import androidx.lifecycle.Observer
import io.agora.rtc2.Constants
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import io.agora.rtc2.video.VideoEncoderConfiguration

// kind 为 0 时处理美颜资源状态，其他值处理镜像模式
class LiveVideoObserver(
    val fragment: LiveVideoFragment,
    val kind: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // Throws if null or a value of another type arrives while kind is 0.
                val beautyResState = value as BeautyResState
                when (beautyResState) {
                    BeautyResState.PREPARED -> {
                        val app = fragment.requireActivity().application
                        fragment.renderControl.initialize(app)
                        val config = RtcEngineConfig()
                        config.mContext = fragment.requireContext()
                        config.mAppId = fragment.args.appId
                        config.mChannelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
                        config.mEventHandler = fragment.eventHandler
                        config.mAudioScenario = Constants.AudioScenario.getValue(
                            Constants.AudioScenario.HIGH_DEFINITION)
                        val cfg = RtcEngineConfig.LogConfig()
                        // Log file size limit in KB: 10240 KB is 10 MB.
                        cfg.fileSizeInKB = 10240
                        cfg.filePath = logFilePath(fragment.requireContext())
                        config.mLogConfig = cfg
                        val engine: RtcEngine = RtcEngine.create(config)
                        // Stored on the fragment before applyPreviewToRoot runs, so later mirror
                        // updates can reach the engine.
                        fragment.rtcEngine = engine
                        fragment.applyPreviewToRoot(true)
                    }
                    else -> {}
                }
                // Runs for every state, not only PREPARED; on PREPARED it runs after the engine is
                // created.
                fragment.callbackLazy.value?.onBeautyResReady(beautyResState)
            }
            else -> {
                val mirror = value as VideoEncoderConfiguration.MIRROR_MODE_TYPE
                // withMirrorMode changes the stored object in place and returns it, so this
                // assignment keeps the same instance.
                val encoderConfiguration = fragment.encoderConfig.withMirrorMode(mirror)
                fragment.encoderConfig = encoderConfiguration
                val activeConfig: VideoEncoderConfiguration? =
                    if (fragment.isStreaming) fragment.buildEncoderConfig() else (if (!fragment.previewEnabled) null else encoderConfiguration)
                if (activeConfig != null) {
                    // Both engine calls are skipped while rtcEngine is null.
                    fragment.rtcEngine?.apply {
                        activeConfig.withMirrorMode(mirror)
                        setVideoEncoderConfiguration(activeConfig)
                    }
                    fragment.rtcEngine?.setLocalRenderMode(1, mirror.value)
                }
            }
        }
    }
}
