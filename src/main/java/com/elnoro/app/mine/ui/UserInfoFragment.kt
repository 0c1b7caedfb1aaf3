package com.elnoro.app.mine.ui

import android.os.Bundle
import android.view.View
import com.bralefen.R
import com.bralefen.bean.AuchorMeBean
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.mine.utils.BlackUtils
import com.elnoro.app.viewmodel.MyViewModel
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.FollowUtils
import com.elnoro.baselibrary.utils.loadAvatar
import com.elnoro.baselibrary.utils.showToast
import com.elnoro.chat.databinding.FragmentUserInfoBinding
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.elnoro.baselibrary.utils.eventBus
import com.elnoro.fansgroup.FansGroupDialog
import com.elnoro.fansgroup.FansViewModel

/**
 * A user's page, for the "userId" argument (the signed-in user when absent): head, name, number
 * and follow counts as the server gives them; on another user's page the follow and block buttons
 * follow/unfollow and block/unblock them.
 */
class UserInfoFragment : BaseFragment<MyViewModel, FragmentUserInfoBinding>() {
    companion object {
        fun newInstance(userId: String): UserInfoFragment = UserInfoFragment().apply {
            arguments = Bundle().apply { putString("userId", userId) }
        }

        /** The page's taps: the follow button follows or unfollows the user, the block button blocks or unblocks them. */
        fun onUserInfoClick(fragment: UserInfoFragment, binding: FragmentUserInfoBinding, view: View) {
            when (view.id) {
                R.id.tv_follow -> {
                    val follow = !fragment.meBean.followed
                    val done = { errno: Int, msg: String ->
                        msg.showToast()
                        if (errno == 0) {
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
                R.id.tv_block -> {
                    val done = { errno: Int, msg: String ->
                        msg.showToast()
                        if (errno == 0) {
                            fragment.viewModel.loadOtherUser(fragment.userId)
                        }
                    }
                    if (fragment.isBlocked) {
                        BlackUtils.getInstance().cancelBlackUser(fragment.userId, done)
                    } else {
                        BlackUtils.getInstance().blackUser(fragment.userId, done)
                    }
                }
            }
        }
    }

    val userId: String
        get() = arguments?.getString("userId")?.takeIf { it.isNotEmpty() } ?: UserUtilsLite.getUserId()

    val isSelf: Boolean
        get() = userId == UserUtilsLite.getUserId()

    private val fansViewModel by viewModels<FansViewModel>()

    /** The user shown, as last loaded. */
    var meBean = AuchorMeBean()

    val isBlocked: Boolean
        get() = meBean.blocked

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            actionBar.setTitleString(getString(R.string.user_info_title))
            actionBar.setBackClick { pop() }
            val visibility = if (isSelf) View.GONE else View.VISIBLE
            tvFollow.visibility = visibility
            tvBlock.visibility = visibility
            groupFansClub.setOnClickListener { FansGroupDialog.show(requireActivity() as AppCompatActivity, userId) }
            tvFollow.setOnClickListener { onUserInfoClick(this@UserInfoFragment, this, it) }
            tvBlock.setOnClickListener { onUserInfoClick(this@UserInfoFragment, this, it) }
        }
    }

    override fun initData() {
        viewModel.otherUser.observe(viewLifecycleOwner) { user ->
            meBean = user
            binding?.run {
                ivAvatar.loadAvatar(requireContext(), user.avatar ?: "")
                tvNickname.text = user.nickname
                tvId.setNumber(user.uid, user.getDisplayUid())
                tvFollowCount.text = getString(R.string.user_info_counts, user.followings, user.followers)
                tvFollow.setText(if (user.followed) R.string.user_info_followed else R.string.user_info_follow)
                tvBlock.setText(if (user.blocked) R.string.user_info_unblock else R.string.user_info_block)
            }
        }
        viewModel.loadOtherUser(userId)
        // The user's fans club: its name and members, and the sheet it opens.
        fansViewModel.clubInfo.observe(viewLifecycleOwner, UserInfoObserver(this, 0))
        eventBus("EVENT_KEY_FANSUPDATE").observe(viewLifecycleOwner, UserInfoObserver(this, 1))
        fansViewModel.loadClubInfo(userId)
    }
}
