/*
 * Runs the video call screen. In initView it gets or creates a VideoCallViewModel, starts the call
 * from the fragment arguments, and launches coroutines that react to the view model's call-info,
 * duration, readiness and price flows. Each call-info emission hides every view in stateViews and
 * shows the group that visibilityRules picks for the current role and state. It then resizes the
 * cancel button and loads background images. Reaching Finished tracks a hang-up event and closes
 * the activity, while button clicks go to the view model or to the gift and close helpers.
 */
package com.elnoro.chat.videocall

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bytedance.applog.tracker.Tracker
import com.gyf.immersionbar.ImmersionBar
import com.elnoro.KtxApp
import com.elnoro.app.ktx.formatDuration
import com.elnoro.baselibrary.activity.EmptyModel
import com.elnoro.baselibrary.extension.hideView
import com.elnoro.baselibrary.utils.dp
import com.elnoro.baselibrary.utils.loadBlurredImage
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.utils.logMessage
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.callcommon.CallArgs
import com.elnoro.chat.callcommon.CallFragment
import com.elnoro.chat.callcommon.CallRole
import com.elnoro.chat.callcommon.CallState
import com.elnoro.chat.callcommon.CallViewModel
import com.elnoro.chat.videocall.databinding.VocFragmentVideoCallBinding
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation
import kotlinx.coroutines.flow.first

class VideoCallFragment : CallFragment<EmptyModel, VocFragmentVideoCallBinding>() {
    /**
     * Null when the shared view model is not a VideoCallViewModel; initView then creates one, and
     * onDestroy sets it back to null.
     */
    private var callViewModel: VideoCallViewModel? = CallApp.callEasyInterface.getViewModel() as? VideoCallViewModel
    private val glide by lazy { Glide.with(this) }
    override fun getStatusBarDarkFont(): Boolean {
        return false
    }

    override fun showAnimation(): Boolean {
        return false
    }

    override fun statusBarView(): Boolean {
        return false
    }

    private val statistic = CallApp.statisticInterface

    @SuppressLint("CheckResult")
    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Creating the fallback before super.initView means callModel already returns a view model
        // while the base class initializes.
        if (callViewModel == null) {
            callViewModel = VideoCallViewModel(KtxApp.app)
        }
        super.initView(view, savedInstanceState)
        // args reads the "key_args" parcelable with !!, so the fragment must carry arguments as
        // set by newInstance.
        callViewModel?.initCall(args)
        binding?.apply {
            // Adding the status bar height to the top padding keeps the close button below the
            // status bar.
            ivClose.setPadding(16.dp, ImmersionBar.getStatusBarHeight(this@VideoCallFragment) + 16.dp, 16.dp, 16.dp)
        }

        // The initiator sees a waiting-for-acceptance title and the receiver sees an invitation
        // title; later state changes may hide this text.
        if (callViewModel?.callInfo()?.role == CallRole.Initiator) {
            binding?.titleText?.setText("等待对方接受邀请...")
        } else {
            binding?.titleText?.setText("正在邀请你视频通话")
        }

