/*
 * Shows a PK overlay with scores, the top three givers for each side, and a countdown through the
 * PK phase and then the punish phase, ending in an after-PK layout. Its settings arrive as a
 * PkFragArgs stored under KEY_ARGS. The host calls updatePkStates to refresh scores and rank
 * avatars. Clicks are forwarded to a Listener found among the parent fragments or the activity,
 * and follow outcomes come back through FollowResultCallback. Once the punish countdown ends,
 * PkAgainService decides whether the pk-again and close buttons appear.
 */
package com.elnoro.app.room.pk

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bralefen.kotlin.Failure
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.R
import com.elnoro.app.charge.first.FailureLogger
import com.elnoro.app.mine.utils.MiniUserInfoUtils
import com.elnoro.app.room.live.SealedPkInfo
import com.elnoro.chat.databinding.RoomFragmentPkBinding
import com.netease.biz_live.yunxin.live.LivePkRankItemView
import com.netease.biz_live.yunxin.live.anchor.viewmodel.PkStatesWrapper
import com.netease.biz_live.yunxin.live.dialog.ChoiceDialog
import com.netease.biz_live.yunxin.live.ui.widget.PKControlView
import kotlinx.coroutines.delay
import kotlinx.parcelize.Parcelize

class PkFragment : Fragment() {
    interface Listener {
        fun onOtherMemberSelected(member: SealedPkInfo.PkMember)
        fun onMemberClick(view: View, member: SealedPkInfo.PkMember)
        fun onMicClick(view: View, member: SealedPkInfo.PkMember)
        fun onAvatarClick(view: View, member: SealedPkInfo.PkMember)
        fun onFollowClick(view: View, member: SealedPkInfo.PkMember, callback: (Int, String) -> Unit)
        fun onPkClosed()
        fun onRankClick(isMine: Boolean, uid: String)
    }

    /**
     * Both requireArguments and the !! throw if the fragment was created without arguments or
     * without a PkFragArgs under KEY_ARGS.
     */
    private val argsLazy = lazy { requireArguments().getParcelable<PkFragArgs>(KEY_ARGS)!! }
    private val args get() = argsLazy.value
    /**
     * These lists are rebuilt from binding on every access, so they must not be read before
     * onCreateView. Each side has exactly three slots.
     */
    private val myRankViews get() = listOf(binding.myRank1, binding.myRank2, binding.myRank3)
    private val otherRankViews get() = listOf(binding.otherRank1, binding.otherRank2, binding.otherRank3)
    private val glideLazy = lazy { Glide.with(this) }
    private val glide get() = glideLazy.value
    /**
     * The listener is the nearest ancestor fragment that implements Listener, else the activity if
     * it does, else null, in which case clicks do nothing. The result, null included, is cached on
     * first access.
     */
    private val listenerLazy = lazy {
        var p: Fragment? = parentFragment
        while (p != null && p !is Listener) {
            p = p.parentFragment
        }
        (p as? Listener) ?: activity as? Listener
    }
    private val listener get() = listenerLazy.value

