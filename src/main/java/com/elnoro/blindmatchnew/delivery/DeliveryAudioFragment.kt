/*
 * Records a voice clip of up to 60 seconds, lets the user play it back, and uploads it when the
 * surrounding delivery form submits. The AudioState value drives both buttons: NORMAL starts a
 * recorder, RECORDING stops it, RECORDEND either plays the take (playBtn) or discards it
 * (btnDelete), and PLAYING stops playback. The fragment is its own IAudioRecordCallback, so the
 * recorder's callbacks write the shared fields state, isRecording, recordSeconds and audioPath and
 * reset the buttons, while a coroutine polls the clock to show elapsed seconds. submitDelivery
 * reads audioPath and recordSeconds once recording has ended. The nearest DeliveryItemInterface
 * ancestor is told each time a usable take appears or goes away.
 */
package com.elnoro.blindmatchnew.delivery

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.drawable.AnimationDrawable
import android.media.AudioManager
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil
import com.bytedance.applog.tracker.Tracker
import com.bytedance.bdtracker.u_2
import com.elnoro.baselibrary.utils.isActivityDestroyed
import com.elnoro.baselibrary.utils.logD
import com.elnoro.baselibrary.utils.toast
import com.elnoro.blindmatchnew.R
import com.elnoro.blindmatchnew.databinding.FragmentDeliveryAudioBinding
import com.netease.nimlib.sdk.media.player.AudioPlayer
import com.netease.nimlib.sdk.media.player.OnPlayListener
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import kotlin.math.ceil
import kotlin.math.floor
import com.bralefen.R as BralefenR
import com.bralefen.network.R as NetworkR

class DeliveryAudioFragment : Fragment(), IAudioRecordCallback, DeliveryInterface {


    /**
     * Current step of the record/play cycle; both click handlers and the recorder callbacks switch
     * on it or set it, and onPause uses it to decide whether something must be stopped.
     */
    private var state: AudioState = AudioState.NORMAL //初始状态
    lateinit var binding: FragmentDeliveryAudioBinding
    /**
     * Recording cap in seconds; passed to AudioRecorder and used to clamp both the displayed and
     * the stored duration.
     */
    private val maxTime = 60
    /**
     * Local file of the finished take: null before the first recording, emptied when a recording
     * starts or is dropped, and set only in onRecordSuccess; null or empty means there is nothing
     * to play or submit.
     */
    private var audioPath: String? = null
    private var audioRecorder: AudioRecorder? = null
    private var audioPlayer: AudioPlayer? = null
    /**
     * Reading of SystemClock.elapsedRealtime taken in onRecordStart, the base for the live timer.
     */
    private var recordStartTime = 0L
    /**
     * Keeps the timer loop in onRecordStart running; cleared by finishAudioRecorder,
     * onRecordSuccess and onRecordFail.
     */
    private var isRecording = false
    /**
     * Length of the current take in seconds: a live estimate while recording, then the duration
     * reported by the recorder.
     */
    private var recordSeconds = 0f
    private var loadingAnimator: ObjectAnimator? = null

