/*
 * Shows a full-screen incoming video-call invite: a looping preview video from the call payload
 * plays over the caller's avatar, with the caller's name, a price line and reject, accept and
 * close buttons. initView then starts four coroutines on lifecycleScope. One is a countdown that
 * cancels the call and pops the page. The other three collect cancel, reject and timeout events
 * for this call id, and each of them pops the page. Arguments must hold a CallArgs parcel under
 * "key_args".
 */
package com.elnoro.chat.videocall

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.faceunity.fulivedemo.ui.seekbar.internal.OutlineHelper
import com.bralefen.user.UserUtils
import com.elnoro.app.room.live.proom.BindingClickListener
import com.elnoro.baselibrary.extension.gone
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.ToastExt
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.callcommon.CallArgs
import com.elnoro.chat.core.user.configImpl
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.chat.videocall.databinding.VocFragmentVideomatchingfullBinding
import com.elnoro.huajiaoplay.SimplePlayStateListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class VideoMatchingFullFragment :
    BaseFragment<VideoMatchingFullViewModel, VocFragmentVideomatchingfullBinding>() {

    companion object {}

    override fun statusBarView(): Boolean = false
    override fun getStatusBarDarkFont(): Boolean = false
    override fun showAnimation(): Boolean = false

    /**
     * The !! throws if the parcel is absent, and every other lazy here reads through this one.
     */
    private val args: CallArgs by lazy { requireArguments().getParcelable<CallArgs>("key_args")!! }

    /**
     * Falls back to an empty string when any link in the payload chain is null.
     */
    private val path by lazy { args.callMsgEntity?.call_room?.payload?.pre_video?.url ?: "" }

    /**
     * This is null when the fragment has no context, so initView's ?.apply skips all video setup.
     */
    private val videoFragmet by lazy { context?.let { CallApp.callInterface.createPlayView(it) } }

    /** Set by the first reject or expiry, so the call is cancelled and the page popped once. */
    var callCancelled = false

    /**
     * Returning true swallows the back press, so the page leaves only through the buttons, the
     * countdown or a call event.
     */
    override fun onBackPressed(): Boolean {
        return true
    }

    override fun initView(view: View, bundle: Bundle?) {
        // The current user id becomes 0 when it is missing or not numeric.
        val otherId = args.callMsgEntity?.otherId(UserUtils.getUserId()?.toIntOrNull() ?: 0)
        val isfree = if (args.callMsgEntity?.isCallCard() == true) "有聊天卡" else "无聊天卡"
        LdElnoro.trackEvent(requireContext(), "fullscreen_video_alert", mapOf("other_id" to otherId, "isfree" to isfree))
        videoFragmet?.apply {
            this.setLoop(true)
            setOnPlayStateListener(object : SimplePlayStateListener() {
                // The avatar stays up as a placeholder until the first video frame is drawn.
                override fun onPlayFirstFrame() {
                    super.onPlayFirstFrame()
                    binding?.ivAvatar?.gone()
                }
            })
            binding?.flVideoContainer?.addView(this)
            this.open(path)
        }
        binding?.apply {
            OutlineHelper.setJoinedText(
                args.initiator.name,
                "正在邀请你视频通话",
                this.tvInviteMessage
            )
            this.ivAvatar.loadImage(
                context,
                args.callMsgEntity?.callOtherAvatar(UserUtils.getUserId())
            )
            if (args.callMsgEntity?.isCallCard() == true) {
                this.tvPrice.text = "你有免费视频聊天卡可以使用"
            } else {
                val textView = this.tvPrice
                // The price is fetched asynchronously, so the line stays blank until the fetch
                // returns.
                lifecycleScope.launch {
                    val price = configImpl.fetchVideoMatchPayLongdou()
                    textView.text = "${price}龙豆/分钟"
                }
            }
            this.btnReject.setOnClickListener(
                FragmentClickListener(this@VideoMatchingFullFragment, 0)
            )
            this.btnAccept.setOnClickListener(
                FragmentClickListener(this@VideoMatchingFullFragment, 1)
            )
            this.btnClose.setOnClickListener(
                BindingClickListener(this, 21)
            )
        }

        // 页面有效时间结束后 通挂 主动挂断pop弹窗
        lifecycleScope.launch {
            // With count_down_time 30 the delay is 30 * 1000 = 30000 ms, and 30 is also the
            // default when the entity or field is null.
            val countDownTime = args.callMsgEntity?.count_down_time ?: 30
            delay(countDownTime * 1000L)
            // This check and the flag set below keep the countdown from issuing a second cancel.
            if (callCancelled) return@launch
            callCancelled = true
            // launchWhenResumed waits for the resumed state, so the cancel request and the pop run
            // only in the foreground.
            lifecycleScope.launchWhenResumed {
                // Both ids fall back to 0 when the call entity is null.
                viewModel.cancelCall(
                    args.callMsgEntity?.getCall_id() ?: 0,
                    args.callMsgEntity?.memberId(UserUtils.getUserId()) ?: 0
                )
                pop()
            }
        }

        // 对方先挂断
        lifecycleScope.launch {
            // The non-null check on call_id stops a null event id from matching when this page's
            // own call id is also null.
            CallApp.callInterface.observeCallCancel()
                .filter { entity -> entity.call_id != null && entity.call_id == args.callMsgEntity?.getCall_id() }
                .collect {
                    // A remote cancel only closes the page, without a cancel request or a toast.
                    pop()
                }
        }
        // 对方挂断
        lifecycleScope.launch {
            CallApp.callInterface.observeCallReject()
                .filter { entity -> entity.call_id != null && entity.call_id == args.callMsgEntity?.getCall_id() }
                .collect {
                    ToastExt.show("对方挂断")
                    pop()
                }
        }
        // 连接超时
        lifecycleScope.launch {
            CallApp.callInterface.observeTimeOut()
                .filter { entity -> entity.call_id != null && entity.call_id == args.callMsgEntity?.getCall_id() }
                .collect {
                    ToastExt.show("连接超时")
                    // On a timeout the page sends cancelCall and then pops once resumed, the same
                    // way the countdown does.
                    lifecycleScope.launchWhenResumed {
                        viewModel.cancelCall(
                            args.callMsgEntity?.getCall_id() ?: 0,
                            args.callMsgEntity?.memberId(UserUtils.getUserId()) ?: 0
                        )
                        pop()
                    }
                }
        }
    }
}
