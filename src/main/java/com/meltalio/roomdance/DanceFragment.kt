/*
 * Shows a live room's dance countdown as a small overlay and a setup dialog, for both the host and
 * viewers. Room sync data arrives in the view model's danceSync flow, and applySync picks idle or
 * counting mode, drives updateCountdown from server-time ticks and, when the time runs out,
 * switches to the dance-start display. The field state (0 idle, 1 counting) and dialogBinding
 * (non-null only while the dialog is open) are shared by nearly every method and decide which
 * views they touch. The host uploads a video, picks a duration and starts or stops the countdown
 * through the dialog, while viewers can pay a gift to start the dance at once. One media player
 * shows the chosen video either in the overlay or in the dialog, and statistics events are sent
 * when a countdown starts and ends.
 */
package com.meltalio.roomdance

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.bytedance.applog.tracker.Tracker
import com.bytedance.bdtracker.u_2
import com.bralefen.user.UserUtils
import com.bralefen.utils.FileUtilsLite
import com.bralefen.utils.TimeUtils
import com.elnoro.app.ktx.awaitEnd
import com.elnoro.app.ktx.awaitLayout
import com.elnoro.app.room.audience.ui.PermissionResultObserver
import com.elnoro.baselibrary.dialog.BaseDialog
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.dialog.OnDismissListener
import com.elnoro.baselibrary.dialog.TipDialog
import com.elnoro.baselibrary.extension.gone
import com.elnoro.baselibrary.extension.invisible
import com.elnoro.baselibrary.extension.visible
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.TimeCalibrationUtils
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.processVideoFile
import com.elnoro.baselibrary.utils.dpToPx
import com.elnoro.baselibrary.utils.isFastClick
import com.elnoro.baselibrary.utils.loadCircleImage
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.utils.logDebug
import com.elnoro.baselibrary.utils.logInfo
import com.elnoro.baselibrary.utils.livepermissions.LivePermissions
import com.elnoro.baselibrary.utils.setDrawableLeft
import com.elnoro.baselibrary.utils.setRoundRadius
import com.elnoro.baselibrary.view.dialog.showConfirmDialog
import com.elnoro.baselibrary.view.dialog.showLoadingDialog
import com.elnoro.chat.roomlive.audience.listener.RtcListener
import com.elnoro.chat.roomlive.audience.rtc.MediaPlayerUtils
import com.elnoro.chat.roomlive.audience.rtc.RtcEngineUtils
import com.peiliao.utils.Resource
import com.meltalio.roomdance.databinding.DialogSetdanceBinding
import com.meltalio.roomdance.databinding.FragmentDanceBinding

import com.elnoro.app.room.audience.AudSync
import com.elnoro.app.room.live.wish.gift.DanceGiftFragment
import com.elnoro.app.room.live.wish.gift.WishGiftFragment
import com.elnoro.baselibrary.view.dialog.showFragmentDialog
import com.elnoro.app.room.audience.sync.AudienceSyncs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.drop

/**
 * Takes the room and host ids plus a flag that, together with the current user being the host,
 * lets the idle setup panel appear; the no-argument constructor marks instances built by the
 * system.
 */