        // The other user's id falls back to an empty string when unknown, and onDestroy removes
        // the same gift fragment.
        CallApp.callGiftInterface?.addGiftGroupFragment(
            childFragmentManager,
            callViewModel?.callInfo()?.otherUserInfo?.userId ?: "",
            callViewModel?.callType,
        )
        //加载头像背景
        lifecycleScope.launchWhenResumed {
            loadAvatar()
        }
        lifecycleScope.launchWhenResumed {
            // Every emission resets the screen from scratch, so the views shown depend only on the
            // latest role and state, not on earlier emissions.
            callViewModel?.callInfoFlow?.collect {
                val role = it.role
                val callState = it.state
                val connecting = CallState.Connecting
                // Hiding everything first means any role and state pair with no rule, such as
                // Finished, leaves every view in stateViews hidden.
                stateViews.forEach { it.visibility = View.GONE }
                visibilityRules.firstOrNull { it.first == role && it.second == callState }?.let {
                    Log.d("Navigation", "renderViews:${it.first},${it.second}")
                    it.third.forEach { it.visibility = View.VISIBLE }
                    // Only receiverButtons contains answerBtn, so the refresh icon and its 360
                    // degree spin over 1000 ms can be seen only on the receiver side.
                    if (callState == connecting) {
                        binding?.answerBtn?.setImageResource(R.drawable.voc_icon_video_refresh)
                        binding?.answerBtn?.animate()
                            ?.rotation(360.0f)
                            ?.setDuration(1000)
                            ?.start()
                    }
                }
                // Example: in Preparing the cancel button is 80 by 80 dp with 16 sp text; in any
                // other state it is 64 by 64 dp with 12 sp text.
                binding?.cancelBtn?.layoutParams?.width =
                    if (callState == CallState.Preparing) 80.dp else 64.dp
                binding?.cancelBtn?.layoutParams?.height =
                    if (callState == CallState.Preparing) 80.dp else 64.dp
                binding?.cancelText?.textSize = if (callState == CallState.Preparing) 16f else 12f

                // The receiver reloads the avatar, name and blurred background while Preparing.
                // The initiator only refreshes the blurred background while Preparing or
                // Connecting.
                if (role == CallRole.Receiver && callState == CallState.Preparing) {
                    loadAvatar()
                } else if (role == CallRole.Initiator && callState in arrayOf(
                        CallState.Preparing,
                        connecting
                    )
                ) {
                    binding!!.remoteBg.loadBlurredImage(
                        requireContext(),
                        callViewModel?.callInfo()?.otherUserInfo?.avatar ?: ""
                    )
                }
                //审核模式隐藏礼物按钮
                if (CallApp.callGiftInterface?.isExamineCache() == true) {
                    binding?.giftBtn.hideView()
                    binding?.giftText.hideView()
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            // Suspends until the first Finished state, then tracks the other user, call id and
            // duration before finishing the activity.
            callViewModel?.callInfoFlow?.first { it.state == CallState.Finished }
            statistic.track(
                requireContext(), "chat_video_hangup_sc", mapOf(
                    "other_uid" to callViewModel?.otherUserId(),
                    "videoid" to callViewModel?.callId(),
                    "video_time" to callViewModel?.callDuration(),
                )
            )
            activity?.finish()
        }
        lifecycleScope.launchWhenResumed {
            // The timer stays hidden until a non-negative duration arrives. The value is
            // multiplied by 1000, so 75 becomes 75000 before formatting.
            callViewModel?.callDurationFlow?.first { it >= 0 }
            val timeText = binding!!.timeText
            timeText.visibility = View.VISIBLE
            callViewModel?.callDurationFlow?.collect {
                timeText.text = (it * 1000L).formatDuration()
            }
        }
        lifecycleScope.launchWhenResumed {
            // Local and remote video are bound only once the call info reports it can communicate.
            callViewModel?.callInfoFlow?.first { it.canCommunicate() }
            val view = binding!!.localView
            view.visibility = View.VISIBLE
            callViewModel?.rtcCallInterface?.setLocalView(view)
            callViewModel?.setRemoteView(binding!!.remoteView)
        }
        lifecycleScope.launchWhenResumed {
            callViewModel?.readyFlow?.collect {
                // Null values and states other than Communicating are ignored. true binds local to
                // localView and remote to remoteView, and false swaps the two surfaces.
                if (it != null && callViewModel?.callState() == CallState.Communicating) {
                    if (it) {
                        callViewModel?.rtcCallInterface?.setLocalView(binding!!.localView)
                        callViewModel?.setRemoteView(binding!!.remoteView)
                    } else {
                        callViewModel?.rtcCallInterface?.setLocalView(binding!!.remoteView)
                        callViewModel?.setRemoteView(binding!!.localView)
                    }
                }
            }
        }
        lifecycleScope.launchWhenResumed {
            callViewModel?.callPrice?.collect {
                // A negative price leaves the subtitle unchanged.
                if (it >= 0) {
                    binding?.subtitleText?.let { v ->
                        v.text = "${it}龙豆/分钟"
                    }
                }
            }
        }

        binding!!.apply {
            ivClose.setOnClickListener {
                Tracker.onClick(it)
                // The first callback finishes the activity and the second logs a permission-denied
                // message.
                CallApp.callEasyInterface.show(
                    callViewModel,
                    { activity?.finish() },
                    { this@apply.logMessage("拒绝权限") }
                )
            }
            // Captured once when the listeners are set, so CancelCallClickListener measures time
            // from screen setup.
            val startTime = System.currentTimeMillis()
            cancelBtn.setOnClickListener {
                CancelCallClickListener(this@VideoCallFragment, startTime).onClick(it)
            }
            rejectBtn.setOnClickListener {
                callViewModel?.rejectCall()
            }
            answerBtn.setOnClickListener {
                callViewModel?.answerCall()
            }
            giftBtn.setOnClickListener {
                CallApp.callGiftInterface?.showGift(it.context, callViewModel?.otherUserInfo()?.userId.orEmpty())
            }
            switchBtn.setOnClickListener {
                //切换摄像头
                callViewModel?.switchCamera()
            }
            localView.setOnClickListener {
                //切换大小窗口
                callViewModel?.switchView()
            }
        }
        // Tracked once per initView, when the call screen is shown.
        statistic.track(
            requireContext(),
            "chat_video_hold_sw",
            mapOf("other_uid" to callViewModel?.otherUserId())
        )
    }

    /**
     * Gives the base class access to the same nullable view model this fragment uses.
     */
    override val callModel: CallViewModel?
        get() = callViewModel

    /**
     * Built from binding on first access, which happens inside the first call-info collection. The
     * timer, local and remote views and subtitle are not listed, so the reset never hides them.
     */
    private val stateViews by lazy<List<View>> {
        binding!!.run {
            listOf(
                switchBtn,
                switchText,
                cancelBtn,
                cancelText,
                giftBtn,
                giftText,
                rejectBtn,
                rejectText,
                answerBtn,
                answerText,
                remoteBg,
                ivBg2,
                ivClose,
                avatar,
                name,
                titleText,
            )
        }
    }

    /**
     * firstOrNull takes the first match, and each role and state pair appears once. In
     * Communicating both roles get initiatorFullButtons, so the receiver's avatar, name and answer
     * controls disappear.
     */
    private val visibilityRules by lazy<List<Triple<CallRole, CallState, List<View>>>> {
        binding!!.run {
            val initiatorBasicButtons = listOf(
                cancelBtn, cancelText,
                remoteBg, ivBg2, titleText, ivClose
            )
            val initiatorFullButtons = listOf(
                switchBtn, switchText, cancelBtn, cancelText,
                giftBtn, giftText, ivClose
            )
            val receiverButtons = listOf(
                avatar, name, rejectBtn, rejectText, answerBtn,
                answerText, remoteBg, ivBg2, titleText
            )

            listOf(
                // 主叫方
                Triple(
                    CallRole.Initiator,
                    CallState.Preparing,
                    initiatorBasicButtons
                ),
                Triple(
                    CallRole.Initiator,
                    CallState.Connecting,
                    initiatorBasicButtons
                ),
                Triple(
                    CallRole.Initiator,
                    CallState.Communicating,
                    initiatorFullButtons
                ),
                // 被叫方
                Triple(CallRole.Receiver, CallState.Preparing, receiverButtons),
                Triple(CallRole.Receiver, CallState.Connecting, receiverButtons),
                Triple(CallRole.Receiver, CallState.Communicating, initiatorFullButtons)
            )
        }
    }

    private val args by lazy { requireArguments().getParcelable<CallArgs>("key_args")!! }
    /**
     * Always returns true, so the back press is consumed; it acts like the close button only when
     * that button is visible, and does nothing otherwise.
     */
    override fun onBackPressed(): Boolean {
        binding?.run {
            if (ivClose.isVisible) ivClose.performClick()
        }
        return true
    }

    override fun onDestroy() {
        // The gift fragment is removed before the base teardown, and the view model is cleared
        // afterwards.
        CallApp.callGiftInterface?.removeGiftGroupFragment(childFragmentManager)
        super.onDestroy()
        callViewModel = null
    }

    companion object {
        /**
         * Stores the arguments under the key that args reads back.
         */
        fun newInstance(voiceCallArg: CallArgs): VideoCallFragment {
            val bundle = Bundle()
            bundle.putParcelable("key_args", voiceCallArg)
            return VideoCallFragment().also {
                it.arguments = bundle
            }
        }
    }

    /**
     * Records which button label was clicked in the head-up notification, together with the other
     * user's id.
     */
    fun trackHeadUpClick(btn: String) {
        statistic.track(
            requireContext(),
            "chatvideo_receive_headup_ck",
            mapOf("btn" to btn, "other_uid" to callViewModel?.otherUserId())
        )
    }

    private fun loadAvatar() {
        // A null avatar is passed to Glide as is, but the helper calls receive an empty string
        // instead.
        val callInfo = this.callViewModel?.callInfo()?.otherUserInfo
        // The avatar is cropped to a circle with a 4 dp white border before being placed in the
        // avatar view.
        glide.load(callInfo?.avatar)
            .transform(CropCircleWithBorderTransformation(4.dp, Color.WHITE))
            .into(binding!!.avatar)
        binding!!.avatar.loadImage(requireContext(), callInfo?.avatar ?: "")
        binding!!.name.text = callInfo?.name
        binding!!.remoteBg.loadBlurredImage(requireContext(), callInfo?.avatar ?: "")
    }
}
