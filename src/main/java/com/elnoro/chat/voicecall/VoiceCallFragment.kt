/*
 * Voice call screen that takes its call from a VoiceCallViewModel, starts the call with the
 * arguments passed to the fragment, and redraws itself from the view model's flows. initView
 * launches several coroutines on the view lifecycle with launchWhenResumed. Each one collects its
 * own flow: the title or timer text, which buttons are visible, the other user's name and avatar,
 * waiting for the call to finish, and the mute, speaker and price indicators. Button taps go to
 * FragmentClickListener with numeric codes, or to CancelCallClickListener. The track methods send
 * statistic events tagged with the other user's id. onDestroy clears the view model reference, so
 * any null-safe call after that does nothing.
 */
package com.elnoro.chat.voicecall

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.elnoro.KtxApp
import com.elnoro.app.ktx.formatDuration
import com.elnoro.baselibrary.activity.EmptyModel
import com.elnoro.baselibrary.utils.dp
import com.elnoro.baselibrary.utils.loadCoverImage
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.callcommon.CallArgs
import com.elnoro.chat.callcommon.CallFragment
import com.elnoro.chat.callcommon.CallInfo
import com.elnoro.chat.callcommon.CallRole
import com.elnoro.chat.callcommon.CallState
import com.elnoro.chat.callcommon.CallViewModel
import com.elnoro.chat.voicecall.databinding.VcFragmentVoiceCallBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

class VoiceCallFragment : CallFragment<EmptyModel, VcFragmentVoiceCallBinding>() {

    /**
     * Set only when the shared call interface already holds a VoiceCallViewModel; otherwise it
     * stays null until initView creates one, and it is reset to null in onDestroy.
     */
    private var callViewModel: VoiceCallViewModel? =
        CallApp.callEasyInterface.getViewModel() as? VoiceCallViewModel

    private val statisticInterface = CallApp.statisticInterface

    /**
     * Every control whose visibility depends on the call state; all of them are hidden before the
     * matching group from visibleList is shown. It is lazy because binding!! would throw before
     * the view exists.
     */
    private val stateViews by lazy {
        with(binding!!) {
            listOf(
                micBtn, micText, cancelBtn, cancelText, loudspeakerBtn, loudspeakerText,
                vcGiftBtn, vcGiftText, rejectBtn, rejectText, answerBtn, answerText, ivClose
            )
        }
    }

    /**
     * Lookup table of (role, state, views to show). A pair missing from the table, such as any
     * Finished state, leaves all stateViews hidden; for example, Receiver with Preparing shows
     * only the reject and answer controls.
     */
    private val visibleList by lazy {
        val waitingViews = listOf(binding!!.cancelBtn, binding!!.cancelText, binding!!.ivClose)
        val communicatingViews = listOf(
            binding!!.micBtn, binding!!.micText,
            binding!!.cancelBtn, binding!!.cancelText, binding!!.vcGiftBtn, binding!!.vcGiftText,
            binding!!.loudspeakerBtn, binding!!.loudspeakerText, binding!!.ivClose
        )
        val receivingViews = listOf(binding!!.rejectBtn, binding!!.rejectText, binding!!.answerBtn, binding!!.answerText)
        listOf(
            Triple(CallRole.Initiator, CallState.Preparing, waitingViews),
            Triple(CallRole.Initiator, CallState.Connecting, waitingViews),
            Triple(CallRole.Initiator, CallState.Communicating, communicatingViews),

            Triple(CallRole.Receiver, CallState.Preparing, receivingViews),
            Triple(CallRole.Receiver, CallState.Connecting, receivingViews),
            Triple(CallRole.Receiver, CallState.Communicating, communicatingViews)
        )
    }