class DanceFragment(
    private val liveId: String,
    private val anchorId: String,
    private val isDanceEnabled: Boolean
) : Fragment(), RtcListener {
    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Puts the panel of live room [liveId], hosted by [anchorId], into [containerId] and feeds it
         * the room's dance countdown (live_dance_timer) through [sync].
         */
        fun show(fm: FragmentManager, containerId: Int, liveId: String, anchorId: String, scope: CoroutineScope, sync: AudSync): DanceFragment {
            // The flag is always true for panels made here, so the host sees the idle setup panel
            // unless the KEY_OPENDANCE preference hides it.
            val panel = DanceFragment(liveId, anchorId, true)
            // commitNow adds the panel synchronously, so it is attached before the collector
            // launched below starts writing into its view model.
            fm.beginTransaction().add(containerId, panel).commitNow()
            val syncs = AudienceSyncs(scope)
            // A new AudienceSyncs bound to the caller's scope is attached to the room sync for
            // liveId, and its danceFlow values are copied into the panel's danceSync.
            syncs.danceSync.attach(sync, liveId)
            // The collection runs in the caller's scope, not the panel's, so it keeps going until
            // that scope is cancelled.
            scope.launch { syncs.danceFlow.collect { panel.viewModel.danceSync.value = it } }
            return panel
        }
    }

    /** The system's re-creation of a panel; its screen puts in a new one, so this one leaves. */
    constructor() : this("", "", false) {
        // The secondary constructor body runs after the property initializers, so restored ends up
        // true even though its declaration sets false.
        restored = true
    }

    /**
     * Checked once in onCreate; true only for instances made through the no-argument constructor.
     */
    private var restored = false

    interface Listener {
        fun onDanceStop()
        fun onDanceReady()
    }

    /**
     * Resolved on first use: walks up the parent fragments to the nearest one implementing
     * Listener, then falls back to the activity, and is null if neither does.
     */
    private val listener by lazy {
        var parent = parentFragment
        while (parent != null && parent !is Listener) {
            parent = parent.parentFragment
        }
        (parent as? Listener) ?: (activity as? Listener)
    }

    internal lateinit var binding: FragmentDanceBinding

    /**
     * Set in the dialog's builder and cleared in its dismiss listener, so methods use it to update
     * the dialog only while it shows.
     */
    private var dialogBinding: DialogSetdanceBinding? = null

    /**
     * The loading dialog shown while a picked video is processed or uploaded.
     */
    private var tipDialog: TipDialog? = null

    internal val viewModel by viewModels<DanceViewModel>()

    /**
     * Fixed at construction by comparing the host id with the signed-in user; the host gets the
     * setup actions and skips the shrink animation.
     */
    private val isSelf = anchorId == UserUtils.getUserId()

    private var rtcEngineUtils: RtcEngineUtils? = null

    /**
     * Built in onViewCreated on the RTC engine and released in onDestroy.
     */
    private var mediaPlayer: MediaPlayerUtils? = null

    /**
     * The path last opened in the media player, so resetPlayer only reopens it when the video
     * changes.
     */
    private var coverUrl: String = ""

    /**
     * The options on the duration wheel, indexed by its current item.
     */
    private var durationOptions: List<Int> = listOf(10, 20, 30, 40, 50, 60)

    /**
     * Value 2 is only passed to showStateDialog for the finished screen and is never stored here.
     */
    private var state = 0 // 0 空闲态 1 跳舞中

    /**
     * The 30 second return to idle after a viewer's dance-start display; applySync cancels it when
     * new sync data arrives.
     */
    private var countdownJob: Job? = null

    /**
     * Remaining milliseconds when the countdown was applied, reported as the begin time.
     */
    private var startTime = 0L

    /**
     * Set when the shrink animation ends and cleared when a countdown ends or is absent;
     * resizeCover then keeps the shrunk size and applySync skips replaying the animation.
     */
    private var isAnimating = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A panel built by the no-argument constructor has empty ids, so it removes itself right
        // after creation.
        if (restored) parentFragmentManager.beginTransaction().remove(this).commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentDanceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // A countdown still running when the panel is destroyed is reported with its remaining
        // whole seconds; e.g. 95,400 ms left gives 95, which reportWatchResult files as leaving
        // midway unless a gift sender is set.
        if (state == 1) {
            val endAt = viewModel.danceSync.value?.end_at
            reportWatchResult(
                (TimeCalibrationUtils.getRemainTime(endAt?.toLongOrNull()) / 1000).toInt(),
                false
            )
        }
        super.onDestroy()
        // The player is released after the report, and the server-time listener is removed so
        // ticks stop calling updateCountdown on a destroyed view.
        mediaPlayer?.release()
        mediaPlayer = null
        rtcEngineUtils = null
        TimeCalibrationUtils.removeListener("DabceFragment")
    }

    override fun onPause() {
        u_2.e(this)
        super.onPause()
    }

    override fun onResume() {
        u_2.f(this)
        super.onResume()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val engineUtils = RtcEngineUtils(requireContext(), this)
        rtcEngineUtils = engineUtils
        // The media player uses the engine created just above; both get this fragment as their
        // RtcListener.
        mediaPlayer = MediaPlayerUtils(engineUtils.rtcEngine, 4, this)
        // Tapping the overlay opens the dialog at the current state, or refreshes it if already
        // open.
        binding.root.setOnClickListener {
            Tracker.onClick(it)
            showStateDialog(state)
        }
        lifecycleScope.launchWhenResumed {
            // Copies the fallback video from assets once, so resetPlayer and loadCoverImage can
            // use the local path when no cover is synced.
            val filePath = FileUtilsLite.getRootPath() + "dance_2022622"
            if (!FileUtilsLite.isFileExists(filePath)) {
                FileUtilsLite.copyAssetToFile(
                    requireContext(),
                    "dance_2022622",
                    FileUtilsLite.getRootPath() + "dance_2022622"
                )
            }

        }
        // Each collector is suspended while the fragment is not resumed, so sync, gift, failure
        // and timestamp changes are handled only while it is on screen.
        lifecycleScope.launchWhenResumed {
            viewModel.danceSync.collect(DanceSyncCollector(this@DanceFragment))
        }
        lifecycleScope.launchWhenResumed {
            viewModel.giftId.collect(GiftCollector(this@DanceFragment))
        }
        lifecycleScope.launchWhenResumed {
            viewModel.failure.collect(FailureCollector(this@DanceFragment))
        }
        lifecycleScope.launchWhenResumed {
            // drop(1) skips the value present when collection starts, so only later timestamp
            // changes reach the collector.
            viewModel.timestamp.drop(1).collect(TimestampCollector())
        }
        // The overlay stays hidden until a sync or the idle state shows it; only then is the
        // listener told the panel is ready.
        binding.root.gone()
        listener?.onDanceReady()
    }

    /**
     * Shakes the overlay sideways to 8 dp and back twice over 800 ms, suspending until it ends so
     * callers can chain steps after it.
     */
    internal suspend fun playShakeAnimation() {
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            binding.root,
            PropertyValuesHolder.ofKeyframe(
                View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.25f, Resource.dp2px(8f)),
                Keyframe.ofFloat(0.5f, 0f),
                Keyframe.ofFloat(0.75f, Resource.dp2px(8f)),
                Keyframe.ofFloat(1f, 0f)
            )
        ).apply {
            duration = 800
        }
        animator.start()
        animator.awaitEnd()
    }

    /**
     * Waits for layout so sizes are real, then either restores the full cover with an 8 dp corner,
     * or, for the host or an already shrunk viewer, scales it to the target slot's height. With
     * the default centre pivot, shifting by minus half the lost width and height keeps the
     * top-left corner in place; e.g. a 100 px wide, 137 px high cover into a 54 px slot gives
     * scale about 0.394 and a left shift of about 30 px. The radius is divided by scale so the
     * visible corner stays 8 dp.
     */
    private suspend fun resizeCover() {
        binding.root.awaitLayout()
        if (!isAnimating && !isSelf) {
            binding.flCover.scaleX = 1.0f
            binding.flCover.translationX = 0.0f
            binding.flCover.translationY = 0.0f
            binding.flCover.scaleY = 1.0f
            binding.flCover.setRoundRadius(Resource.dp2px(8f))
        } else {
            val maxHeight = binding.coverTarget.height
            val scale = maxHeight * 1.0f / binding.flCover.height
            val tX = binding.flCover.width.toFloat() - binding.flCover.width * scale
            val tY =
                binding.flCover.height.toFloat() - binding.flCover.height * scale
            binding.flCover.scaleX = scale
            binding.flCover.translationX = -tX / 2
            binding.flCover.translationY = -tY / 2
            binding.flCover.scaleY = scale
            binding.flCover.setRoundRadius(Resource.dp2px(8 / scale))
        }
    }

    // Shrinks the cover into the small slot once the countdown has started
    private suspend fun animationStartView() {
        // Falls back to 137 dp and 54 dp when the views are not laid out yet, and to 0.4 if the
        // ratio is not positive, so the animator never scales to zero.
        var height = binding.flCover.height
        if (height <= 0) {
            height = dpToPx(137)
        }
        val targetHeight = binding.coverTarget.height
        val target = if (targetHeight <= 0) dpToPx(54) else targetHeight
        var scale = target * 1.0f / height
        if (scale <= 0.0f) {
            scale = 0.4f
        }
        // Keyframes hold the full size for the first half, 1000 ms of the 2000 ms linear run, then
        // shrink and shift together to the same corner-pinned end state that resizeCover sets.
        val scaleX = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X,
            Keyframe.ofFloat(0.0f, 1.0f),
            Keyframe.ofFloat(0.5f, 1.0f),
            Keyframe.ofFloat(1.0f, scale)
        )
        val tX = binding.flCover.width.toFloat() - binding.flCover.width * scale
        val translationX = PropertyValuesHolder.ofKeyframe(
            View.TRANSLATION_X,
            Keyframe.ofFloat(0.0f, 0.0f),
            Keyframe.ofFloat(0.5f, 0.0f),
            Keyframe.ofFloat(1.0f, -(tX / 2))
        )
        val scaleY = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y,
            Keyframe.ofFloat(0.0f, 1.0f),
            Keyframe.ofFloat(0.5f, 1.0f),
            Keyframe.ofFloat(1.0f, scale)
        )
        val tY = binding.flCover.height.toFloat() - binding.flCover.height * scale
        val translationY = PropertyValuesHolder.ofKeyframe(
            View.TRANSLATION_Y,
            Keyframe.ofFloat(0.0f, 0.0f),
            Keyframe.ofFloat(0.5f, 0.0f),
            Keyframe.ofFloat(1.0f, -(tY / 2))
        )
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            binding.flCover,
            scaleX,
            scaleY,
            translationX,
            translationY
        )
        animator.interpolator = LinearInterpolator()
        animator.duration = 2000
        animator.start()
        // On end it marks the cover as shrunk and sets the corner radius for the new scale, so
        // later resizeCover calls keep this geometry.
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                isAnimating = true
                binding.flCover.setRoundRadius(Resource.dp2px(8 / scale))
            }
        })
        animator.awaitEnd()
    }

    internal fun showIdleState() {
        // Only the host of a dance-enabled panel sees the idle setup prompt, and only while the
        // KEY_OPENDANCE preference is false; everyone else gets a hidden overlay.
        if (isSelf && isDanceEnabled) {
            if (!MMKVUtils.getMMKV().getBoolean("KEY_OPENDANCE", false)) {
                loadCoverImage()
                binding.root.visible()
                binding.idleHint.visible()
                binding.tvTime.gone()
                binding.giftTipLayout.gone()
                binding.tvTitle.text = "舞蹈倒计时"
                binding.flCover.clearAnimation()
                lifecycleScope.launchWhenResumed {
                    resizeCover()
                }
            } else {
                binding.root.gone()
            }
            // Going idle stops the server-time ticks and closes open dialogs.
            TimeCalibrationUtils.removeListener("DabceFragment")
            if (dialogBinding != null) {
                BaseDialog.dismissAll()
            }
        } else {
            if (dialogBinding != null) {
                BaseDialog.dismissAll()
            }
            binding.root.gone()
        }
    }

    @SuppressLint("SetTextI18n")
    @Synchronized
    private fun updateCountdown(endAt: Long, micClosed: Boolean) {
        val remainTime = TimeCalibrationUtils.getRemainTime(endAt)
        // Size, alpha, lines and stroke are reset on each call because the viewer's dance-start
        // display below changes them.
        binding.tvTime.textSize = 19.0f
        binding.tvTime.alpha = 1.0f
        binding.tvTime.setLines(1)
        binding.tvTime.setStroke(true)
        // With time left, the overlay and any open dialog show the same formatted time.
        if (remainTime > 0) {
            binding.tvTitle.text = "舞蹈倒计时"
            val sec = TimeUtils.formatTime_MS(remainTime)
            binding.tvTime.text = sec
            dialogBinding?.tvTime?.text = sec
        } else {
            binding.tvTime.text = "00:00"
            dialogBinding?.tvTime?.text = "00:00"
            // At zero the ticks stop, and only a panel that was counting (state 1) takes the
            // dance-start path; otherwise it just returns to idle.
            TimeCalibrationUtils.removeListener("DabceFragment")
            if (state == 1) {
                if (isSelf) {
                    // The host returns to the idle panel and sees the finished dialog (state 2).
                    showIdleState()
                    showStateDialog(2)
                } else {
                    if (dialogBinding != null) {
                        BaseDialog.dismissAll()
                    }

                    // Viewers without a gift sender get a two-line prompt in smaller, unstroked
                    // text; with a sender they see the gift tip instead; both shake the overlay.
                    if (viewModel.danceSync.value?.gift_sender == null) {
                        binding.tvTime.textSize = 10f
                        binding.tvTime.alpha = 0.8f
                        binding.tvTime.setLines(2)
                        binding.tvTime.setStroke(false)
                        binding.giftTipLayout.gone()
                        binding.tvTitle.text = "开始跳舞啦"
                        binding.tvTime.text = "快给主播双击点赞吧"
                        lifecycleScope.launchWhenResumed {
                            playShakeAnimation()
                        }
                    } else {
                        binding.tvTitle.text = "开始跳舞啦"
                        binding.tvTime.text = ""
                        binding.giftTipLayout.visible()
                        showGiftTip()
                        lifecycleScope.launchWhenResumed {
                            playShakeAnimation()
                        }
                    }
                    // After 30 seconds (30 * 1000 ms) the viewer's display returns to idle, unless
                    // applySync cancels this job first.
                    countdownJob = lifecycleScope.launchWhenResumed {
                        delay(30 * 1000)
                        showIdleState()
                    }
                }
                //埋点统计等操作
                StatisticsUtils.onEvent(
                    context, "dance_timing_over",
                    mapOf(
                        "dance_timing_over___way" to if (viewModel.danceSync.value?.gift_sender != null) "送礼结束" else if (micClosed) "主播取消" else "正常结束",
                        "dance_timing_over___anchorid" to anchorId,
                        "dance_timing_over___giftid" to viewModel.danceSync.value?.gift?.giftid,
                        "dance_timing_over___sendid" to viewModel.danceSync.value?.gift_sender?.uid,
                    )
                )
                // Reports zero seconds left; micClosed is true when applySync delivers an already
                // ended timer without a gift sender and false from server-time ticks, which
                // decides host cancel versus normal end here and in the event above.
                reportWatchResult(0, micClosed)
            } else {
                showIdleState()
            }
            // The state returns to idle after any expiry, so the next applySync with time left
            // starts a fresh countdown.
            state = 0
        }
    }

    /**
     * Asks for confirmation before hiding the widget; NoShowAction receives this fragment and the
     * setup dialog.
     */
    private fun onDisableClick(dialog: CustomDialog, view: View) {
        Tracker.onClick(view)
        showConfirmDialog(
            requireContext(),
            "不再显示此挂件",
            "在直播工具面板中可以再次开启",
            NoShowAction(this, dialog)
        )
    }

    private fun resetDialogAfterDisable(dialog: CustomDialog) {
        dialog.dismiss()
    }

    private fun showStateDialog(state: Int) {
        // Only one setup dialog exists at a time: if it is open, it is refreshed to the given
        // state and no new one is built.
        dialogBinding?.run {
            updateDialogState(viewModel.danceSync.value, state)
            return
        }
        // The binding is stored as the dialog is built so later updates reach it, and the buttons
        // are wired here.
        val setDialog = CustomDialog.build(requireContext(), com.bralefen.R.layout.dialog_setdance) { dialog, view ->
            DialogSetdanceBinding.bind(view).apply {
                dialogBinding = this
                tvAction.setOnClickListener { onDialogButtonClick(this, dialog, it) }
                tvNoShow.setOnClickListener { onDisableClick(dialog, it) }
                videoActions.setOnClickListener { showGiftPicker() }
                ivClose.setOnClickListener { dialog.dismiss() }
                updateDialogState(viewModel.danceSync.value, state)
            }
        }
        setDialog.setCancelable(false)
        // Dismissal clears dialogBinding and then calls resetPlayer, which binds the video back to
        // the overlay's container.
        setDialog.onDismissListener = OnDismissListener {
            dialogBinding = null
            resetPlayer()
        }
        setDialog.show()
    }

    /**
     * The tag on tvAction records what the button does for onDialogButtonClick: 1 upload, 2 start,
     * 3 stop, 4 request the gift, 5 or any other value dismiss.
     */
    private fun updateDialogState(sync: DanceSync?, state: Int) {
        dialogBinding?.run {
            when (state) {
                // Counting: the host can stop it and sees the chosen gift; a viewer can ask the
                // host to dance now only when the sync carries a gift id.
                1 -> {
                    resetPlayer()
                    tvBroadcast.gone()
                    uploadLayout.gone()
                    timeLayout.gone()
                    tvTip.visible()
                    tvTime.visible()
                    setupTitle.invisible()
                    videoActions.invisible()
                    senderLayout.gone()
                    if (isSelf) {
                        tvTip.text = "距离跳舞还有"
                        updateGiftView(sync?.gift, false)
                        tvAction.visible()
                        tvAction.tag = 3
                        tvAction.text = "停止倒计时"
                    } else {
                        tvTip.text = "距离主播跳舞还有"
                        updateGiftView(null, false)
                        if (sync?.gift != null && !sync.gift?.giftid.isNullOrEmpty()) {
                            tvAction.visible()
                            tvAction.tag = 4
                            tvAction.text = "请主播立即跳舞"
                        } else {
                            tvAction.gone()
                        }
                    }
                }
                // Finished: both sides get a dismiss button, and the host also sees who sent the
                // gift, if anyone.
                2 -> {
                    resetPlayer()
                    giftLayout.gone()
                    tvBroadcast.gone()

                    //正在跳舞
                    uploadLayout.gone()
                    timeLayout.gone()
                    tvTip.visible()
                    setupTitle.invisible()
                    tvTime.gone()
                    videoActions.invisible()
                    senderLayout.gone()
                    if (isSelf) {
                        tvTip.text = "倒计时结束，请开始跳舞吧"
                        tvAction.tag = 5
                        tvAction.visible()
                        tvAction.text = "知道了"
                        sync?.gift_sender?.let {
                            senderLayout.visible()
                            ivSenderAvatar.loadCircleImage(requireContext(), it.avatar)
                            tvSender.text = "${it.nickname}送出了${sync.gift?.giftname}"
                        } ?: run {
                            senderLayout.gone()
                        }
                    } else {
                        tvTip.text = "主播已经开始跳舞"
                        tvAction.tag = 5
                        tvAction.visible()
                        tvAction.text = "知道了"
                    }
                }
                else -> {
                    // Idle setup: with no cover video the button asks for an upload; with one it
                    // starts the countdown and shows the duration wheel.
                    giftLayout.gone()
                    tvTip.gone()
                    tvTime.gone()
                    senderLayout.gone()
                    setupTitle.visible()
                    tvBroadcast.gone()
                    resetPlayer()
                    //上传视频
                    if (sync?.cover.isNullOrEmpty()) {
                        uploadLayout.visible()
                        timeLayout.gone()
                        videoActions.invisible()
                        tvAction.tag = 1
                        tvAction.visible()
                        tvAction.text = "上传你的热舞视频(10秒以内)"
                    } else {
                        uploadLayout.gone()
                        timeLayout.visible()
                        videoActions.visible()
                        tvAction.tag = 2
                        tvAction.visible()
                        tvAction.text = "开启倒计时"
                        // The world-broadcast option shows, preselected, only while broadcasts
                        // remain; e.g. 2 left shows it with the count, while 0 or null leaves it
                        // hidden.
                        if ((sync?.left_world_broadcast_times ?: 0) > 0) {
                            tvBroadcast.visible()
                            tvBroadcast.text = "计时结束发世界公告(剩余${sync?.left_world_broadcast_times}次)"
                            tvBroadcast.isSelected = true
                            tvBroadcast.setDrawableLeft(
                                com.bralefen.R.drawable.ic_dance_select_p,
                                0,
                                Resource.dp2pxInt(4)
                            )
                        }
                    }
                }
            }
        }
    }

    private fun onDialogButtonClick(dialogView: DialogSetdanceBinding, dialog: CustomDialog, view: View) {
        Tracker.onClick(view)
        // Rapid repeat taps are ignored before the tag is read.
        if (isFastClick()) return
        when (view.tag) {
            1 -> {
                requestStoragePermission()
            }
            2 -> {
                // Duration is the picked option times 60, e.g. the third item 30 gives 1800; the
                // broadcast flag is 1 when the option is selected.
                val duration = durationOptions[dialogView.wheelDuration.currentItem] * 60
                val boardCast = if (dialogView.tvBroadcast.isSelected) 1 else 0
                viewModel.create(context, liveId, duration, boardCast)
            }
            // Stopping needs confirmation; the confirm action cancels the dance and then tells the
            // listener.
            3 -> {
                showConfirmDialog(
                    requireContext(),
                    "确认停止倒计时吗",
                    "停止后可以再次设置倒计时",
                    { CancelDanceAction(this)(); listener?.onDanceStop() }
                )
            }
            // The prompt names the gift and its amount from the current sync.
            4 -> {
                showConfirmDialog(
                    requireContext(),
                    "送出1个${viewModel.danceSync.value?.gift?.giftname}即可",
                    "价值${viewModel.danceSync.value?.gift?.amount}豆，送出后主播将立即开始跳舞",
                    SendGiftAction(this),
                    "赠送"
                )
            }
            else -> {
                dialog.dismiss()
            }
        }
    }

    /**
     * Refreshes the open dialog for the current state, closes the loading dialog and logs the
     * upload with the user id.
     */
    internal fun onVideoUploaded() {
        updateDialogState(viewModel.danceSync.value, state)
        tipDialog?.dismiss()
        StatisticsUtils.onEvent(
            context, "dance_video_upload",
            mapOf(
                "dance_video_upload___uid" to UserUtils.getUserId(),
            )
        )
    }

    /**
     * Kept so the picker's item callback can dismiss the dialog that holds it.
     */
    private var giftPicker: CustomDialog? = null

    /** The gifts that start the dance at once; the one picked goes with the countdown. */
    private fun showGiftPicker() {
        // The picked gift becomes the view model's giftId, which the gift collector started in
        // onViewCreated handles.
        val picker = DanceGiftFragment { item ->
            viewModel.giftId.value = GiftIdBean(item.giftid, item.icon, item.giftname, item.amount?.toInt())
            giftPicker?.dismiss()
        }
        // The picker gets the host id as its arguments under key_args.
        picker.arguments = Bundle().apply { putParcelable("key_args", WishGiftFragment.Companion.WishGiftArgs(anchorId)) }
        giftPicker = requireContext().showFragmentDialog(picker)
    }

    /**
     * Falls back to the local video when the sync has no cover, then binds the player's output:
     * into a TextureView in the open dialog's video frame, or to the overlay's container when no
     * dialog is open.
     */
    private fun resetPlayer() {
        var videoPath = viewModel.danceSync.value?.cover
        if (videoPath.isNullOrEmpty()) {
            videoPath = FileUtilsLite.getRootPath() + "dance_2022622"
        }
        // Reopening only on a changed path keeps repeated calls, which come with every sync and
        // dialog change, from restarting playback.
        if (videoPath.isNotEmpty() && coverUrl != videoPath) {
            mediaPlayer?.openUrl(videoPath)
            coverUrl = videoPath
        }
        dialogBinding?.run {
            // The childCount check adds the TextureView only once per dialog.
            if ((flVideo?.childCount ?: 0) <= 0) {
                this@DanceFragment.logDebug("joinSuccess")
                val dialogSurfaceView = TextureView(requireContext())
                dialogBinding?.flVideo?.addView(dialogSurfaceView, FrameLayout.LayoutParams(-1, -1))
                rtcEngineUtils?.bindView(mediaPlayer, dialogSurfaceView)
            }
        } ?: run {
            rtcEngineUtils?.bindView(mediaPlayer, binding.videoContainer)
        }
        loadCoverImage()
    }

    /**
     * Asks for storage access; PermissionResultObserver receives the result along with code 21.
     */
    private fun requestStoragePermission() {
        LivePermissions(this)
            .request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .observe(viewLifecycleOwner, PermissionResultObserver(this@DanceFragment, 21))
    }

    /**
     * Uses the same fallback path as resetPlayer: the local video shows a drawable background,
     * while a synced URL gets a snapshot query appended and loads as an image, in the overlay and
     * in any open dialog.
     */
    private fun loadCoverImage() {
        var videoPath = viewModel.danceSync.value?.cover
        if (videoPath.isNullOrEmpty()) {
            videoPath = FileUtilsLite.getRootPath() + "dance_2022622"
        }
        if (!videoPath.contains("dance_2022622")) {
            dialogBinding?.ivCover?.loadImage(
                requireContext(),
                videoPath + "?x-oss-process=video/snapshot,t_500,f_jpg,m_fast"
            )
            binding.ivCover.loadImage(
                requireContext(),
                videoPath + "?x-oss-process=video/snapshot,t_500,f_jpg,m_fast"
            )
        } else {
            dialogBinding?.ivCover?.loadImage(requireContext(), com.bralefen.R.drawable.ic_dance_bg)
            binding.ivCover.loadImage(requireContext(), com.bralefen.R.drawable.ic_dance_bg)
        }
    }

    private fun showGiftTip() {
        // Nicknames longer than three characters are cut to their first three, e.g. a six-letter
        // name keeps three; a null nickname counts as length 0 and stays null.
        var name = if (viewModel.danceSync.value?.gift_sender?.nickname?.length ?: 0 > 3)
            viewModel.danceSync.value?.gift_sender?.nickname?.substring(
                0,
                3
            ) else viewModel.danceSync.value?.gift_sender?.nickname
        val tip = "${name}送出${viewModel.danceSync.value?.gift?.giftname}，主播要开始跳舞啦"
        binding.tvGiftTip.text = tip
        // The background width is the measured tip with a two-character prefix plus 20 dp.
        val width = binding.tvGiftTip.paint.measureText("感谢$tip")
        binding.giftTipBg.layoutParams.width = dpToPx(20) + width.toInt()
        binding.ivSenderAvatar.loadCircleImage(context, viewModel.danceSync.value?.gift_sender?.avatar ?: "")
    }

    /**
     * Handles each new sync value. It rebinds the player and cancels a pending return to idle
     * first; a sync without a timer id means no countdown, so it goes idle and clears the shrink
     * flag only if a countdown was running.
     */
    internal fun applySync(sync: DanceSync?) {
        resetPlayer()
        countdownJob?.cancel()
        if (sync?.timer_id.isNullOrEmpty()) {
            if (state == 1) {
                isAnimating = false
            }
            state = 0
            showIdleState()
            return
        }
        loadCoverImage()
        binding.tvTitle.text = "舞蹈倒计时"
        binding.root.visible()
        binding.idleHint.gone()
        binding.tvTime.visible()
        binding.giftTipLayout.gone()
        // A gift sender means the dance starts at once, so the end time is forced to 0 and
        // updateCountdown takes the expiry path immediately.
        val endAt = if (sync?.gift_sender == null) {
            sync?.end_at?.toLongOrNull() ?: 0L
        } else 0L
        // This runs before state becomes 1, so an expired timer reaches the dance-start branch
        // only if the panel was already counting.
        updateCountdown(endAt, sync?.gift_sender == null)
        if (TimeCalibrationUtils.getRemainTime(endAt) > 0) {
            // Only a viewer entering the counting state from idle gets the resize and shrink
            // animation, and the shrink is skipped if already done.
            if (state != 1 && !isSelf) {
                lifecycleScope.launchWhenResumed {
                    resizeCover()
                    if (!isAnimating) {
                        animationStartView()
                    }
                }
            }
            startTime = TimeCalibrationUtils.getRemainTime(endAt)
            state = 1
            StatisticsUtils.onEvent(
                context, "dance_icon_sw",
                mapOf(
                    "dance_icon_sw___anchorid" to anchorId,
                    "dance_icon_sw___uid" to UserUtils.getUserId(),
                    "dance_icon_sw___time" to (TimeCalibrationUtils.getRemainTime(endAt) / 1000).toInt(),
                )
            )
            // Each server-time tick re-reads end_at from the view model, so a later sync changes
            // the countdown without a new listener; showIdleState, updateCountdown and onDestroy
            // remove it by the same key.
            TimeCalibrationUtils.addListener("DabceFragment", object : TimeCalibrationUtils.ServerTimeListener {
                override fun onServerTime(timeMillis: Long) {
                    updateCountdown(viewModel.danceSync.value?.end_at?.toLongOrNull() ?: 0L, false)
                }
            })
        } else {
            // An ended or absent timer clears the shrink flag so the next countdown animates
            // again.
            isAnimating = false
        }
    }


    @SuppressLint("SetTextI18n")
    internal fun updateGiftView(gift: GiftIdBean?, isUploaded: Boolean) {
        dialogBinding?.run {
            if (gift == null || gift.giftid.isNullOrEmpty()) {
                giftLayout.gone()
                if (isUploaded) {
                    videoActions.visible()
                } else {
                    videoActions.invisible()
                }
            } else {
                giftLayout.visible()
                if (isUploaded) {
                    giftSelected.visible()
                } else {
                    giftSelected.gone()
                }
                videoActions.invisible()
                ivGift.loadImage(requireContext(), gift.icon ?: "")
                tvGiftName.text = "${gift.giftname}立即跳舞"
                tvGiftValue.text = "价值${gift.amount}豆"
            }
        }
    }

    /**
     * End type is gift first, then host cancel, then leaving midway when seconds remain, else
     * normal end; the begin time is startTime in whole seconds.
     */
    private fun reportWatchResult(endTime: Int, isMicClosed: Boolean) {
        StatisticsUtils.onEvent(
            context, "dance_watch_result", mapOf(
                "dance_watch_result___endtype" to if (viewModel.danceSync.value?.gift_sender != null) "送礼结束" else if (isMicClosed) "主播取消" else if (endTime > 0) "中途离开" else "正常结束",
                "dance_watch_result___anchorid" to anchorId,
                "dance_watch_result___endtime" to endTime,
                "dance_watch_result___begintime" to (startTime / 1000).toInt(),
            )
        )
    }

    override fun onLinkPlaying() {
        logDebug("joinSuccess2")
    }

    override fun onPlayerError(error: String) {
    }

    override fun onLinkPlayerError(error: String) {
    }

    override fun onCompleted() {
    }

    override fun onPlaying() {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        Tracker.g(this, hidden)
        super.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Tracker.k(this, isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only a successful result for request 2001 carrying data, and uses the first
        // selected path.
        if (Activity.RESULT_OK == resultCode && 2001 == requestCode && data != null) {
            val list = data.getStringArrayListExtra("extra_result_selection_path")
            if (list.isNullOrEmpty()) {
                ToastExt.show("视频不存在，请重新选择")
            } else {
                tipDialog = showLoadingDialog(requireContext())
                val path = list[0]
                logInfo(
                    "DabceFragment",
                    "compress: ${FileUtilsLite.getFilelength(path)},   $path"
                )
                // 30 * 1024 * 1024 is 31457280 bytes, so videos above 30 MiB are processed first
                // and rechecked against the same limit, while smaller ones upload as they are.
                if (FileUtilsLite.getFilelength(path) > 30 * 1024 * 1024) {
                    processVideoFile(path, UserUtils.getUserId(), false) {
                        // An empty or null result counts as a failure and closes the loading
                        // dialog.
                        if (it.isNullOrEmpty()) {
                            ToastExt.show("视频上传失败，请重试")
                            tipDialog?.dismiss()
                        } else {
                            logInfo(
                                "DabceFragment",
                                "compressResult: ${FileUtilsLite.getFilelength(it)},   $it"
                            )
                            if (FileUtilsLite.getFilelength(it) > 31457280) {
                                ToastExt.show("请上传30mb以下的视频")
                                tipDialog?.dismiss()
                            } else {
                                // The upload needs the activity, so nothing is sent if the
                                // fragment is detached.
                                activity?.let { currentActivity ->
                                    viewModel.upload(currentActivity, it, VideoUploadedCallback(this@DanceFragment))
                                }
                            }
                        }
                    }
                } else {
                    activity?.let { currentActivity ->
                        viewModel.upload(currentActivity, path, VideoUploadedCallback(this@DanceFragment))
                    }
                }
            }
        }
    }
}
