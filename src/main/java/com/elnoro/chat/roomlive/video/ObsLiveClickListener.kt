/*
 * Routes clicks on the live screen by an action code fixed at construction: 0 toggles mute, 1
 * starts playback, 2 retries it, and any other value copies the obs_url string to the clipboard.
 * All state lives on the fragment. rtcEngine and mediaPlayer are created the first time action 1
 * runs and reused after that, isMuted drives both the player and the mute button, and scope is
 * cancelled before either playback path opens roomInfo().pull.
 */
package com.elnoro.chat.roomlive.video

import android.view.View
import com.bralefen.user.UserUtils
import com.elnoro.chat.R
import io.agora.rtc2.Constants
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import io.agora.rtc2.video.VideoCanvas
import kotlinx.coroutines.cancel

class ObsLiveClickListener constructor(private val fragment: ObsLiveFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0->fragment.run {
                // Flip the field first so the player and the button both get the new value; with a
                // null player only the field and the button change.
                isMuted=!isMuted
                mediaPlayer?.mute(isMuted)
                requireBinding().muteButton.isSelected = isMuted
            }
            1 -> fragment.run {
                // Stop any coroutine in the fragment's scope before playback begins.
                scope?.cancel()
                // Built only while rtcEngine is null, so later clicks reuse the same engine and
                // this config is not applied again.
                if (rtcEngine==null) {
                    rtcEngine = RtcEngine.create(RtcEngineConfig().apply {
                        mAppId = "YOUR_AGORA_APP_ID"
                        mContext = requireContext().applicationContext
                        mChannelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
                        mEventHandler = rtcEventHandler
                        mAudioScenario = Constants.AudioScenario.getValue(Constants.AudioScenario.HIGH_DEFINITION)
                        mLogConfig = RtcEngineConfig.LogConfig().apply {
                            // 10 * 1024 KB caps the log file size at 10 MB.
                            fileSizeInKB = 10 * 1024
                            filePath = logFilePath(requireContext())
                        }
                    })
                }
                rtcEngine?.apply {
                    enableVideo()
                    if (mediaPlayer == null) {
                        // If createMediaPlayer returns null, no observer is registered, the canvas
                        // gets player id 0 and the open call below is skipped.
                        mediaPlayer = createMediaPlayer()?.also {
                            it.registerPlayerObserver(playerObserver)
                            it.setRenderMode(Constants.RENDER_MODE_HIDDEN)
                        }
                    }
                    setupLocalVideo(VideoCanvas(requireBinding().videoContainer,Constants.RENDER_MODE_HIDDEN,
                            Constants.VIDEO_MIRROR_MODE_AUTO, 5,
                            mediaPlayer?.mediaPlayerId ?: 0, 0))
                }

                // 拉流
                mediaPlayer?.open(roomInfo().pull, 0)

                // 隐藏选择
                (selectViews.value as List<*>).forEach {
                    (it as View).visibility = View.GONE
                }
                // The mute button is shown only after this path has opened the stream.
                requireBinding().muteButton.visibility = View.VISIBLE
            }
            2-> fragment.run {
                scope?.cancel()
                // The retry path assumes action 1 already created mediaPlayer; if it is null,
                // nothing is reopened and only the retry views are hidden.
                mediaPlayer?.open(roomInfo().pull,0)
                (retryViews.value as List<*>).forEach {
                    (it as View).visibility = View.GONE
                }
            }else -> fragment.run {
                UserUtils.copy2Clipboard(getString(R.string.obs_url), "复制成功")
            }
        }
    }
}
