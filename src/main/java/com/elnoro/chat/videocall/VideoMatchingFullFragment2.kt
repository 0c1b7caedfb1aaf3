/*
 * Shows a full-screen invitation to a video match, with looping playback of the inviter's signed
 * video, their name and avatar, and either free-card or per-minute price text. The user can open a
 * message invite, decline, or close the host activity. A timer from the call entity's
 * count_down_time declines automatically. Both the timer and the decline button go through
 * cancelCall, which runs once and waits for the fragment to be resumed before cancelling on the
 * server and popping.
 */
package com.elnoro.chat.videocall

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.extension.gone
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.callcommon.CallArgs
import com.elnoro.chat.core.user.configImpl
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.chat.videocall.databinding.VocFragmentVideomatchingfull2Binding
import com.elnoro.huajiaoplay.BaseBralefenPlayView
import com.elnoro.huajiaoplay.SimplePlayStateListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoMatchingFullFragment2 : BaseFragment<VideoMatchingFullViewModel, VocFragmentVideomatchingfull2Binding>() {

    /**
     * Arguments must hold a CallArgs under "key_args"; otherwise the first access throws.
     */
    private val args by lazy { requireArguments().getParcelable<CallArgs>("key_args")!! }

    /**
     * First user with a non-empty video_sign_url; null if none, which leaves nickname and avatar
     * empty.
     */
    private val userWithVideo by lazy { args.usersInfo?.firstOrNull { !it.video_sign_url.isNullOrEmpty() } }

    /**
     * Null when the fragment has no context, in which case only the avatar is shown.
     */
    private val videoPlayView: BaseBralefenPlayView? by lazy { context?.run { CallApp.callInterface.createPlayView(this) } }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Reads the stored count, 0 if absent, and passes it on plus one.
        VideoCall.setFullVideoMatchingCount(MMKVUtils.getMmkv()
            .getInt("FULLVIDEOMATCHING_COUNT", 0) + 1)
        LdElnoro.onEvent(
            requireContext(), "fullscreen_video_alert", mapOf(
                "other_id" to userWithVideo?.uid,
                "isfree" to if (args.isCallCard()) {
                    "有聊天卡"
                } else {
                    "无聊天卡"
                }
            )
        )
        if (videoPlayView != null) {
            videoPlayView?.run {
                setLoop(true)
                setOnPlayStateListener(object : SimplePlayStateListener() {
                    override fun onPlayFirstFrame() {
                        super.onPlayFirstFrame()
                        // The avatar stays as a placeholder until the video's first frame is
                        // drawn.
                        binding?.ivAvatar?.gone()
                    }
                })
            }
            binding?.videoContainer?.addView(videoPlayView)
            videoPlayView?.open(userWithVideo?.video_sign_url)
        }
        binding?.run {
            timerText.text = "${userWithVideo?.nickname.orEmpty()}正在邀请你视频通话"
            ivAvatar.loadImage(context, userWithVideo?.avatar)
            if (args.isCallCard()) {
                titleText.text = "你有免费视频聊天卡可以使用"
            } else {
                // The title is filled in once the price fetch inside the lifecycle scope returns.
                lifecycleScope.launch {
                    titleText.text =
                        "${configImpl.fetchVideoMatchPayLongdou()}龙豆/分钟"
                }
            }
            messageText.setOnClickListener {
                present(VideoMessageInviteMatchFragment().newArgs(args))
            }
            cancelText.setOnClickListener {
                cancelCall()
                LdElnoro.onEvent(
                    it.context, "refuse", mapOf(
                        "type" to "2"
                    )
                )
            }
            coverImage.setOnClickListener {
                (root.context as? Activity)?.finish()
            }
        }
        // Cancel the call once the countdown runs out
        lifecycleScope.launch {
            // Seconds become milliseconds, e.g. count_down_time 20 gives 20000 ms, and a missing
            // value gives 30000 ms.
            val time = (args.callMsgEntity?.count_down_time ?: 30) * 1000L
            delay(time)
            cancelCall()
        }

    }

    /**
     * Set by the first cancelCall so that later calls return at once.
     */
    private var callCancelled = false

    private fun cancelCall() {
        // launchWhenResumed holds the cancel request and pop until the fragment is resumed. The
        // timer and the cancel button both call this; only the first call takes effect.
        if (callCancelled) return
        callCancelled = true
        lifecycleScope.launchWhenResumed {
            // Missing entity data sends 0 for the call id and the member id.
            viewModel.cancelCall(
                args.callMsgEntity?.getCall_id() ?: 0,
                args.callMsgEntity?.memberId(UserUtils.getUserId()) ?: 0
            )
            pop()
        }
    }

    override fun showAnimation(): Boolean = false
    override fun statusBarView(): Boolean = false
    override fun getStatusBarDarkFont(): Boolean = false
    override fun onBackPressed(): Boolean = true

    companion object {
    }
}
