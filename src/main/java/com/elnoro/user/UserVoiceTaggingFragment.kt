package com.elnoro.user

import android.annotation.SuppressLint
import android.media.AudioManager
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.lifecycle.lifecycleScope
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.logD
import com.elnoro.baselibrary.utils.logI
import com.elnoro.baselibrary.utils.toast
import com.elnoro.user.databinding.FragmentVoiceTaggingBinding
import com.netease.nimlib.sdk.media.player.AudioPlayer
import com.netease.nimlib.sdk.media.player.OnPlayListener
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import java.io.File
import kotlin.math.ceil
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Runs a record-then-review flow on one touch button. A press in NORMAL starts recording and moves
 * to RECORDING. The recorder's success callback moves to RECORDEND. Later presses toggle between
 * RECORDEND and PLAYING. The fragment itself receives both the recorder and the player callbacks.
 */
class UserVoiceTaggingFragment : BaseFragment<UserViewModel, FragmentVoiceTaggingBinding>(),
    IAudioRecordCallback, OnPlayListener {

    /**
     * Rebuilt on each press that starts a recording; the previous instance is destroyed before the
     * new one is created.
     */
    private var recorder: AudioRecorder? = null
    private var player: AudioPlayer? = null
    /**
     * Set true on ACTION_DOWN and false on release; onRecordStart checks it so a start callback
     * that arrives after the finger lifted skips the timer and the animation.
     */
    private var pressed = false
    /**
     * True from onRecordStart until stopRecording; onRecordFail shows its toast only while this is
     * set.
     */
    private var recordStarted = false

    /**
     * Filled by onRecordSuccess; playback and upload both read it.
     */
    private var audioPath: String? = null
    private var audioState = AudioState.NORMAL

    /**
     * Grows by 0.1 for each 100 ms tick while recording. For example, 42 ticks give about 4.2,
     * which passes the release check and is submitted as ceil = 5.
     */
    private var recordedSeconds = 0.0

    /**
     * Loop guard for the timer coroutine; cleared on success, on reaching the max time and in
     * resetViews.
     */
    private var recording = false
    /**
     * Last position reported by onPlaying and used as the seek target on the next play. A pause
     * leaves it set, so play resumes from there; completion and a too-short recording set it back
     * to 0.
     */
    private var playbackPosition = 0

    /**
     * Local copy of the latest non-empty tag list, so the refresh button can pick from it without
     * going back to the view model.
     */
    private val tagList = mutableListOf<String>()

    companion object {
        // Lower bound of the random range used when picking a tag.
        const val DEFAULT_INDEX = 0
    }

    override fun initData() {
        super.initData()
        // Each collector uses launchWhenResumed, so it suspends while the fragment is not resumed.
        lifecycleScope.launchWhenResumed {
            viewModel.getTemplates()
        }
        lifecycleScope.launchWhenResumed {
            viewModel.voiceSaved.collect {
                // A true value means the submission succeeded: the user is told it awaits review
                // and the page closes.
                if (it) {
                    "语音签名已上传，请耐心等待审核".toast()
                    pop()
                }
            }
        }
        lifecycleScope.launchWhenResumed {
            viewModel.tagNames.collect {
                if (!it.isNullOrEmpty()) {
                    tagList.clear()
                    tagList.addAll(it)
                    // The isNullOrEmpty check above guarantees size > 0, so nextInt has a valid
                    // bound.
                    val index = Random.nextInt(it.size)
                    binding?.tipsText?.text = tagList[index]
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Called before the listeners are set, so the screen starts in NORMAL with only the record
        // button and hint shown.
        resetViews()

        binding?.run {
            actionBar.setOnClickListener {
                // Stops playback and cancels any recording before leaving, so neither keeps
                // running after pop.
                player?.stop()
                recorder?.completeRecord(true)
                pop()
            }

            secondButton.setOnClickListener {
                player?.stop()
                recorder?.completeRecord(true)
                pop()
            }

            thirdButton.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    // Every state change happens on ACTION_DOWN; release only ends or rejects a
                    // recording.
                    if (event?.action == MotionEvent.ACTION_DOWN) {

                        // While a live room or a call is active, no recording or playback starts
                        // and a toast explains why.
                        if (UserInjectHelper.liveStateInterface?.isLiveInfo() == true) {
                            "你当前正在直播间".toast()
                            return false
                        }
                        if (UserInjectHelper.liveStateInterface?.isCall() == true) {
                            "你当前正在通话".toast()
                            return false
                        }
                        pressed = true // 命中第一个按下的按钮了
                        when (audioState) {
                            AudioState.NORMAL -> {
                                logI("录制中...")
                                recordedSeconds = 0.toDouble()
                                secondImage.visibility = View.VISIBLE
                                thirdButton.setBackgroundResource(R.drawable.ic_audio_record)
                                secondLabel.text = "录制中..."
                                // Any earlier recorder is destroyed before a new one is built. The
                                // value 15 matches the 15-second cap used by the timer text and by
                                // onRecordReachedMaxTime.
                                recorder?.destroyAudioRecorder()
                                recorder = AudioRecorder(
                                    requireContext(),
                                    RecordType.AAC,
                                    15,
                                    this@UserVoiceTaggingFragment
                                )
                                // Keeps the screen on while recording; stopRecording, onRecordFail
                                // and onRecordReachedMaxTime clear the flag.
                                requireActivity().window?.run {
                                    addFlags(
                                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                                    )
                                }

                                recorder?.startRecord()
                                // The state changes at once, before the recorder reports
                                // onRecordStart.
                                audioState = AudioState.RECORDING
                            }
                            AudioState.RECORDEND -> {
                                // Nothing to play without a recorded file path.
                                if (audioPath.isNullOrEmpty()) return false
                                // A new player is created for each play press.
                                player = AudioPlayer(requireContext(), audioPath ?: "", this@UserVoiceTaggingFragment)
                                logD("path1111 $audioPath")
                                // 启动一个协程来开始播放
                                lifecycleScope.launch(Dispatchers.Main) {
                                    player?.start(AudioManager.STREAM_MUSIC)
                                    // Seeking right after start resumes from the saved position;
                                    // it is 0 on the first play or after completion.
                                    player?.seekTo(playbackPosition)
                                }

                                thirdButton.setBackgroundResource(R.mipmap.ic_audio_pause)
                                audioState = AudioState.PLAYING
                                secondLabel.text = "点击暂停"
                            }

                            AudioState.PLAYING -> {
                                // Pausing stops the player but keeps playbackPosition, so the next
                                // press resumes at that point.
                                audioState = AudioState.RECORDEND
                                thirdButton.setBackgroundResource(R.drawable.ic_audio_play)
                                player?.stop()
                                secondLabel.text = "点击播放"
                            }
                            else -> {}
                        }
                    } else if (event?.action == MotionEvent.ACTION_CANCEL || event?.action == MotionEvent.ACTION_UP) {

                        // Same live-room and call guards as on press, so a release from a blocked
                        // press does nothing.
                        if (UserInjectHelper.liveStateInterface?.isLiveInfo() == true) {
                            return false
                        }
                        if (UserInjectHelper.liveStateInterface?.isCall() == true) {
                            return false
                        }

                        when (audioState) {
                            // A tap has already started or stopped playback on the way down, so
                            // lifting the finger has nothing left to do.
                            AudioState.RECORDEND, AudioState.PLAYING -> {
                                return true
                            }
                            else -> {
                                // Reached in NORMAL and RECORDING, meaning the finger lifted from
                                // a recording press.
                                pressed = false // 重置按下标志位

                                // For example, a release at about 2.5 s (25 ticks) is rejected:
                                // the recording is cancelled, the counters are zeroed and the view
                                // returns to NORMAL.
                                if (recordedSeconds <= 3) {
                                    "录音不足3秒，请重新录制".toast()
                                    stopRecording(true)
                                    playbackPosition = 0
                                    recordedSeconds = 0.toDouble()
                                    resetViews()
                                    return false
                                }

                                // Completing without cancel leads to onRecordSuccess, which moves
                                // the state to RECORDEND.
                                stopRecording(false)
                            }
                        }
                    }
                    return false
                }
            })

            // 上传录音，拿到地址后提交
            firstButton.setOnClickListener {
                // The upload callback passes the file URL to updateVoice with the duration rounded
                // up, for example 7.3 s becomes 8. The voiceSaved collector then closes the page.
                viewModel.uploadVoice(audioPath ?: "") { voiceUrl ->
                    lifecycleScope.launchWhenResumed {
                        viewModel.updateVoice(voiceUrl, ceil(recordedSeconds).toInt())
                    }
                }
            }

            // 每次换一个
            firstImage.setOnClickListener {
                // Guard needed because random() on an empty range throws.
                if (tagList.size > 0) {
                    // Any index from 0 to lastIndex may be chosen, including the tag already
                    // shown.
                    tipsText.text = tagList[(DEFAULT_INDEX..tagList.lastIndex).random()]
                }
            }
        }
    }

    /**
     * recordStarted is cleared before completeRecord, so any onRecordFail after this point shows
     * no toast.
     */
    private fun stopRecording(cancel: Boolean) {
        recordStarted = false
        requireActivity().window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        recorder?.completeRecord(cancel)//cancel为true时取消录音
    }

    /**
     * Returns the UI to NORMAL. It stops the timer loop and the spin animation but leaves
     * recordedSeconds and audioPath unchanged.
     */
    private fun resetViews() {
        recording = false
        audioState = AudioState.NORMAL
        binding?.run {
            secondButton.visibility = View.GONE
            thirdLabel.visibility = View.GONE
            firstButton.visibility = View.GONE
            firstLabel.visibility = View.GONE
            secondImage.visibility = View.GONE
            timeText.text = ""
            thirdButton.setBackgroundResource(R.drawable.ic_audio_record)
            secondLabel.text = "长按录制"
            secondImage.clearAnimation()
        }
    }

    override fun onRecordReady() {

    }

    override fun onRecordStart(audioFile: File?, recordType: RecordType?) {
        recording = true
        recordStarted = true
        // If the finger already lifted, the flags are set but the timer and animation are skipped.
        if (!pressed) return  // 当检测到第一个按钮不是按下状态时，就不用操作后续的录音流程了
        val path: String = ""
        audioPath = path
        lifecycleScope.launchWhenResumed {
            // Ticks every 100 ms until recording turns false. The label shows whole seconds
            // rounded up and capped at 15, for example 4.2 shows "5s".
            while (true) {
                if (!recording) break
                delay(100)
                recordedSeconds += 0.1
                binding?.timeText?.text = if (recordedSeconds < 15) {
                    "${ceil(recordedSeconds).toInt()}s"
                } else {
                    "15s"
                }
            }
        }
        // Spins secondImage around its own center, one full turn every 3000 ms; repeatCount -1
        // repeats it without end.
        val rotateAnimation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            interpolator = LinearInterpolator()
            repeatCount = -1
            duration = 3000
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                }
            })
        }
        binding?.secondImage?.startAnimation(rotateAnimation)
    }

    override fun onRecordFail() {
        // The toast appears only while a recording is running, as tracked by recordStarted.
        if (recordStarted) {
            "录制失败，请稍后重试".toast()
        }
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        resetViews()
    }

    override fun onRecordCancel() {
        resetViews()
    }

    //录音成功  audioFile表示音频文件，duration长度
    override fun onRecordSuccess(audioFile: File?, duration: Long, recordType: RecordType?) {
        // Stores the finished file's path, shows the review controls, hides the spinner and
        // switches the button to play.
        audioPath = audioFile?.absolutePath ?: ""
        logD("path1111 $audioPath")
        logD("path1111  absolutePath ${audioFile?.absolutePath}")
        audioState = AudioState.RECORDEND
        recording = false
        binding?.secondButton?.visibility = View.VISIBLE
        binding?.thirdLabel?.visibility = View.VISIBLE
        binding?.firstButton?.visibility = View.VISIBLE
        binding?.firstLabel?.visibility = View.VISIBLE
        binding?.secondImage?.visibility = View.INVISIBLE
        binding?.secondImage?.clearAnimation()
        binding?.thirdButton?.setBackgroundResource(R.drawable.ic_audio_play)
        binding?.secondLabel?.text = "点击播放"
    }

    override fun onError(errorMessage: String?) {

    }

    override fun onRecordReachedMaxTime(maxTime: Int) {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        recording = false
        // Pins the duration to the 15-second cap, so upload submits 15 even if the timer stopped a
        // tick short.
        recordedSeconds = 15.toDouble()
        recorder?.handleEndRecord(true, maxTime)//结束录音
    }

    override fun onPrepared() {

    }

    override fun onCompletion() {
        // After playback ends, the next play starts from the beginning and the button shows play
        // again.
        playbackPosition = 0
        audioState = AudioState.RECORDEND
        binding?.secondLabel?.text = "点击播放"
        binding?.thirdButton?.setBackgroundResource(R.drawable.ic_audio_play)
    }

    override fun onInterrupt() {

    }

    override fun onPlaying(curPosition: Long) {
        // The Long position is narrowed to Int for seekTo.
        playbackPosition = curPosition.toInt()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Releases the recorder and player; nulling them makes later ?. calls in callbacks do
        // nothing.
        recorder?.destroyAudioRecorder()
        recorder = null //一定要置空
        player?.stop()
        player = null
    }
}
