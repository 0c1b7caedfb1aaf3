/*
 * Builds a user's profile page. The shown id comes from the arguments or falls back to the
 * signed-in user, and that choice decides whether follow and chat are hidden and what the more
 * button says. initData observes MyViewModel's otherUser to fill the header and keep meBean
 * current, then requests the load; fans club info and a fans update event both feed
 * UserInfoObserver. A follow tap changes meBean.followed only after the server answers with errno
 * 0, then reloads the user so the counts and button text refresh.
 */
package com.elnoro.app.mine.ui

import android.os.Bundle
import android.view.View
import com.bralefen.R
import com.bralefen.bean.AuchorMeBean
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.viewmodel.MyViewModel
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.FollowUtils
import com.elnoro.baselibrary.utils.loadAvatar
import com.elnoro.baselibrary.utils.showToast
import com.elnoro.chat.databinding.FragmentUserInfoBinding
import androidx.fragment.app.viewModels
import com.elnoro.baselibrary.utils.eventBus
import com.elnoro.fansgroup.FansViewModel

/**
 * A user's page, for the "userId" argument (the signed-in user when absent): head, name, number
 * and follow counts as the server gives them; on another user's page the follow button follows or
 * unfollows them. The other taps go through UserInfoClickListener (more menu: block and report).
 */
class UserInfoFragment : BaseFragment<MyViewModel, FragmentUserInfoBinding>() {
    companion object {
        /**
         * Only userId is put here; liveId stays absent, unlike start.
         */
        fun newInstance(userId: String): UserInfoFragment = UserInfoFragment().apply {
            arguments = Bundle().apply { putString("userId", userId) }
        }

        /** Opens the user's page (from a room: [liveId] is the room it was opened in). */
        fun start(context: android.content.Context, userId: String, liveId: String) =
            com.elnoro.baselibrary.activity.CoreActivity.start(context, UserInfoFragment::class.java,
                Bundle().apply { putString("userId", userId); putString("liveId", liveId) })

        /** The follow button's tap: follows or unfollows the user. */
        fun onUserInfoClick(fragment: UserInfoFragment, binding: FragmentUserInfoBinding, view: View) {
            when (view.id) {
                R.id.tv_follow -> {
                    // The wanted state is the opposite of the last loaded one; for example,
                    // followed = true makes this tap an unfollow.
                    val follow = !fragment.meBean.followed
                    // The same callback serves FollowUtils' success and failure paths: it always
                    // shows msg, and only errno 0 changes state.
                    val done = { errno: Int, msg: String ->
                        msg.showToast()
                        if (errno == 0) {
                            // Flipped locally so that a second tap, made before the reload lands,
                            // works out the opposite action from the new state.
                            fragment.meBean.followed = follow
                            fragment.viewModel.loadOtherUser(fragment.userId)
                        }
                    }
                    if (follow) {
                        FollowUtils.follow(fragment.userId, null, "", done, done)
                    } else {
                        FollowUtils.unFollow(fragment.userId, null, "", done, done)
                    }
                }
            }
        }
    }

    /**
     * A missing and an empty argument both fall back to the signed-in user, so newInstance("")
     * opens one's own page.
     */
    val userId: String
        get() = arguments?.getString("userId")?.takeIf { it.isNotEmpty() } ?: UserUtilsLite.getUserId()

    /**
     * Also true when the argument names the signed-in user explicitly.
     */
    val isSelf: Boolean
        get() = userId == UserUtilsLite.getUserId()

    private val fansViewModel by viewModels<FansViewModel>()

    /** The user shown, as last loaded. */
    var meBean = AuchorMeBean()

    /**
     * Reflects only the last loaded user; before the first load it is whatever a new AuchorMeBean
     * holds.
     */
    val isBlocked: Boolean
        get() = meBean.blocked

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            actionBar.setTitleString(getString(R.string.user_info_title))
            actionBar.setBackClick(UserInfoClickListener(this@UserInfoFragment, 0))
            // One's own page hides follow and chat, and the more button then reads as edit.
            val visibility = if (isSelf) View.GONE else View.VISIBLE
            tvFollow.visibility = visibility
            tvChat.visibility = visibility
            tvMore.setText(if (isSelf) R.string.user_info_edit else R.string.user_info_more)
            // The number picks the action inside UserInfoClickListener: back is 0 and these run 1
            // to 10, so any renumbering must match the listener.
            tvLiving.setOnClickListener(UserInfoClickListener(this@UserInfoFragment, 1))
            groupFansClub.setOnClickListener(UserInfoClickListener(this@UserInfoFragment, 2))
            tvContribute.setOnClickListener(UserInfoClickListener(this@UserInfoFragment, 3))
            tvMore.setOnClickListener(UserInfoClickListener(this@UserInfoFragment, 4))
            tvShare.setOnClickListener(UserInfoClickListener(this@UserInfoFragment, 5))
            tvId.setOnClickListener(UserInfoClickListener(this@UserInfoFragment, 6))
            tvFriends.setOnClickListener(UserInfoClickListener(this@UserInfoFragment, 7))
            tvFollowings.setOnClickListener(UserInfoClickListener(this@UserInfoFragment, 8))
            tvFans.setOnClickListener(UserInfoClickListener(this@UserInfoFragment, 9))
            tvChat.setOnClickListener(UserInfoClickListener(this@UserInfoFragment, 10))
            // Follow goes through onUserInfoClick rather than UserInfoClickListener.
            tvFollow.setOnClickListener { onUserInfoClick(this@UserInfoFragment, this, it) }
        }
    }

    override fun initData() {
        // Every emission replaces meBean, including the reload that follows a follow change.
        viewModel.otherUser.observe(viewLifecycleOwner) { user ->
            meBean = user
            binding?.run {
                ivAvatar.loadAvatar(requireContext(), user.avatar ?: "")
                tvNickname.text = user.nickname
                tvId.setNumber(user.uid, user.getDisplayUid())
                tvFollowCount.text = getString(R.string.user_info_counts, user.followings, user.followers)
                tvFollow.setText(if (user.followed) R.string.user_info_followed else R.string.user_info_follow)
                // The living badge shows only on another user's page, and only while they are
                // live.
                tvLiving.visibility = if (!isSelf && user.isLiving) View.VISIBLE else View.GONE
            }
        }
        // The reply arrives through the otherUser observer attached above.
        viewModel.loadOtherUser(userId)
        // The user's fans club: its name and members, and the sheet it opens.
        fansViewModel.clubInfo.observe(viewLifecycleOwner, UserInfoObserver(this, 0))
        // The fans update event reuses UserInfoObserver with kind 1, alongside clubInfo as kind 0.
        eventBus("EVENT_KEY_FANSUPDATE").observe(viewLifecycleOwner, UserInfoObserver(this, 1))
        fansViewModel.loadClubInfo(userId)
    }
}
