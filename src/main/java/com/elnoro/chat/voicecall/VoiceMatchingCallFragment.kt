/*
 * Runs the voice-matching call screen: a start panel that pulses the avatars of candidate users
 * while a match is sought, a call area whose buttons depend on role and call state, and an end
 * panel for opening a profile or matching again. initView must set matchViewModel before the base
 * initView, start the call with the parcelled args, then launch one coroutine per view-model flow.
 * Each flow goes to a collector that receives this fragment and drives its internal views and
 * helpers. Taps on all buttons go through onClick by number. resetMatchingUi and rematch switch
 * the start panel between its result layout and its matching layout.
 */
package com.elnoro.chat.voicecall

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.elnoro.KtxApp
import com.elnoro.app.ktx.formatDuration
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.activity.EmptyModel
import com.elnoro.baselibrary.utils.dp
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.baselibrary.utils.logD
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.callcommon.CallArgs
import com.elnoro.chat.callcommon.CallFragment
import com.elnoro.chat.callcommon.CallRole
import com.elnoro.chat.callcommon.CallState
import com.elnoro.chat.callcommon.CallViewModel
import com.elnoro.chat.core.user.configImpl
import com.elnoro.chat.core.user.userImpl
import com.elnoro.chat.voicecall.databinding.VcFragmentVoiceCallMatchingBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlin.random.Random