    /**
     * Shows loadingView spinning one full turn every 2000 ms without end, or hides it; any earlier
     * animator is cancelled before the new one is stored, so two rotations never run at once.
     */
    private fun toggleLoading(isShow: Boolean) {
        if (isShow) {
            binding.loadingView.isVisible = true
            val animator: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                binding.loadingView,
                PropertyValuesHolder.ofFloat(View.ROTATION, 0f, 360f)
            )
            animator.duration = 2000
            animator.repeatCount = Animation.INFINITE
            animator.repeatMode = ObjectAnimator.RESTART
            animator.interpolator = LinearInterpolator()
            loadingAnimator?.cancel()
            loadingAnimator = animator
            animator.start()
        } else {
            loadingAnimator?.cancel()
            loadingAnimator = null
            binding.loadingView.clearAnimation()
            binding.loadingView.isVisible = false
        }
    }


    private val viewModel by viewModels<DeliveryViewModel>()

    /**
     * Walks up the parent-fragment chain to the first DeliveryItemInterface and falls back to the
     * activity; it is null when neither matches, hence every use goes through a safe call. Being
     * lazy, the first result is kept for the fragment's lifetime.
     */
    private val deliveryItem by lazy {
        var p = parentFragment
        while (p != null && p !is DeliveryItemInterface) {
            p = p.parentFragment
        }
        p as? DeliveryItemInterface ?: activity as? DeliveryItemInterface
    }

    /**
     * Releases the animator, recorder and player so that none of them outlives the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadingAnimator?.cancel()
        loadingAnimator = null
        audioRecorder?.destroyAudioRecorder()
        audioRecorder = null
        audioPlayer?.stop()
        audioPlayer = null
    }

    /**
     * Stops any playback, then hashes the local file and uploads it as aac. Returns null after a
     * toast when there is no take, the activity is gone, or the upload gives back an empty URL.
     * time is rounded up, so a 4.35 s take is sent as 5.
     */
    override suspend fun submitDelivery(): DeliveryBean? {
        if (state == AudioState.PLAYING) {
            toggleAudioState()
        }
        if (audioPath.isNullOrEmpty()) {
            "请上传录音".toast()
            return null
        }
        if (context.isActivityDestroyed())
            return null
        // The Base64 MD5 is computed from the same local file that uploadFile then sends.
        val audioMd5 = BinaryUtil.calculateBase64Md5(audioPath)
        val audioUrl = viewModel.uploadFile(requireContext(),audioPath ?: "","aac")
        if(audioUrl.isEmpty()){
            "录音上传失败".toast()
            return null
        }
        return DeliveryBean(
            path = audioUrl,
            time = ceil(recordSeconds).toInt(),
            md5 = audioMd5
        )
    }


    override fun onRecordReady() {

    }

    /**
     * Starts a loop that re-reads the clock every 100 ms while isRecording holds; for example,
     * 4350 ms elapsed gives recordSeconds 4.35 and shows "4s", and from 60 s on it shows "60s".
     * launchWhenResumed holds the loop while the fragment is not resumed.
     */
    override fun onRecordStart(audioFile: File?, recordType: RecordType?) {
        logD("onRecordStart")
        isRecording = true
        recordStartTime = SystemClock.elapsedRealtime()
        // Clears the earlier take, so submitDelivery rejects it while a new one is being made.
        audioPath = ""
        // 通过携程获取当前时间轴，显示录制时长
        lifecycleScope.launchWhenResumed {
            while (isRecording) {
                val currentTime = SystemClock.elapsedRealtime()
                recordSeconds = (currentTime - recordStartTime) / 1000f // 转换为秒
                binding.recordTime.text = "${if (recordSeconds < maxTime) floor(recordSeconds).toInt() else maxTime}s"
                delay(100)
            }
            // 录制结束且状态已重置时，清空时长显示
            if (state == AudioState.NORMAL && !isRecording) {
                binding.recordTime.text = " "
            }
        }
    }

    /**
     * Uses the duration reported by the recorder rather than the timer's estimate and caps it at
     * maxTime. 4350 ms becomes 4.35 and shows "5s", rounded up as in submitDelivery; 61000 ms
     * becomes 60 and shows "60s". The buttons then switch to the re-record and audition look, and
     * the parent is told that a take exists.
     */
    override fun onRecordSuccess(audioFile: File?, duration: Long, recordType: RecordType?) {
        recordSeconds = duration / 1000f // 转换为秒
        if (recordSeconds > maxTime) recordSeconds = maxTime.toFloat()
        isRecording = false
        logD("onRecordSuccess downTime $recordSeconds, $duration")
        binding.recordTime.text = if (recordSeconds < maxTime)"${ceil(recordSeconds).toInt()}s" else "${maxTime}s"
        state = AudioState.RECORDEND
        audioPath = audioFile?.absolutePath?:""
        logD("path1111 $audioPath")
        logD("path1111  absolutePath ${audioFile?.absolutePath}")
        binding.btnDelete.text = "重新录制"
        binding.btnDelete.textSize = 14f
        (binding.playBtn.drawable as? AnimationDrawable)?.stop()
        binding.playBtn.setImageResource(R.drawable.icon_del_audio_audition)
        binding.btnDelete.setBackgroundResource(BralefenR.drawable.bg_cd6d6d6_r_line)
        deliveryItem?.onHasImageChanged(audioPath.isNullOrEmpty().not())
        toggleLoading(false)
    }

    /**
     * Returns everything to NORMAL: it clears the keep-screen-on flag, the timer value, the stored
     * path and the button looks, and tells the parent there is no take. onRecordCancel, and with
     * it the RECORDEND branch of btnDelete, also end up here.
     */
    override fun onRecordFail() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        audioPlayer?.stop()
        isRecording = false
        recordSeconds = 0f
        state = AudioState.NORMAL
        binding.btnDelete.text = "点击开始录制"
        binding.btnDelete.textSize = 16f
        (binding.playBtn.drawable as? AnimationDrawable)?.stop()
        binding.playBtn.setImageResource(R.drawable.icon_live_audio_playing)
        binding.btnDelete.setBackgroundResource(NetworkR.color.transparent)
        binding.recordTime.text = " "
        audioPath = ""
        binding.loadingView.isVisible = false
        deliveryItem?.onHasImageChanged(false)
        toggleLoading(false)
    }

    override fun onRecordCancel() {
        onRecordFail()
    }

    /**
     * The maxTime parameter shadows the field of the same name, and the value the recorder
     * reported is the one passed back to handleEndRecord.
     */
    override fun onRecordReachedMaxTime(maxTime: Int) {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        audioRecorder?.handleEndRecord(true, maxTime)
        logD("onRecordReachedMaxTime downTime $maxTime")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDeliveryAudioBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.playBtn.setOnClickListener {
            toggleAudioState()
        }
        binding.btnDelete.setOnClickListener {
            when (state) {
                AudioState.NORMAL -> {
                    recordSeconds = 0f
                    // A recorder left over from an earlier take is released before a fresh one is
                    // built with AAC, the 60 s cap and this fragment as its callback.
                    audioRecorder?.destroyAudioRecorder()
                    audioRecorder = AudioRecorder(requireContext(), RecordType.AAC, maxTime, this)
                    // Keeps the screen on while recording; finishAudioRecorder, onRecordFail and
                    // onRecordReachedMaxTime clear the flag again.
                    requireActivity().window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    audioRecorder?.startRecord()
                    toggleLoading(true)
                    binding.btnDelete.text = "点击停止录制"
                    binding.btnDelete.textSize = 16f
                    binding.playBtn.setImageResource(R.drawable.del_audio_playing)
                    binding.btnDelete.setBackgroundResource(NetworkR.color.transparent)
                    // The parent is told there is no usable take while a new one is in progress.
                    deliveryItem?.onHasImageChanged(false)

                    state = AudioState.RECORDING
                }
                AudioState.RECORDING -> {
                    // floor makes 2.9 s count as 2, so that take is completed as cancelled. In
                    // this short case state is not set here; in this class only onRecordFail,
                    // reached through onRecordCancel, sets it back to NORMAL.
                    val duration = floor(recordSeconds).toInt()
                    if (duration < 3) {
                        finishAudioRecorder(true)
                        "录音不足3秒".toast()
                    } else {
                        finishAudioRecorder(isCancel = false)
                        state = AudioState.RECORDEND
                    }
                }
                AudioState.RECORDEND -> {
                    // Re-record: the take is dropped and the page returns to NORMAL for a new one.
                    onRecordCancel()
                }
                // Stops playback and drops the player; the take itself is kept, so state goes back
                // to RECORDEND.
                AudioState.PLAYING -> {
                    state = AudioState.RECORDEND
                    audioPlayer?.stop()
                    audioPlayer = null
                    val drawable = binding.playBtn.drawable
                    if (drawable is AnimationDrawable) {
                        drawable.stop()
                    }
                    binding.playBtn.setImageResource(R.drawable.icon_del_audio_audition)
                }
            }
        }
    }

    /**
     * Same transitions as the btnDelete handler, except that from RECORDEND this plays the take
     * where btnDelete drops it. Called by playBtn, playback completion, submitDelivery and onPause.
     */
    private fun toggleAudioState() {
        when (state) {
            AudioState.NORMAL -> {
                recordSeconds = 0f
                audioRecorder?.destroyAudioRecorder()
                audioRecorder = AudioRecorder(requireContext(), RecordType.AAC, maxTime, this)
                requireActivity().window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                audioRecorder?.startRecord()
                toggleLoading(true)
                binding.btnDelete.text = "点击停止录制"
                binding.btnDelete.textSize = 16f
                binding.playBtn.setImageResource(R.drawable.del_audio_playing)
                binding.btnDelete.setBackgroundResource(NetworkR.color.transparent)
                deliveryItem?.onHasImageChanged(false)
                state = AudioState.RECORDING
            }
            AudioState.RECORDING -> {
                // Same 3 s check as in btnDelete: recordSeconds 3.0 passes, 2.99 does not.
                val duration = Math.floor(recordSeconds.toDouble()).toInt()
                if (duration < 3) {
                    finishAudioRecorder(true)
                    "录音不足3秒".toast()
                } else {
                    finishAudioRecorder(isCancel = false)
                    state = AudioState.RECORDEND
                }
            }
            AudioState.RECORDEND -> {
                // With no take there is nothing to play, and state stays RECORDEND.
                if (audioPath.isNullOrEmpty()) return
                // A new player is built for each playback and dropped again in the PLAYING branch.
                audioPlayer = AudioPlayer(requireContext(), audioPath ?: "", object : OnPlayListener {
                    override fun onPrepared() {

                    }

                    override fun onCompletion() {
                        // Toggles only while still PLAYING; once playback has been stopped and
                        // state is RECORDEND, toggling here would start playing again.
                        if (state == AudioState.PLAYING) {
                            toggleAudioState()
                        }
                        toggleLoading(false)
                    }

                    override fun onInterrupt() {
                    }

                    override fun onError(p0: String?) {
                    }

                    override fun onPlaying(p0: Long) {
                    }
                })
                // 如果 AudioPlayer.start 是一个耗时操作，可以将其放在一个挂起函数中执行
                lifecycleScope.launch(Dispatchers.IO) {
                    audioPlayer?.start(AudioManager.STREAM_MUSIC) // 确定播放的流,为扬声器
                }
                state = AudioState.PLAYING
                deliveryItem?.onHasImageChanged(true)
                binding.playBtn.setImageResource(R.drawable.icon_del_audio_playing)
                val animationDrawable = binding.playBtn.drawable as? AnimationDrawable
                animationDrawable?.start()
            }
            AudioState.PLAYING -> {
                state = AudioState.RECORDEND
                audioPlayer?.stop()
                audioPlayer = null
                val drawable = binding.playBtn.drawable
                if (drawable is AnimationDrawable) {
                    drawable.stop()
                }
                binding.playBtn.setImageResource(R.drawable.icon_del_audio_audition)
            }
        }
    }

    /**
     * Clears isRecording first so that the timer loop ends, drops the keep-screen-on flag, then
     * completes the recorder, cancelling the take when isCancel is true.
     */
    private fun finishAudioRecorder(isCancel: Boolean) {
        isRecording = false
        requireActivity().window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        audioRecorder?.completeRecord(isCancel)
    }

    override fun onResume() {
        // 页面曝光统计
        Tracker.a
        u_2.f(this)
        super.onResume()
    }

    override fun onPause() {
        // 页面曝光统计
        Tracker.a
        u_2.e(this)
        super.onPause()
        // Leaving the page ends an active recording, kept if at least 3 s long and dropped
        // otherwise, or stops playback, through the same toggle as a tap.
        if (state == AudioState.RECORDING || state == AudioState.PLAYING) {
            toggleAudioState()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Tracker.k(this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        Tracker.g(this, hidden)
        super.onHiddenChanged(hidden)
    }

    companion object {
        const val ZERO = 0
    }
}
