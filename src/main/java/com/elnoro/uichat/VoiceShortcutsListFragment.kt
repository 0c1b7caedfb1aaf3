/*
 * Runs a screen of up to five voice shortcuts: hold the mic to record AAC for at most 15 seconds,
 * tap to preview, then confirm or cancel through listener classes. audioState moves NORMAL →
 * RECORDING → RECORDEND ↔ PLAYING, driven by the touch handler and the recorder callbacks;
 * resetRecordUi returns it to NORMAL. A single audioPlayer serves both the preview and list rows,
 * and isStartPlayList tells the playback callbacks which one is playing. The list comes from
 * viewModel.audioMsgs. Reorders are saved as JSON, and each emission of voiceQuickMsgsUpdateTime
 * above zero resets the recorder UI and reloads the list.
 */
package com.elnoro.uichat

import android.annotation.SuppressLint
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.NetworkUtils
import com.elnoro.baselibrary.dialog.TipDialog
import com.elnoro.baselibrary.extension.visible
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.CharLengthFilter
import com.elnoro.baselibrary.utils.GsonUtils
import com.elnoro.baselibrary.utils.InputMethodUtils
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.logD
import com.elnoro.baselibrary.utils.logI
import com.elnoro.chat.entity.entity.AudioMsgs
import com.elnoro.uichat.adapter.DragSwipeCallback
import com.elnoro.uichat.adapter.IDragSwipe
import com.elnoro.uichat.adapter.VoiceShortcutsListAdapter
import com.elnoro.uichat.adapter.VoiceShortcutsListener
import com.elnoro.uichat.databinding.FragmentShortcutsVoiceBinding
import com.netease.nimlib.sdk.media.player.AudioPlayer
import com.netease.nimlib.sdk.media.player.OnPlayListener
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import java.io.File
import java.util.Collections
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class VoiceShortcutsListFragment: BaseFragment<ElnoroMessageViewModel, FragmentShortcutsVoiceBinding>(),
    IDragSwipe, IAudioRecordCallback, OnPlayListener, VoiceShortcutsListener {
    /**
     * Replaced on every press in NORMAL; destroyed in onDestroy and when the fragment is hidden.
     */
    private var audioRecorder: AudioRecorder? = null
    /**
     * Shared by preview and list playback, so starting either one stops whatever this holds first.
     */
    private var audioPlayer: AudioPlayer? = null
    /**
     * Set on ACTION_DOWN and cleared on release; onRecordStart checks it so a recorder that starts
     * after the finger lifted gets no timer or animation.
     */
    private var isPress = false
    /**
     * True from onRecordStart until stopRecording; onRecordFail shows its toast only while this is
     * true.
     */
    private var isRecording = false
    /**
     * Set to an empty string when recording starts and to the file path on success; a tap in
     * RECORDEND does nothing while it is null or empty.
     */
    internal var recordFilePath: String? = null

    /**录音时间**/
    internal var recordTime = 0.0
    /**
     * Loop condition of the timer coroutine in onRecordStart, which adds 0.1 to recordTime every
     * 100 ms; success, max time and resetRecordUi clear it.
     */
    private var timeRunning = false
    /**
     * Last preview position reported by onPlaying. Preview playback seeks here on restart, so it resumes
     * where it was stopped. onCompletion resets it to 0.
     */
    private var mPlayTime = 0

    /**
     * True while the player holds a list item; onPlaying and onCompletion use it to tell list
     * playback from preview.
     */
    private var isStartPlayList = false

    /**
     * Dismissed on every update-time emission and on network loss.
     */
    internal var tipDialog: TipDialog? = null

    /**
     * Selects what the mic touch handler does on press and release.
     */
    private var audioState = AudioState.NORMAL

    /**
     * Scratch list that VoiceRecordSendAction rebuilds before serializing.
     */
    internal var audioMsgs = arrayListOf<AudioMsgs>()

    /**
     * Adapter index last toggled in onPlayClick, or -1; a second tap on the same index stops
     * playback.
     */
    private var playPosition = -1

    /**
     * Lazy, so the adapter is built on first use; its lambda turns on dragging in
     * dragSwipeCallback.
     */
    internal val adapter by lazy {
        VoiceShortcutsListAdapter(this) {
            dragSwipeCallback.dragEnabled = true
        }
    }
    private val dragSwipeCallback = DragSwipeCallback()

    //供列表操作类访问ViewModel
    internal val messageViewModel: ElnoroMessageViewModel
        get() = viewModel

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onRecordReady() {

    }

    /**
     * Runs when the recorder starts. If the finger is already up, it only sets the flags and skips
     * the timer and animation.
     */
    override fun onRecordStart(file: File?, recordType: RecordType?) {
        timeRunning = true
        isRecording = true
        if (!isPress) {
            return
        }
        // Clears any earlier path so a preview cannot play an old file before onRecordSuccess.
        recordFilePath = ""
        ///用协程管理录制时长
        lifecycleScope.launchWhenResumed {
            // Shows whole seconds rounded up. After 23 ticks recordTime is about 2.3 and shows
            // "3s"; from 15 on it stays "15s".
            while (timeRunning) {
                delay(100)
                recordTime += 0.1
                binding?.timeText?.text = if (recordTime < 15) {
                    val time = ceil(recordTime).toInt()
                    time.toString() + "s"
                } else {
                    "15s"
                }
            }
        }

        // Pivot type 1 with 0.5 spins the icon around its own center, one turn every 3 s, linearly
        // and endlessly.
        val animation = RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f)
        //设置匀速旋转
        animation.interpolator = LinearInterpolator()
        //设置无限循环
        animation.repeatCount = -1
        //设置动画时间
        animation.duration = 3000
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {

            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
        binding?.apply {
            iconImage.startAnimation(animation)
        }
    }

    /**
     * Switches to preview. It stores the path, stops the timer, shows the confirm, cancel,
     * duration and status views and the name field, and stops and hides the spinning icon.
     */
    override fun onRecordSuccess(file: File?, duration: Long, recordType: RecordType?) {
        recordFilePath = file?.absolutePath ?: ""
        logD("path1111 $recordFilePath")
        logD("path1111  absolutePath ${file?.absolutePath}")

        binding?.inputEdit?.visible()

        audioState = AudioState.RECORDEND

        timeRunning = false
        binding?.confirmButton?.visibility = View.VISIBLE
        binding?.durationText?.visibility = View.VISIBLE
        binding?.cancelButton?.visibility = View.VISIBLE
        binding?.statusText?.visibility = View.VISIBLE
        binding?.iconImage?.visibility = View.INVISIBLE
        binding?.iconImage?.clearAnimation()
//        录制完成，进入试听状态
        binding?.micIcon?.setBackgroundResource(R.drawable.icon_play)
        binding?.hintText?.text = "点击播放"
    }

    /**
     * A failure after stopRecording has cleared isRecording resets the UI without a toast.
     */
    override fun onRecordFail() {
        if (isRecording) {
            ToastExt.show("录制失败，请稍后重试")
        }
        resetRecordUi()
    }

    override fun onRecordCancel() {
        resetRecordUi()
    }

    /**
     * Clears keep-screen-on and stops the timer. recordTime is pinned to 15 so the release check
     * (over 3 s) keeps the clip and the saved duration is 15. Then it ends the recording through
     * audioRecorder.
     */
    override fun onRecordReachedMaxTime(maxTime: Int) {
        activity?.window?.setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        timeRunning = false
        recordTime = 15.0
        audioRecorder?.handleEndRecord(true, maxTime)
    }

    /**
     * Only preview playback records its position for resuming.
     */
    override fun onPlaying(curPosition: Long) {
        if (!isStartPlayList) {
            mPlayTime = curPosition.toInt()
        }
    }

    override fun onPrepared() {

    }


    /**
     * After a preview, it returns to RECORDEND so the next tap replays from the start. After a
     * list row, it clears the row's playing marker.
     */
    override fun onCompletion() {
        if (!isStartPlayList) {
//            播放完自己录制的语音后没有重播状态，需要更新ui
            mPlayTime = 0
            audioState = AudioState.RECORDEND
            binding?.hintText?.text = "点击播放"
            binding?.micIcon?.setBackgroundResource(R.drawable.icon_play)
        } else {
            adapter.playingPosition = -1
            playPosition = -1
            adapter.playing = false
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Clears list playback markers whichever source failed; audioState is left unchanged.
     */
    override fun onError(error: String?) {
        lifecycleScope.launchWhenResumed {
            adapter.playingPosition = -1
            playPosition = -1
            adapter.playing = false
            adapter.notifyDataSetChanged()
        }
    }

    override fun onInterrupt() {

    }

    override fun statusBarView() = false

    override fun setSoftInputMode() = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

    /**
     * Starts three coroutines, each running only while resumed: the first fetch, the list
     * collector and the update-time collector.
     */
    override fun initData() {
        super.initData()

        lifecycleScope.launchWhenResumed {
            viewModel.getUserVoiceQuickMsgs(false)
        }
        lifecycleScope.launchWhenResumed {
            // A null value keeps the loading view. An empty list hides it but leaves the adapter's
            // old rows, because setNewInstance runs only for a non-empty list.
            viewModel.audioMsgs.collect {
                if (it != null) {
                    binding?.loading?.hide()
                }
                if (!it.isNullOrEmpty()) {
                    adapter.setNewInstance(it.toMutableList())
                }
            }
        }
        lifecycleScope.launchWhenResumed {
            // The dialog is dismissed on every emission, including zero. Only a positive time
            // resets the UI, reloads the list and hides the keyboard.
            viewModel.voiceQuickMsgsUpdateTime.collect {
                tipDialog?.dismissDialog()
                if (it > 0) {
                    resetRecordUi()
                    viewModel.getUserVoiceQuickMsgs(false)
                    InputMethodUtils.hideKeyboard(binding?.cancelButton)
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            binding?.loading?.showLoading()
            dragSwipeCallback.dragListener = this@VoiceShortcutsListFragment
            val itemTouchHelper = ItemTouchHelper(dragSwipeCallback)
            val layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            recyclerView.run {
                this.layoutManager = layoutManager
                adapter = this@VoiceShortcutsListFragment.adapter
            }
            itemTouchHelper.attachToRecyclerView(recyclerView)
            inputEdit.filters = arrayOf(object : CharLengthFilter(5) {})
            adapter.addChildLongClickViewIds(R.id.countText)
            adapter.setOnItemChildLongClickListener(ItemLongClickListener(this@VoiceShortcutsListFragment, 2))
            micIcon.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    // Press is handled by state: NORMAL records, RECORDEND starts the preview,
                    // PLAYING pauses it.
                    if (event?.action == MotionEvent.ACTION_DOWN) {
                        isPress = true
                        when (audioState) {
//                            当前处于普通录音状态
                            AudioState.NORMAL -> {
                                stopPlayer()
                                // With five items recording is refused, but isPress has already
                                // been set to true above.
                                if (adapter.data.size >= 5) {
                                    ToastExt.show("最多允许录制5条")
                                    return false
                                }
                                logI("录制中...")
                                recordTime = 0.0
                                iconImage.visibility = View.VISIBLE
                                micIcon.setBackgroundResource(R.drawable.icon_record)
                                hintText.text = "录制中..."
                                //创建一个音频录制对象
                                audioRecorder?.destroyAudioRecorder()
                                audioRecorder = AudioRecorder(requireContext(), RecordType.AAC, 15, this@VoiceShortcutsListFragment)
                                //禁止熄屏
                                requireActivity().window?.setFlags(
                                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                                )
                                audioRecorder?.startRecord()
                                audioState = AudioState.RECORDING
                            }
                            AudioState.RECORDEND -> {
                                //检测是否录制了文件
                                if (recordFilePath.isNullOrEmpty()) {
                                    return false
                                }
                                stopPlayer()
                                isStartPlayList = false
                                //进行播放操作
                                audioPlayer = AudioPlayer(
                                    requireContext(),
                                    recordFilePath?: "",
                                    this@VoiceShortcutsListFragment
                                )
                                logD("path1111 $recordFilePath")
                                lifecycleScope.launch(Dispatchers.Main) {
                                    audioPlayer?.start(AudioManager.STREAM_MUSIC)
                                    audioPlayer?.seekTo(mPlayTime)
                                }
                                micIcon.setBackgroundResource(R.drawable.icon_pause)
                                audioState = AudioState.PLAYING
                                hintText.text = "点击暂停"
                            }
                            // Stops the preview; mPlayTime keeps the last position reported by
                            // onPlaying.
                            AudioState.PLAYING -> {
                                isStartPlayList = false
                                audioState = AudioState.RECORDEND
                                micIcon.setBackgroundResource(R.drawable.icon_play)
                                audioPlayer?.stop()
                                hintText.text = "点击播放"
                            }
                            else -> {

                            }
                        }
                    } else if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
                        //录制结束，执行相关的逻辑操作
                        when (audioState) {
                            // Only RECORDEND ignores release; every other state, PLAYING included,
                            // runs the stop logic below.
                            AudioState.RECORDEND -> {

                            }
                            else -> {
                                isPress = false
                                if (adapter.data.size >= 5) {
                                    return false
                                }
                                // Recordings of 3 s or less are dropped: a release at 2.9 s
                                // discards the clip and resets the UI, while one at 3.4 s keeps it
                                // and shows the name field.
                                if (recordTime <= 3) {
                                    ToastExt.show("录音不足3秒，请重新录制")
                                    // Passes true for a discarded short clip and false for a kept
                                    // one.
                                    stopRecording(true)
                                    mPlayTime = 0
                                    recordTime = 0.0
                                    //还原录音开始前的状态
                                    resetRecordUi()
                                } else {
                                    //重新调整UI 进行下一部操作
                                    stopRecording(false)
                                    inputEdit.visible()
                                }
                            }
                        }
                    }
                    return true
                }
            })
            confirmButton.setOnClickListener(ShortcutsFragmentClickListener(this@VoiceShortcutsListFragment, 6))
            cancelButton.setOnClickListener(ShortcutsButtonClickListener(this@VoiceShortcutsListFragment, this, 4))
        }
    }

    /**
     * Returns to NORMAL and the initial views. It leaves recordFilePath and recordTime unchanged;
     * the next recording overwrites both.
     */
    internal fun resetRecordUi() {
        timeRunning = false
        audioState = AudioState.NORMAL
        binding?.apply {
            confirmButton.visibility = View.GONE
            durationText.visibility = View.GONE
            cancelButton.visibility = View.GONE
            statusText.visibility = View.GONE
            iconImage.visibility = View.VISIBLE
            inputEdit.visibility = View.GONE
            inputEdit.text.clear()
            timeText.text = ""
            micIcon.setBackgroundResource(R.drawable.icon_record)
            hintText.text = "长按录制一段语音"
            iconImage.clearAnimation()
        }
    }

    /**
     * isRecording is cleared before completeRecord, so any onRecordFail that follows shows no
     * toast. It also lets the screen sleep again.
     */
    private fun stopRecording(isSuccess: Boolean) {
        isRecording = false
        //恢复锁屏，熄屏休眠
        requireActivity().window?.setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        audioRecorder?.completeRecord(isSuccess);
    }

    /**
     * Tapping the row that is playing stops it. Any other tap stops the current player and plays
     * that row's url: with row 1 playing, tapping row 2 switches to row 2. playPosition is updated
     * either way.
     */
    override fun onPlayClick(position: Int) {
        isStartPlayList = true
        if (audioPlayer?.isPlaying == true && playPosition == position) {
            audioPlayer?.stop()
            adapter.playing = false
            adapter.playingPosition = -1
        } else {
            audioPlayer?.stop()
            audioPlayer = AudioPlayer(requireContext(), (adapter.data[position] as AudioMsgs).url ?: "", this)
            lifecycleScope.launch(Dispatchers.Main) {
                audioPlayer?.start(AudioManager.STREAM_MUSIC)
            }
            adapter.playing = true
            adapter.playingPosition = position
        }
        playPosition = position
        adapter.notifyDataSetChanged()
    }

    override fun onBackPressed(): Boolean {
        setResult(203, null)
        pop()
        return true
    }

    /**
     * Registers the listener that onDestroy unregisters.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NetworkUtils.registerNetworkStatusChangedListener(networkListener)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Releases the recorder and player and drops the network listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        audioRecorder?.destroyAudioRecorder()
        audioRecorder = null
        audioPlayer?.stop()
        audioPlayer = null
        NetworkUtils.unregisterNetworkStatusChangedListener(networkListener)
    }

    /**
     * On disconnect it shows a toast and closes any open dialog; connection changes are ignored.
     */
    private val networkListener = object : NetworkUtils.OnNetworkStatusChangedListener {
        override fun onDisconnected() {
            ToastExt.show("网络异常")
            tipDialog?.dismissDialog()
        }

        override fun onConnected(networkType: NetworkUtils.NetworkType) {
        }

    }

    /**
     * When hidden, clears list markers and releases both recorder and player, without resetting
     * audioState.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isHidden) {
            adapter.playingPosition = -1
            playPosition = -1
            adapter.playing = false
            adapter.notifyDataSetChanged()
            audioRecorder?.destroyAudioRecorder()
            audioRecorder = null
            audioPlayer?.stop()
            audioPlayer = null
        }
    }

    /**
     * Stops playback first, since a playing index would point at a moved row. Then it swaps the
     * two rows; dragging row 0 onto row 1 exchanges them.
     */
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        stopPlayer()
        Collections.swap(adapter.data, fromPosition, toPosition)
        adapter.notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Saves the full reordered list as JSON once, when the drag ends.
     */
    override fun onDragFinished() {
        val json = GsonUtils.toJson(adapter.data)
        lifecycleScope.launchWhenResumed {
            viewModel.updateUserVoiceQuickMsgs(json)
        }
    }

    /**
     * Does nothing without a player. Otherwise it releases the player and clears list markers; the
     * preview's audioState is left unchanged.
     */
    private fun stopPlayer() {
        audioPlayer?.let {
            it.stop()
            audioPlayer = null
            adapter.playing = false
            adapter.playingPosition = -1
            playPosition = -1
            adapter.notifyDataSetChanged()
        }
    }

}