    //helper functions
    private fun bindRankAvatars(users: List<PKControlView.RankUser>?, views: List<LivePkRankItemView>) {
        // A null list counts as empty. With two users, slots 0 and 1 show those avatars with the
        // first and second badges, and slot 2 shows the empty badge. Users past the third are
        // ignored because the loop runs over the views.
        val data = users ?: emptyList()
        for ((index, view) in views.withIndex()) {
            if (index < data.size) {
                val rankDrawable = when (index) {
                    0 -> R.drawable.room_pk_rank_first
                    1 -> R.drawable.room_pk_rank_second
                    else -> R.drawable.room_pk_rank_third
                }
                view.load(rankDrawable, data[index].avatar)
            } else {
                // empty slot
                view.load(R.drawable.room_pk_rank_empty, null)
            }
        }
    }
    /**
     * This is set in onCreateView. Reading it earlier, including through updatePkStates, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: RoomFragmentPkBinding

    /** The two sides' scores and top givers as the PK's scores sync gives them. */
    fun updatePkStates(states: PkStatesWrapper) {
        binding.myScore.text = states.myStates.score.toString()
        binding.otherScore.text = states.otherStates.score.toString()
        bindRankAvatars(states.myStates.rankUsers, myRankViews)
        bindRankAvatars(states.otherStates.rankUsers, otherRankViews)
    }
    var isCountdownStarted = false
    var choiceDialog: ChoiceDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RoomFragmentPkBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.videoTopGuideline.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            // guideBegin is in pixels, so both margins must be passed in pixels.
            guideBegin = args.videoTopMargin
        }
        (binding.videoBottomGuideline.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            guideBegin = args.videoBottomMargin
        }

        // force fill default value
        bindRankAvatars(mutableListOf(), myRankViews)
        // Both sides show three empty badges until updatePkStates first runs.
        bindRankAvatars(mutableListOf(), otherRankViews)

        val otherMember = args.otherMember
        if (otherMember != null) {
            // Without a uid, the avatar, name and follow status stay unset, but the follow and
            // avatar clicks below are still wired.
            if (!otherMember.uid.isNullOrEmpty()) {
                glide.load(otherMember.avatar).circleCrop().into(binding.otherAvatar)
                binding.otherNameText.text = otherMember.nickname ?: ""
                binding.followButton.visibility = View.GONE // will be shown when follow status is retrieved

                // The reply is dropped when it is null, failed or for another uid. Otherwise the
                // button shows only if the member is not yet followed.
                MiniUserInfoUtils.fetchUserInfo(otherMember.uid) { info ->
                    if (info == null || info.errno != 0 || otherMember.uid != info.uid)
                        return@fetchUserInfo

                    binding.followButton.visibility = if (info.followed) View.GONE else View.VISIBLE
                }
            }

            // A new callback is created per click, and the listener invokes it with the follow
            // outcome.
            binding.followButton.setOnClickListener { listener?.onFollowClick(it, otherMember, FollowResultCallback(this)) }
            binding.otherAvatarLayout.setOnClickListener { listener?.onAvatarClick(it, otherMember) }
        }

        //my rank
        binding.myRankLayout.setOnClickListener { listener?.onRankClick(true, UserUtilsLite.getUserId()) }
        for (v in myRankViews)
            // The layout and every avatar report the same click with the current user's id.
            v.setOnClickListener { listener?.onRankClick(true, UserUtilsLite.getUserId()) }

        //other rank
        binding.otherRankLayout.setOnClickListener { listener?.onRankClick(false, args.otherMember?.uid ?: "") }
        for (v in otherRankViews)
            v.setOnClickListener { listener?.onRankClick(false, args.otherMember?.uid ?: "") }

        //mic
        binding.micButton.setOnClickListener { v -> args.otherMember?.let { listener?.onMicClick(v, it) } }

        // shown after pk ends
        binding.pkAgainButton.setOnClickListener { args.otherMember?.let { listener?.onOtherMemberSelected(it) } }
        binding.closeButton.setOnClickListener { listener?.onPkClosed() }

        // The loop runs only while the view is resumed and is cancelled when the view is
        // destroyed. Each pass recomputes the time left from the clock, so a pause does not make
        // the countdown drift.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // countdown during pk
            while (true) {
                // pkEndTime is in seconds, hence the * 1000. For example, an end at 1000 s with
                // now at 995_500 ms gives 4_500, shown as 0:04. The 0:00 frame stays for one
                // second before the loop exits.
                val timeLeft = (args.pkEndTime * 1000 - System.currentTimeMillis()).coerceAtLeast(0)
                updateCountdownText(timeLeft)
                delay(1000)
                if (timeLeft <= 0)
                    break
            }
            // countdown after pk
            // change pk icon
            binding.pkIcon.setImageResource(R.drawable.room_pk_punish)
            while (true) {
                val timeLeft = (args.pkPunishEndTime * 1000 - System.currentTimeMillis()).coerceAtLeast(0)
                updateCountdownText(timeLeft)
                delay(1000)
                if (timeLeft <= 0)
                    break
            }
            // countdown end, change layout
            binding.pkIcon.isVisible = false
            binding.countdownText.isVisible = false
            binding.afterPkLayout.isVisible = true
            // again to pk
            PkAgainService.instance.run(PkAgainParam(args.linkRoomId ?: "")) { either ->
                either.either({ failure: Failure ->
                    FailureLogger.logFailure(failure, "it", "PkAgainService failed :", failure, "PKFragment")
                }, { result: PkAgainResult ->
                    if (result.success) {
                        binding.pkAgainButton.isVisible = true
                        binding.closeButton.isVisible = true
                    }
                })
            }
        }
    }



    companion object{
        private const val KEY_ARGS = "key_args"

        @Keep
        @Parcelize
        data class PkFragArgs(
            val videoTopMargin: Int,
            val videoBottomMargin: Int,
            val pkStartTime: Long, // 秒级时间戳
            val pkTime: Long, // 秒级时间
            val pkPunishTime: Long, // 秒级时间
            val otherMember: SealedPkInfo.PkMember?,
            val linkRoomId: String?
        ) : Parcelable {
            /**
             * All times are in seconds. For example, a start of 1000, a pkTime of 300 and a
             * pkPunishTime of 120 give a pkEndTime of 1300 and a pkPunishEndTime of 1420.
             */
            val pkEndTime: Long get() = pkStartTime + pkTime
            val pkPunishEndTime get() = pkEndTime + pkPunishTime
        }

        /**
         * Milliseconds are formatted as minutes:seconds, with seconds zero-padded and minutes
         * unpadded. For example, 65_000 gives 1:05, 600_000 gives 10:00, and 999 is truncated to
         * 0:00.
         */
        private fun PkFragment.updateCountdownText(time: Long) {
            val timeString = when {
                time < 0 -> ""
                else -> run {
                    val second = time / 1000
                    val minute = second / 60
                    val count = second % 60
                    "$minute:${if (count in 0..9) "0$count" else "$count"}"
                }
            }
            binding.countdownText.text = timeString
        }
    }
}
