/*
 * Drives the video-matching call screen by turning the flows of a VideoMatchingCallViewModel into
 * view visibility, text and click handling. The view model comes from CallApp, or initView creates
 * one. initView must run first: it sets up the view model and args, then starts coroutines that
 * run only while the fragment is resumed and collect call info, call state, duration, match
 * success and failure, and camera state. A match success runs matchConnecting, which starts
 * matchJob; matchFail cancels that job and resets the start layout for another try. isPayingUser
 * picks between two start layouts, and several collectors share updateCameraViews.
 */
package com.elnoro.chat.videocall

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.bralefen.user.UserUtils
import com.elnoro.KtxApp
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.activity.EmptyModel
import com.elnoro.baselibrary.utils.dp
import com.elnoro.baselibrary.utils.loadBlur
import com.elnoro.baselibrary.utils.loadCircle
import com.elnoro.baselibrary.utils.setDrawable
import com.elnoro.chat.callcommon.CallApp
import com.elnoro.chat.callcommon.CallArgs
import com.elnoro.chat.callcommon.CallFragment
import com.elnoro.chat.callcommon.CallRole
import com.elnoro.chat.callcommon.CallState
import com.elnoro.chat.callcommon.CallViewModel
import com.elnoro.chat.core.statistic.StatisticInterface
import com.elnoro.chat.core.user.configImpl
import com.elnoro.chat.core.user.userImpl
import com.elnoro.chat.entity.audiocall.CallMsgEntity
import com.elnoro.chat.videocall.databinding.VocFragmentVideoCallMatchingBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class VideoMatchingCallFragment :
    CallFragment<EmptyModel, VocFragmentVideoCallMatchingBinding>() {
    companion object {
        /**
         * Stores the CallArgs under "key_args", the key initView reads back with a non-null
         * assertion, so a fragment created without this factory fails in initView.
         */
        fun newInstance(voiceCallArg: CallArgs): VideoMatchingCallFragment {
            val args = Bundle()
            args.putParcelable("key_args", voiceCallArg)
            val fragment = VideoMatchingCallFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Holds the coroutine that runs acceptMatch and the follow-up connect step, so matchFail can
     * cancel a connection still in progress; each matchConnecting call replaces it.
     */
    private var matchJob: Job? = null

    /**
     * Starts as the shared view model from CallApp when that is a VideoMatchingCallViewModel,
     * otherwise null; initView fills the null case and onDestroy sets it back to null.
     */
    internal var matchViewModel: VideoMatchingCallViewModel? =
        CallApp.callEasyInterface.getViewModel() as? VideoMatchingCallViewModel

    private val statistic: StatisticInterface = CallApp.statisticInterface

    /**
     * Lists every view the call-info collector hides before it shows the set for the current role
     * and state, the same thirteen views as callViews below. Reading it asserts binding is
     * non-null, so it must first be touched while the view exists.
     */
    private val stateViews: List<View> by lazy {
        val binding = binding!!
        listOf(
            binding.switchBtn,
            binding.videoText,
            binding.cancelBtn,
            binding.cancelText,
            binding.giftBtn,
            binding.giftText,
            binding.avatar,
            binding.name,
            binding.tvInfo,
            binding.ivEffect,
            binding.ivBeauty,
            binding.ivVideo,
            binding.ivClose
        )
    }

    // views shown for each role and call state
    private val visibleList: List<Triple<CallRole, CallState, List<View>>> by lazy {
        val binding = binding!!
        val cancelViews = listOf<View>(binding.cancelBtn, binding.cancelText)
        val callViews = listOf(
            binding.switchBtn,
            binding.videoText,
            binding.cancelBtn,
            binding.cancelText,
            binding.giftBtn,
            binding.giftText,
            binding.avatar,
            binding.name,
            binding.tvInfo,
            binding.ivEffect,
            binding.ivBeauty,
            binding.ivVideo,
            binding.ivClose
        )
        val noViews = arrayListOf<View>()
        // Each emission uses the first entry matching both role and state. A pair not listed here,
        // such as any Finished state, matches nothing, so all stateViews stay hidden. Example: an
        // Initiator in Connecting shows only cancelBtn and cancelText.
        listOf(
            Triple(CallRole.Initiator, CallState.Preparing, cancelViews),
            Triple(CallRole.Initiator, CallState.Connecting, cancelViews),
            Triple(CallRole.Initiator, CallState.Communicating, callViews),
            Triple(CallRole.Receiver, CallState.Preparing, noViews),
            Triple(CallRole.Receiver, CallState.Connecting, noViews),
            Triple(CallRole.Receiver, CallState.Communicating, cancelViews)
        )
    }

    /**
     * Returns the same instance as matchViewModel, so it is null until initView creates one when
     * CallApp offered none.
     */
    override val callModel: CallViewModel?
        get() = matchViewModel

    /** Men pay for matches; women are paid for them. */
    private fun isPayingUser() = userImpl.userGender != "F"

    private val beautyDialog by lazy {
    }
    private val effectDialog by lazy {
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Done before super.initView so that callModel already returns a view model while the base
        // class sets up.
        if (matchViewModel == null) {
            matchViewModel = VideoMatchingCallViewModel(KtxApp.instance())
        }
        super.initView(view, savedInstanceState)

        val args = requireArguments().getParcelable<CallArgs>("key_args")!!
        // Paying users are flagged as a video match before initCall, so the view model starts with
        // that flag already set.
        if (isPayingUser()) {
            args.callMsgEntity?.isVideoMatch = true
        }
        matchViewModel?.initCall(args)

        binding?.apply {
            // The start layout is shown unless the call is already Communicating when the view is
            // built.
            layoutStart.root.visibility = View.GONE
            if (matchViewModel?.callState() != CallState.Communicating) {
                layoutStart.root.visibility = View.VISIBLE
            }
            setImmersionBarHeight(topView)

            // The top padding is 16dp plus the status-bar height, so the back buttons sit below
            // the status bar.
            layoutStart.ivBack.setPadding(
                16.dp(),
                16.dp() + ImmersionBar.getStatusBarHeight(this@VideoMatchingCallFragment),
                16.dp(),
                16.dp()
            )
            layoutEnd.ivBack.setPadding(
                16.dp(),
                16.dp() + ImmersionBar.getStatusBarHeight(this@VideoMatchingCallFragment),
                16.dp(),
                16.dp()
            )

            ivBeauty.setOnClickListener {
            }
            ivEffect.setOnClickListener {
            }
            layoutStart.tvHostRule.setOnClickListener {
            }
            layoutStart.tvHostSetting.setOnClickListener {
            }
        }

        // launchWhenResumed suspends each collector while the fragment is not resumed, so these
        // view updates only run while it is on screen.
        lifecycleScope.launchWhenResumed {
            matchViewModel?.callInfoFlow?.collect { info ->
                stateViews.forEach { it.visibility = View.GONE }
                visibleList.firstOrNull { it.first == info.role && it.second == info.state }
                    ?.third?.forEach { it.visibility = View.VISIBLE }
                updateCameraViews()
            }
        }
        lifecycleScope.launchWhenResumed {
            // distinctUntilChanged lets only state changes through, so the start and end layouts
            // toggle once per transition rather than on every call-info emission.
            matchViewModel?.callInfoFlow
                ?.map { it.state }
                ?.distinctUntilChanged()
                ?.collect { state ->
                    when (state) {
                        CallState.Connecting -> {
                            binding?.layoutStart?.root?.visibility = View.VISIBLE
                        }
                        CallState.Communicating -> {
                            binding?.layoutStart?.root?.visibility = View.GONE
                        }
                        CallState.Finished -> {
                            binding?.layoutEnd?.root?.visibility = View.VISIBLE
                        }
                        else -> {
                        }
                    }
                }
        }
        lifecycleScope.launchWhenResumed {
            matchViewModel?.matchSuccess?.collect {
                matchConnecting(it, true)
            }
        }

        lifecycleScope.launchWhenResumed {
            // Suspends until the first positive duration, so the timer stays hidden at zero; after
            // that it is shown and follows every value.
            matchViewModel?.callDurationFlow?.first { it > 0 }
            val timeText = binding!!.timeText
            timeText.visibility = View.VISIBLE
            matchViewModel?.callDurationFlow?.collect {
                // Seconds become minutes and seconds, e.g. 125 gives "02:05". Minutes are not
                // capped, so 3600 gives "60:00".
                timeText.text = "%02d:%02d".format(it / 60, it % 60)
            }
        }

        lifecycleScope.launchWhenResumed {
            // Waits for the first Communicating state before attaching the local and remote render
            // views, so video is not bound while matching.
            matchViewModel?.callInfoFlow?.first { it.state == CallState.Communicating }
            binding?.videoContainer?.visibility = View.VISIBLE
            matchViewModel?.rtcCallInterface?.setLocalView(binding!!.localView)
            matchViewModel?.setRemoteView(binding!!.remoteView)
        }

        lifecycleScope.launchWhenResumed {
            if (!isPayingUser()) {
                binding?.layoutStart?.tvHostSetting?.visibility = View.VISIBLE
                binding?.layoutStart?.tvHostRule?.visibility = View.VISIBLE
                binding?.layoutStart?.btnMatch?.visibility = View.VISIBLE
                // True only when the view model exists, the args are not accepted, the message
                // entity exists with isVideoMatch false, and no call is running. A null entity
                // makes the middle test false, so the matching UI shows instead of the invite.
                val waitingInvite = matchViewModel?.let { !it.args.hasAccept } == true
                        && matchViewModel?.args?.callMsgEntity?.isVideoMatch == false
                        && matchViewModel?.let { !it.calling } == true
                if (waitingInvite) {
                    binding?.layoutStart?.ivInvite?.visibility = View.VISIBLE
                } else {
                    binding?.layoutStart?.tvStatus?.text = "正在为你匹配…"
                    binding?.layoutStart?.ivMatching?.visibility = View.VISIBLE
                    binding?.layoutStart?.ivMatchBg?.visibility = View.VISIBLE
                    binding?.layoutStart?.btnMatch?.setBackgroundResource(com.bralefen.R.drawable.bg_cffffff_r_line)
                    binding?.layoutStart?.btnMatch?.text = "取消匹配"
                }
                // Both branches show the per-minute rate from configImpl; only the non-paying text
                // has a label before it.
                binding?.layoutStart?.tvPrice?.let {
                    it.text = "视频匹配收益：${configImpl.fetchVideoMatchPayLongdou()}龙豆/分钟"
                }
            } else {
                binding?.layoutStart?.tvRecharge?.visibility = View.VISIBLE
                binding?.layoutStart?.ivMatchBg?.visibility = View.VISIBLE
                binding?.layoutStart?.tvCamera?.visibility = View.VISIBLE
                binding?.layoutStart?.tvUserTip?.visibility = View.VISIBLE
                binding?.layoutStart?.tvStatus?.text = "正在为你匹配…"
                binding?.layoutStart?.ivMatching?.visibility = View.VISIBLE
                binding?.layoutStart?.tvPrice?.let {
                    it.text = "${configImpl.fetchVideoMatchPayLongdou()}龙豆/分钟"
                }
                // a full video match that is still preparing connects right away
                if (matchViewModel?.args?.fullVideo == true
                    && matchViewModel?.args?.callMsgEntity?.isFull() == true
                    && matchViewModel?.callState() == CallState.Preparing
                ) {
                    // Passes fromMatch false, unlike the matchSuccess collector, which passes
                    // true.
                    matchViewModel?.args?.callMsgEntity?.let {
                        matchConnecting(it, false)
                    }
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            matchViewModel?.eventFlow?.collect {
            }
        }

        lifecycleScope.launchWhenResumed {
            matchViewModel?.rtcStateFlow?.collect {
                updateCameraViews()
            }
        }

        lifecycleScope.launchWhenResumed {
            matchViewModel?.remoteCameraOn?.collect {
                updateCameraViews()
            }
        }

        lifecycleScope.launchWhenResumed {
            matchViewModel?.localVideoState?.collect {
                updateCameraViews()
            }
        }

        lifecycleScope.launchWhenResumed {
            matchViewModel?.matchFailure?.collect {
                matchFail(it)
            }
        }

        binding!!.apply {
            (layoutStart.ivMatching.drawable as? AnimationDrawable)?.start()
            ivClose.setOnClickListener {
                finishPage()
            }
            ivVideo.setOnClickListener {
            }
            layoutStart.tvCamera.setOnClickListener {
            }
            layoutStart.ivBack.setOnClickListener {
                finishPage()
            }
            layoutStart.ivMatchBg.setOnClickListener {
            }
            layoutStart.btnMatch.setOnClickListener {
                // One button toggles two actions: it cancels a match in progress, or else flags
                // the entity as a video match and starts a new match.
                if (matchViewModel?.isMatching == true) {
                    matchViewModel?.cancelMatch(false)
                } else {
                    matchViewModel?.args?.callMsgEntity?.isVideoMatch = true
                    matchViewModel?.startMatch()
                }
            }
            cancelBtn.setOnClickListener {
                matchViewModel?.cancelCall(true)
            }
            giftBtn.setOnClickListener {
            }
            switchBtn.setOnClickListener {
            }
            layoutStart.ivInvite.setOnClickListener {
            }
            layoutStart.tvRecharge.setOnClickListener {
            }
            layoutEnd.ivBack.setOnClickListener {
                finishPage()
            }
            avatar.setOnClickListener {
                openUserProfile()
            }
            layoutEnd.btnRematch.setOnClickListener {
            }
            layoutEnd.btnExit.setOnClickListener {
                finishPage()
            }
            layoutEnd.btnFollow.setOnClickListener {
            }
            localView.setOnClickListener {
            }
        }
        // Logged once per initView with the other user's id, which is null when there is no view
        // model.
        statistic.track(
            requireContext(),
            "chat_video_hold_sw",
            mapOf("other_uid" to matchViewModel?.otherUserId())
        )
    }

    override fun getStatusBarDarkFont(): Boolean {
        return false
    }

    override fun showAnimation(): Boolean {
        return false
    }

    override fun statusBarView(): Boolean {
        return false
    }

    override fun onBackPressed(): Boolean {
        // branches on the position of the state in CallState
        when (matchViewModel?.callState()?.ordinal) {
            // Ordinal 2 clicks ivClose, ordinal 3 clicks the end layout's back button, and any
            // other ordinal or a null view model clicks the start layout's back button; all three
            // handlers call finishPage.
            2 -> binding?.ivClose?.performClick()
            3 -> binding?.layoutEnd?.ivBack?.performClick()
            else -> binding?.layoutStart?.ivBack?.performClick()
        }
        // Always reports the back press as handled, so the default back handling never runs.
        return true
    }

    /**
     * The gift fragment is removed while the child fragment manager is still usable. Clearing
     * matchViewModel afterwards turns any late `matchViewModel?.` calls into no-ops.
     */
    override fun onDestroy() {
        CallApp.callGiftInterface?.removeGiftGroupFragment(childFragmentManager)
        super.onDestroy()
        matchViewModel = null
    }

    override fun onResume() {
        super.onResume()
    }

    private fun matchConnecting(entity: CallMsgEntity, fromMatch: Boolean) {
        // Stops the wait for people before switching the start layout into its connecting look.
        matchViewModel?.stopAwaitingPeople()
        binding?.layoutStart?.layoutConnecting?.root?.visibility = View.VISIBLE
        binding?.layoutStart?.ivBack?.visibility = View.INVISIBLE
        binding?.layoutStart?.ivMatchBg?.visibility = View.GONE
        binding?.layoutStart?.tvStatus?.text = "已匹配到用户，正在建立连接"
        // Paying users lose the button from the layout; for others it keeps its space as
        // INVISIBLE.
        binding?.layoutStart?.btnMatch?.visibility =
            if (isPayingUser()) View.GONE else View.INVISIBLE
        binding?.layoutStart?.ivMatching?.visibility = View.GONE
        // The member whose uid equals the local uid fills the own avatar. Every other member
        // overwrites the other avatar and name, so with several others the last one wins.
        entity.members?.forEach { member ->
            if (member.uid == matchViewModel?.uidInt()) {
                binding?.layoutStart?.layoutConnecting?.ivMyAvatar?.loadCircle(context, member.avatar)
            } else {
                binding?.layoutStart?.layoutConnecting?.ivOtherAvatar?.loadCircle(context, member.avatar)
                binding?.layoutStart?.layoutConnecting?.tvOtherName?.text = member.nickname
            }
        }
        (binding?.layoutStart?.layoutConnecting?.ivConnecting?.drawable as? AnimationDrawable)?.start()
        // Runs acceptMatch, then the three-argument matchConnecting with fromMatch inverted and
        // this fragment. The job runs in lifecycleScope, so destroying the fragment cancels it.
        matchJob = lifecycleScope.launch {
            matchViewModel?.acceptMatch(entity, fromMatch)
            matchConnecting(entity, !fromMatch, this@VideoMatchingCallFragment)
        }
    }

    /**
     * Reverses matchConnecting: it hides the connecting layout, stops its animation, cancels
     * matchJob and restores the match button for another try. noMatch true shows the no-match
     * status and hides tvFailTip; false shows the connection-failed status with tvFailTip.
     */
    internal fun matchFail(noMatch: Boolean) {
        binding?.layoutStart?.layoutConnecting?.root?.visibility = View.GONE
        binding?.layoutStart?.ivBack?.visibility = View.VISIBLE
        (binding?.layoutStart?.layoutConnecting?.ivConnecting?.drawable as? AnimationDrawable)?.stop()
        matchJob?.cancel()
        binding?.layoutStart?.btnMatch?.visibility = View.VISIBLE
        binding?.layoutStart?.tvUserTip?.visibility = View.INVISIBLE
        binding?.layoutStart?.btnMatch?.setBackgroundResource(com.bralefen.R.drawable.bg_c7030ff_r)
        binding?.layoutStart?.tvStatus?.text = if (noMatch) "暂时没有匹配到" else "未能连接成功"
        binding?.layoutStart?.tvFailTip?.visibility = if (noMatch) View.GONE else View.VISIBLE
        binding?.layoutStart?.btnMatch?.text = "继续视频匹配"
        binding?.layoutStart?.ivMatching?.visibility = View.GONE
        binding?.layoutStart?.ivMatchBg?.visibility = View.GONE
        matchViewModel?.args?.match_way = "contiune"
    }

    /**
     * Tracks a click event with the given button name and the other user's id.
     */
    fun reportClick(btn: String) {
        statistic.track(
            requireContext(),
            "chat_video_hold_ck",
            mapOf("btn" to btn, "other_uid" to matchViewModel?.otherUserId())
        )
    }

    /**
     * Finishes the host activity, so the whole screen closes, not only this fragment.
     */
    fun finishPage() {
        activity?.finish()
    }

    /**
     * Returns silently when there is no other user, no profile fragment or no activity. Otherwise
     * it opens the profile fragment's class in a CoreActivity with that fragment's arguments.
     */
    fun openUserProfile() {
        val user = matchViewModel?.callInfo()?.otherUserInfo ?: return
        val fragment = CallApp.callInterface.getUserMaterialFragment(user.userId) ?: return
        val activity = activity ?: return
        CoreActivity.start(activity, fragment.javaClass, fragment.arguments)
    }

    /**
     * Several collectors call this method. It reads only current view-model values, so repeated
     * calls redraw from the same state and the latest call decides what shows.
     */
    fun updateCameraViews() {
        if (matchViewModel?.callInfo()?.state == CallState.Communicating) {
            // The remote placeholders change only while Communicating; in other states they keep
            // whatever they last showed.
            if (matchViewModel?.remoteCameraOn?.value == true) {
                binding?.ivRemoteAvatar?.visibility = View.GONE
                binding?.ivRemoteMask?.visibility = View.GONE
                binding?.tvRemoteCameraOff?.visibility = View.GONE
            } else {
                binding?.ivRemoteAvatar?.visibility = View.VISIBLE
                binding?.ivRemoteMask?.visibility = View.VISIBLE
                binding?.tvRemoteCameraOff?.visibility = View.VISIBLE
                binding?.ivRemoteAvatar?.let {
                    val head =
                        matchViewModel?.callInfo()?.otherUserInfo?.avatar ?: ""
                    it.loadBlur(activity, head)
                }
            }
        }
        // The local side runs in every state and updates the camera icon and the labels in both
        // the call bar and the start layout.
        if (matchViewModel?.isRtcOn() == true) {
            binding?.ivVideo?.setImageResource(R.drawable.voc_video_on)
            binding?.layoutStart?.tvCamera?.setDrawable(
                R.drawable.voc_camera_on,
                1, 5.dp()
            )
            binding?.videoText?.text = "镜头已开"
            binding?.layoutStart?.tvCamera?.text = "镜头已开"
            binding?.ivLocalMask?.visibility = View.GONE
            binding?.ivLocalAvatar?.visibility = View.GONE
            binding?.tvLocalCameraOff?.visibility = View.GONE
        } else {
            binding?.ivVideo?.setImageResource(R.drawable.voc_video_off)
            binding?.layoutStart?.tvCamera?.setDrawable(
                R.drawable.voc_camera_off,
                1, 5.dp()
            )
            binding?.videoText?.text = "镜头已关"
            binding?.layoutStart?.tvCamera?.text = "镜头已关"
            binding?.ivLocalMask?.visibility = View.VISIBLE
            binding?.ivLocalAvatar?.visibility = View.VISIBLE
            binding?.ivLocalAvatar?.let {
                val head =
                    UserUtils.getUser()?.avatar ?: ""
                it.loadBlur(activity, head)
            }
            // During Communicating the local camera-off label stays hidden even with the camera
            // off, so only the mask and the blurred avatar show.
            if (matchViewModel?.callInfo()?.state == CallState.Communicating) {
                binding?.tvLocalCameraOff?.visibility = View.GONE
            } else {
                binding?.tvLocalCameraOff?.visibility = View.VISIBLE
            }
        }
    }
}