class VoiceMatchingCallFragment :
    CallFragment<EmptyModel, VcFragmentVoiceCallMatchingBinding>() {

    /**
     * Fails with a null-pointer error if the fragment was created without a CallArgs under
     * "key_args".
     */
    internal val args: CallArgs by lazy {
        requireArguments().getParcelable<CallArgs>("key_args")!!
    }

    /**
     * The five avatar slots on the start panel; updateMatchingAvatars fills them from
     * args.usersInfo.
     */
    internal val avatarViews by lazy {
        listOf(
            binding!!.clStart.ivAvatar1,
            binding!!.clStart.ivAvatar2,
            binding!!.clStart.ivAvatar3,
            binding!!.clStart.ivAvatar4,
            binding!!.clStart.ivAvatar5
        )
    }

    /**
     * Holds the running scale animations in the order they were started; null while nothing
     * pulses.
     */
    private var avatarAnimations: ArrayList<Animation>? = null
    
    /**
     * Each entry pairs a role and a state with the views shown in it. For each role, Preparing and
     * Connecting list the same views. Both roles list the same nine views while Communicating.
     */
    internal val visibleViewsByState by lazy {
        listOf(
            Triple(
                CallRole.Initiator,
                CallState.Preparing,
                listOf(binding!!.cancelBtn, binding!!.cancelText, binding!!.ivClose)
            ),
            Triple(
                CallRole.Initiator,
                CallState.Connecting,
                listOf(binding!!.cancelBtn, binding!!.cancelText, binding!!.ivClose)
            ),
            Triple(
                CallRole.Initiator,
                CallState.Communicating,
                listOf(
                    binding!!.micBtn,
                    binding!!.micText,
                    binding!!.cancelBtn,
                    binding!!.cancelText,
                    binding!!.vcGiftBtn,
                    binding!!.vcGiftText,
                    binding!!.loudspeakerBtn,
                    binding!!.loudspeakerText,
                    binding!!.ivClose
                )
            ),
            Triple(
                CallRole.Receiver,
                CallState.Preparing,
                listOf(binding!!.rejectBtn, binding!!.rejectText, binding!!.answerBtn, binding!!.answerText)
            ),
            Triple(
                CallRole.Receiver,
                CallState.Connecting,
                listOf(binding!!.rejectBtn, binding!!.rejectText, binding!!.answerBtn, binding!!.answerText)
            ),
            Triple(
                CallRole.Receiver,
                CallState.Communicating,
                listOf(
                    binding!!.micBtn,
                    binding!!.micText,
                    binding!!.cancelBtn,
                    binding!!.cancelText,
                    binding!!.vcGiftBtn,
                    binding!!.vcGiftText,
                    binding!!.loudspeakerBtn,
                    binding!!.loudspeakerText,
                    binding!!.ivClose
                )
            )
        )
    }

    /**
     * The union of every view listed in visibleViewsByState, 13 in all, so each one can be hidden
     * before a state's own list is shown.
     */
    internal val stateViews by lazy {
        listOf(
            binding!!.micBtn,
            binding!!.micText,
            binding!!.cancelBtn,
            binding!!.cancelText,
            binding!!.loudspeakerBtn,
            binding!!.loudspeakerText,
            binding!!.vcGiftBtn,
            binding!!.vcGiftText,
            binding!!.rejectBtn,
            binding!!.rejectText,
            binding!!.answerBtn,
            binding!!.answerText,
            binding!!.ivClose
        )
    }

    /**
     * Null when the shared view model is not a VoiceMatchingCallViewModel; initView then creates
     * one.
     */
    internal var matchViewModel = CallApp.callEasyInterface.getViewModel() as? VoiceMatchingCallViewModel?

    internal var job: Job? = null

    /**
     * The base class sees the same instance as this fragment, and sees null after onDestroy.
     */
    override val callModel: CallViewModel?
        get() = matchViewModel
    private var giftText = ""
    override fun bgColor(): Int {
        return com.bralefen.R.color.color_transparent
    }

    /**
     * Back is always consumed and routed through the same close button a tap would use. While
     * communicating it goes through code 12, and before Connecting it goes through code 14.
     */
    override fun onBackPressed(): Boolean {
        when (matchViewModel?.callInfo()?.state) {
            CallState.Communicating -> {
                binding?.ivClose?.performClick()
            }
            CallState.Connecting -> {
                binding?.clEnd?.ivClose?.performClick()
            }
            else ->  {
                binding?.clStart?.ivClose?.performClick()
            }
        }
        return true
    }


    @SuppressLint("SetTextI18n")
    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Assigned before super.initView, so callModel, which returns this field, already has a
        // value while the base initView runs.
        if(matchViewModel == null){
            matchViewModel = VoiceMatchingCallViewModel(KtxApp.app)
        }
        super.initView(view, savedInstanceState)
        // initCall comes before updateMatchingAvatars, and the avatars come from args.usersInfo.
        matchViewModel?.initCall(args)
        updateMatchingAvatars(true)
        binding?.apply {
            clTop.root.isVisible = false
            clStart.root.isVisible = false
            // The start panel stays hidden only when the call is already communicating, as when
            // the page reopens an ongoing call.
            if(matchViewModel?.callState() != CallState.Communicating){
                clStart.root.isVisible = true
            }
            setImmersionBarHeight(clTop.root)
            // Adds the status bar height to the top padding, so the close and more buttons sit
            // below the status bar.
            ivClose.setPadding(16.dp,16.dp + ImmersionBar.getStatusBarHeight(this@VoiceMatchingCallFragment), 16.dp, 16.dp)
            clStart.ivClose.setPadding(16.dp,16.dp + ImmersionBar.getStatusBarHeight(this@VoiceMatchingCallFragment), 16.dp, 16.dp)
            clStart.ivMore.setPadding(16.dp,16.dp + ImmersionBar.getStatusBarHeight(this@VoiceMatchingCallFragment), 16.dp, 16.dp)
            clEnd.ivClose.setPadding(16.dp,16.dp + ImmersionBar.getStatusBarHeight(this@VoiceMatchingCallFragment), 16.dp, 16.dp)
        }
        // Each collect suspends until its flow ends, so every flow gets its own launch; in one
        // coroutine the first collect would block the rest. launchWhenResumed pauses them while
        // the view is not resumed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            renderOtherUser()
            matchViewModel?.run {
                val infoFlow = callInfoFlow
                val duration = callDurationFlow
                if(null != infoFlow && null != duration){
                    // combine emits only after both flows have emitted once, then on every
                    // emission of either, so the title follows both state and elapsed time.
                    infoFlow.combine(duration){ info, time ->
                        ProcessTitleTextMapper(this@VoiceMatchingCallFragment).map(info, time)
                    }.collect(ProcessTitleTextCollector(this@VoiceMatchingCallFragment))
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            matchViewModel?.callInfoFlow?.collect(CallInfoViewsCollector(this@VoiceMatchingCallFragment))
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            matchViewModel?.statusFlow?.collect(MatchingStateCollector(this@VoiceMatchingCallFragment))
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
           // This collector also receives the coroutine scope of this launch.
           matchViewModel?.matchTimeFlow?.collect(NoAnswerTimeoutCollector(this@VoiceMatchingCallFragment, this))
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            matchViewModel?.muteState?.collect(MicStateCollector(this@VoiceMatchingCallFragment))
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            matchViewModel?.speakerOnState?.collect(SpeakerStateCollector(this@VoiceMatchingCallFragment))
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            matchViewModel?.matchResultFlow?.collect(MatchResultCollector(this@VoiceMatchingCallFragment))
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            matchViewModel?.userFlow?.collect(UserInfoCollector(this@VoiceMatchingCallFragment))
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            binding?.clStart?.tvIncome?.text = "语音匹配每分钟可以获得${configImpl.fetchVoiceMatchPayLongdou()}龙豆收益"
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // A null tip becomes an empty string, so the label is cleared rather than left
            // unchanged.
            giftText = configImpl.fetchVoiceMatchTips().orEmpty()
            binding?.clStart?.tvGift?.text = giftText
        }
        binding?.tvPrice?.run {
           // The price shows to the users who pay for matches; women see their income instead.
           if(userImpl.userGender != "F"){
               lifecycleScope.launchWhenResumed {
                   binding?.tvPrice?.text = "${configImpl.fetchVoiceMatchPayLongdou()}龙豆/分钟"
               }
               visibility = View.VISIBLE
           } else {
               visibility = View.GONE
           }
        }


        // Codes 2, 6 and 13 have no branch in onClick.
        binding?.cancelBtn?.setOnClickListener { onClick(0) }
        binding?.rejectBtn?.setOnClickListener { onClick(7) }
        binding?.answerBtn?.setOnClickListener { onClick(8) }
        binding?.vcGiftBtn?.setOnClickListener { onClick(9) }
        binding?.micBtn?.setOnClickListener { onClick(10) }
        binding?.loudspeakerBtn?.setOnClickListener { onClick(11) }
        binding?.ivClose?.setOnClickListener { onClick(12) }
        binding?.clStart?.ivMore?.setOnClickListener { onClick(13) }
        binding?.clStart?.ivClose?.setOnClickListener { onClick(14) }
        binding?.clStart?.tvRematch?.setOnClickListener { onClick(15) }
        binding?.clEnd?.ivClose?.setOnClickListener { onClick(1) }
        binding?.clTop?.tvAction?.setOnClickListener { onClick(2) }
        binding?.clTop?.ivOtherAvatar?.setOnClickListener { onClick(3) }

        binding?.clEnd?.ivAvatar?.setOnClickListener { onClick(4) }
        binding?.clEnd?.tvNext?.setOnClickListener { onClick(5) }
        binding?.clEnd?.tvAction?.setOnClickListener { onClick(6) }
    }

    /**
     * The gift fragment is removed from childFragmentManager before super.onDestroy. Clearing
     * matchViewModel makes any later onClick return at once.
     */
    override fun onDestroy() {
        CallApp.callGiftInterface?.removeGiftGroupFragment(childFragmentManager)
        super.onDestroy()
        matchViewModel = null
        updateMatchingAvatars(false)
    }

    /**
     * The page's taps by [code]: 0 hang up (while still matching, stop matching), 1 close the end
     * panel, 3 the other user's profile, 4 the profile in place of this page, 5 and 15 match
     * again, 7 reject, 8 answer, 9 gifts, 10 microphone, 11 loudspeaker, 12 keep the call in the
     * floating window, 14 leave matching (asks first once a user is matched).
     */
    private fun onClick(code: Int) {
        // After onDestroy the model is null, so taps do nothing.
        val model = matchViewModel ?: return
        when (code) {
            0 -> if (model.isCommunicating()) model.cancelCall() else model.cancelMatch(true)
            1 -> MatchingFinishAction(this).invoke()
            3 -> OpenProfileAction(this).invoke()
            4 -> OpenProfileAndFinishAction(this).invoke()
            5, 15 -> rematch()
            7 -> model.rejectCall()
            8 -> model.answerCall()
            9 -> CallApp.callGiftInterface?.showGift(requireContext(), model.otherUserInfo()?.userId.orEmpty())
            10 -> model.toggleMute()
            11 -> model.setSpeakerOn(null)
            12 -> CallApp.callEasyInterface.show(model, { finishActivity() })
            // A running job shows a confirmation first, with LeaveMatchingConfirmAction as the
            // confirm step. Otherwise matching stops at once.
            14 -> if (job?.isActive == true) {
                CallApp.callInterface.showConnectingDialog(LeaveMatchingConfirmAction(this), {})
            } else {
                model.cancelMatch(true)
            }
        }
    }

    /** Back to the matching panel as first shown, and a new match request. */
    private fun rematch() {
        // Undoes what resetMatchingUi hid or showed before the new startMatch, so the start panel
        // looks as it did when the page opened.
        binding?.clEnd?.root?.isGone = true
        binding?.clStart?.apply {
            root.isVisible = true
            tvRematch.isGone = true
            tvResult.isGone = true
            tvStatus.text = ""
            tvTip.isVisible = true
            tvGift.isVisible = true
            ivMyAvatar.isVisible = true
            ivMore.isVisible = true
            // The income line shows only for users whose gender is "F", matching renderOtherUser.
            tvIncome.isVisible = userImpl.userGender == "F"
        }
        updateMatchingAvatars(true)
        matchViewModel?.startMatch()
    }

    fun finishActivity(){
        activity?.finish()
    }

    /**
     * Takes seconds and passes milliseconds to formatDuration; 75 becomes 75000L.
     */
    fun formatTime(time: Int): String {
        Log.d("Navigation", "formatTime:$time")
        return (time * 1000L).formatDuration()
    }

    fun openUserProfile() {
        // Does nothing when there is no other user yet or no fragment is returned for that user
        // id. Otherwise the returned fragment's class and arguments are opened in a new
        // CoreActivity.
        val info = matchViewModel?.callInfo()?.otherUserInfo ?: return
        (CallApp.callInterface.getUserMaterialFragment(info.userId))?.let {
            activity?.let { a ->
                CoreActivity.start(a, it::class.java, it.arguments)
            }
        }
    }

    /**
     * The own avatar and income line are set even when no user is matched yet. The top bar is
     * filled only when callInfo already holds the other user.
     */
    internal suspend fun renderOtherUser() {
        binding?.clStart?.tvIncome?.isVisible = userImpl.userGender == "F"
        binding?.clStart?.ivMyAvatar?.loadImage(context, userImpl.userAvatar ?: "")
        val info = matchViewModel?.callInfo()?.otherUserInfo ?: return
        matchViewModel?.run {
            val userId = info.userId ?: ""
            getUser(userId)
        }
        binding?.clTop?.run {
            tvAction.isVisible = true
            ivMyAvatar.loadImage(context, userImpl.userAvatar ?: "")
            ivOtherAvatar.loadImage(context, info.avatar)
            tvName.text = info.name
        }
    }

    fun updateMatchingAvatars(isMatching: Boolean) {
        // A null user list counts as empty, and an empty list takes the stop branch even when
        // isMatching is true.
        val oppositeList = args.usersInfo ?: ArrayList()
        if(isMatching && oppositeList.isNotEmpty()){
            avatarAnimations = ArrayList()
            // Slot 0 always comes first. The loop below then draws slots 1 to 4 in random order
            // without repeats. An example result is [0, 3, 1, 4, 2].
            val index0List = mutableListOf<Int>(0)
            val otherRandomList = ArrayList<Int>()
            val otherList = ArrayList<Int>().apply {
                for (i in 1..avatarViews.size - 1){ // 4  1 2 3 4
                    add(i)
                }
            }
            for (i in 0 until avatarViews.size - 1){ // 4      0 1 2 3
                val index0 = Random.nextInt(otherList.size)
                otherRandomList.add(otherList[index0])
                otherList.removeAt(index0)
            }
            var index = 1
            val indexList = index0List+otherRandomList
            logD("matchAvatarAnim:$indexList , ${oppositeList.size}")
            // The n-th slot in indexList shows the n-th user, counting from zero. With three
            // users, the first three slots in indexList pulse and the other two are hidden.
            indexList.forEach { index0 ->
                val i = index - 1
                if(oppositeList.size > index - 1) {
                    avatarViews[index0].isVisible = true
                    avatarViews[index0].loadImage(context, oppositeList[i].avatar)
                    val a = ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f )
                    a.duration = 900
                    a.repeatCount = Animation.INFINITE
                    a.repeatMode = Animation.REVERSE
                    // Starts are staggered by 1000 ms per position: 0, 1000, 2000 ms and so on.
                    // This launch uses the fragment's lifecycleScope.
                    lifecycleScope.launch {
                        (1000 * i).takeIf { long -> long > 0 }?.run { delay(this.toLong()) }
                        avatarViews[index0].startAnimation(a)
                    }
                    avatarAnimations?.add(a)
                } else {
                    avatarViews[index0].isGone = true
                }
                index ++
            }
        } else {
            // Each slot is hidden and its animation cleared. Every stored animation is cancelled,
            // because the list never holds more than the five slots.
            avatarViews.forEachIndexed { index, element ->
                element.isGone = true
                element.clearAnimation()
                if((avatarAnimations?.size ?:0) > index){
                    avatarAnimations?.get(index).apply { this?.cancel() }
                }
            }
            avatarAnimations = null
        }
        // The wave view follows the same flag, starting with a 38 dp radius while matching and
        // stopping otherwise.
        if(!isMatching){
            binding?.clStart?.waveView?.isGone = true
            binding?.clStart?.waveView?.stop()
        } else {
            binding?.clStart?.waveView?.isVisible = true
            binding?.clStart?.waveView?.setColor(Color.WHITE)
            binding?.clStart?.waveView?.setStyle(Paint.Style.STROKE)
            binding?.clStart?.waveView?.initialRadius = 38.dp.toFloat()
            binding?.clStart?.waveView?.start()
        }

    }

    override fun showAnimation(): Boolean {
        return false
    }

    override fun getStatusBarDarkFont(): Boolean {
        return false
    }

    override fun statusBarView(): Boolean {
        return false
    }

    /**
     * With show true, the panel reports that no match was found and hides the tip. With show
     * false, it reports a failed connection and keeps the tip. Both cases stop the connecting
     * loader, cancel job, stop the avatars and offer rematch.
     */
    internal fun resetMatchingUi(show: Boolean) {
        binding?.clStart?.connecting?.root?.isGone = true
        (binding?.clStart?.connecting?.ivLoading?.drawable as? AnimationDrawable)?.stop()
        job?.cancel()
        binding?.clStart?.tvStatus?.text = if (show) "" else "未能连接成功"
        binding?.clStart?.tvResult?.text = if (show) "暂时没有匹配到结果" else ""
        binding?.clStart?.tvTip?.isGone = show
        binding?.clStart?.tvIncome?.isGone = true
        binding?.clStart?.ivMyAvatar?.isGone = true
        binding?.clStart?.tvGift?.isGone = true
        binding?.clStart?.tvRematch?.isVisible = true
        binding?.clStart?.tvResult?.isVisible = true
        binding?.clStart?.ivMore?.isGone = true
        updateMatchingAvatars(false)
    }

    companion object

}