    /**
     * Throws if the fragment has no arguments bundle or no CallArgs under "key_args".
     */
    private val args by lazy {
        requireArguments().getParcelable<CallArgs>("key_args")!!
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The view model is created before super.initView, so callModel already returns it during
        // the base setup.
        if (callViewModel == null) {
            callViewModel = VoiceCallViewModel(KtxApp.app)
        }
        super.initView(view, savedInstanceState)
        callViewModel?.initCall(args)

        //为状态栏留出空间
        binding?.ivClose?.setPadding(
            16.dp, ImmersionBar.getStatusBarHeight(this) + 16.dp, 16.dp, 16.dp
        )
        // The other user's id may not be known yet, so an empty string is passed in that case.
        CallApp.callGiftInterface?.addGiftGroupFragment(
            childFragmentManager, callViewModel?.callInfo()?.otherUserInfo?.userId ?: "", callViewModel?.callType
        )
        // combine emits the latest pair every time either the info flow or the duration flow
        // emits; the Elvis returns end this coroutine when there is no view model.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            combine(
                callViewModel?.callInfoFlow ?: return@launchWhenResumed,
                callViewModel?.callDurationFlow ?: return@launchWhenResumed,
            ) { callInfo: CallInfo, callDuration: Int ->
                when (callInfo.state) {
                    CallState.Preparing -> {
                        when (callInfo.role) {
                            CallRole.Initiator -> R.string.call_role_sender_preparing_hint
                            CallRole.Receiver -> R.string.call_role_receiver_preparing_hint
                        }
                    }
                    // The sender hint is used here for both roles.
                    CallState.Connecting -> {
                        R.string.call_role_sender_connecting_hint
                    }
                    CallState.Communicating -> {
                        Log.d("Navigation", "formatTime:$callDuration")
                        callDuration.times(1000L).formatDuration()
                    }
                    else -> {
                        null
                    }
                }?.run {
                    // Int values are resource ids and are resolved to text; any other value is
                    // already the formatted duration.
                    if (this is Int) {
                        resources.getString(this)
                    } else this as String
                } ?: ""
            }.collect { time ->
                if (callViewModel?.callInfo()?.state == CallState.Communicating) {
                    binding?.timeText?.text = time
                    binding?.titleText?.text = ""
                } else {
                    binding?.timeText?.text = ""
                    binding?.titleText?.text = time
                }
            }
        }
        // Runs in its own coroutine because renderOtherUser suspends until user info arrives, and
        // that must not hold up the other collectors.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            renderOtherUser()
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            callViewModel?.callInfoFlow?.collect { callInfo ->
                val role = callInfo.role
                val state = callInfo.state
                // Everything is hidden first, so controls from the previous state do not stay
                // visible.
                stateViews.forEach { it.visibility = View.GONE }
                visibleList.firstOrNull { (it.first == role && it.second == state) }
                    ?.let { (visibleRole, visibleState, views) ->
                        Log.d("Navigation", "renderViews:$visibleRole,$visibleState")
                        views.forEach { view -> view.visibility = View.VISIBLE }
                        // Only the Receiver row shows answerBtn while connecting; its image is
                        // swapped and it turns 360 degrees once over 1000 ms.
                        if (visibleState == CallState.Connecting) {
                            binding?.answerBtn?.setImageResource(R.drawable.vc_connecting);
                            binding?.answerBtn?.animate()?.rotation(360f)?.setDuration(1000)?.start();
                        }
                    }
                val params = binding?.cancelBtn?.layoutParams
                // The cancel button is 80dp with 16sp text while preparing, and 64dp with 12sp
                // text in every other state.
                if (state == CallState.Preparing) {
                    params?.width = 80.dp
                    params?.height = 80.dp
                    binding?.cancelText?.setTextSize(16f)
                } else {
                    params?.width = 64.dp
                    params?.height = 64.dp
                    binding?.cancelText?.setTextSize(12f)
                }
                // This check runs after the visibility pass, so it overrides the table and hides
                // the gift controls.
                if (CallApp.callGiftInterface?.isExamineCache() == true) {
                    binding?.vcGiftBtn?.visibility = View.GONE
                    binding?.vcGiftText?.visibility = View.GONE
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Suspends until the first Finished state, then records the hangup event and closes
            // the activity. If callViewModel is null, the wait is skipped and both steps run at
            // once.
            callViewModel?.callInfoFlow?.first { it.state == CallState.Finished }
            statisticInterface.track(
                requireContext(), "chat_voice_hangup_sc", mapOf(
                    "other_uid" to callViewModel?.otherUserId(),
                    "voiceid" to callViewModel?.callId(),
                    "voice_time" to callViewModel?.callDuration()
                )
            )
            activity?.finish()
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            callViewModel?.muteState?.collect {
                // A true value selects one image and label; false or null select the other.
                binding?.micBtn?.setImageResource(if (it == true) R.drawable.vc_mic_enabled else R.drawable.vc_mic_disabled)
                binding?.micText?.setText(if (it == true) "麦克风已关" else "麦克风已开")
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            callViewModel?.speakerOnState?.collect {
                binding?.loudspeakerBtn?.setImageResource(if (it == true) R.drawable.vc_speaker_enabled else R.drawable.vc_speaker_disabled)
                binding?.loudspeakerText?.setText(if (it == true) "扬声器已开" else "扬声器已关")
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            callViewModel?.callPrice?.collect {
                // The price is converted with toInt, and negative results are ignored, so the
                // label keeps its previous text.
                it.toInt().takeIf { it >= 0 }?.let { price ->
                    binding?.priceText?.let { view ->
                        view.text = "${price}龙豆/分钟"
                    }
                }
            }
        }

        // Each numeric code identifies a button to the shared FragmentClickListener.
        binding?.ivClose?.setOnClickListener(FragmentClickListener(this, 0))
        // The time at which the view was set up is handed to the cancel listener.
        val currentTimeMillis = System.currentTimeMillis()
        binding?.cancelBtn?.setOnClickListener(
            com.elnoro.chat.videocall.CancelCallClickListener(this, currentTimeMillis)
        )
        binding?.rejectBtn?.setOnClickListener(FragmentClickListener(this, 1))
        binding?.answerBtn?.setOnClickListener(FragmentClickListener(this, 2))
        binding?.vcGiftBtn?.setOnClickListener(FragmentClickListener(this, 3))
        binding?.micBtn?.setOnClickListener(FragmentClickListener(this, 4))
        binding?.loudspeakerBtn?.setOnClickListener(FragmentClickListener(this, 5))

        // Records the screen-shown event once each time initView runs.
        statisticInterface.track(requireContext(), "chat_voice_hold_sw", mapOf("other_uid" to callViewModel?.otherUserId()))
    }

    private suspend fun renderOtherUser() {
        // Waits for the first call info that carries otherUserInfo. The same avatar URL feeds both
        // the avatar and the cover, with an empty string used for the avatar when it is missing.
        val otherUserInfo =
            callViewModel?.callInfoFlow?.first { it.otherUserInfo != null }?.otherUserInfo
        binding?.avatarImage?.loadImage(context, otherUserInfo?.avatar ?: "")
        binding?.nameText?.text = otherUserInfo?.name
        binding?.coverImage?.loadCoverImage(context, otherUserInfo?.avatar)
    }

    override val callModel: CallViewModel?
        get() = callViewModel

    /**
     * Back acts as a tap on the close control only while that control is visible. It always
     * returns true, so the back press is consumed even when close is hidden.
     */
    override fun onBackPressed(): Boolean {
        binding?.ivClose?.takeIf { it.visibility == View.VISIBLE }
            ?.performClick()
        return true
    }

    override fun onDestroy() {
        // The gift fragment is removed before the base onDestroy, and the view model reference is
        // dropped after it.
        CallApp.callGiftInterface?.removeGiftGroupFragment(childFragmentManager)
        super.onDestroy()
        callViewModel = null
    }

    override fun statusBarView(): Boolean {
        return false
    }

    override fun bgColor(): Int {
        return com.bralefen.R.color.color_transparent //设置背景色
    }

    override fun showAnimation(): Boolean {
        return false
    }

    override fun getStatusBarDarkFont(): Boolean {
        return false
    }

    /**
     * Records a voice-call button tap with the given button name and the other user's id.
     */
    fun trackVoiceClick(btn: String) {
        val otherId = callViewModel?.otherUserId()
        statisticInterface.track(
            requireContext(), "chat_voice_ck", mapOf("other_uid" to otherId, "btn" to btn)
        )
    }

    /**
     * Same as trackVoiceClick, but sent under the incoming-call head-up event name.
     */
    fun trackReceiveHeadUpClick(btn: String) {
        val otherId = callViewModel?.otherUserId()
        statisticInterface.track(
            requireContext(), "chatvoice_receive_headup_ck", mapOf("other_uid" to otherId, "btn" to btn)
        )
    }

    companion object
}
