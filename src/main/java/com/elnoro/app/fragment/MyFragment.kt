/*
 * Shows the signed-in user's profile screen. initView gives every row a click listener and then
 * calls setView, which fills the header from the saved user. initData subscribes to three view
 * model streams. Whenever the fragment resumes, or becomes visible again, with a logged-in user,
 * loadGameList asks the view model for fresh user info and the game list for the current user id.
 * A coroutine started in onViewCreated follows FirstCharge.showFirstCharge and toggles the
 * first-charge image. View updates go through the nullable binding, so they are skipped when it is
 * null.
 */
package com.elnoro.app.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.charge.first.FirstCharge
import com.elnoro.app.mine.utils.MineUIUtil
import com.elnoro.app.viewmodel.MyViewModel
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.loadAvatar
import com.elnoro.baselibrary.utils.loadImage
import com.elnoro.chat.databinding.FragmentMyBinding
import kotlinx.coroutines.flow.collect

class MyFragment : BaseFragment<MyViewModel, FragmentMyBinding>() {
    companion object{
        const val DEFAULT_TAB : Int = 0
    }

    /**
     * Copy of user.isMystery from the last setView that found a saved user. It stays false until
     * then and keeps its old value when no user is saved.
     */
    var mysteryMode: Boolean = false
    override fun initData() {
        // These observers are bound to viewLifecycleOwner, so they stop with the view.
        // userInfoData and gameListData use MyFragmentObserver with different integer arguments,
        // while messageData shares one INSTANCE.
        viewModel.userInfoData.observe(viewLifecycleOwner, MyFragmentObserver(this, 0))
        viewModel.messageData.observe(viewLifecycleOwner, MyFragmentEmptyObserver.INSTANCE)
        viewModel.gameListData.observe(viewLifecycleOwner, MyFragmentObserver(this, 1))
    }

    fun loadGameList() {
        // Returns nothing; it starts two view model requests in order: user info first, then the
        // game list for the id from UserUtilsLite.
        viewModel.loadUserInfo()
        viewModel.gameList(UserUtilsLite.getUserId())
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // All 23 rows get a MyFragmentClickListener built from this fragment and an integer. The
        // integers run from 0 to 22, and each is used once. The count labels friendsCountTv,
        // followCountTv and fansCountTv get numbers separate from their layouts.
        binding?.let {
            it.userInfoLayout.setOnClickListener(
                MyFragmentClickListener(
                    this,
                    0
                )
            )
            it.walletLayout.setOnClickListener(
                MyFragmentClickListener(
                    this,
                    11
                )
            )
            it.balanceDetailLayout.setOnClickListener(
                MyFragmentClickListener(
                    this,
                    13
                )
            )
            it.friendsLayout.setOnClickListener(
                MyFragmentClickListener(
                    this,
                    14
                )
            )
            it.friendsCountTv.setOnClickListener(
                MyFragmentClickListener(
                    this,
                    15
                )
            )
            it.followLayout.setOnClickListener(
                MyFragmentClickListener(
                    this,
                    16
                )
            )
            it.followCountTv.setOnClickListener(
                MyFragmentClickListener(
                    this,
                    17
                )
            )
            it.fansLayout.setOnClickListener(
                MyFragmentClickListener(
                    this,
                    18
                )
            )
            it.fansCountTv.setOnClickListener(
                MyFragmentClickListener(
                    this,
                    19
                )
            )
            it.authorLayout.setOnClickListener(
                MyFragmentClickListener(
                    this,
                    20
                )
            )
            it.attendLayout.setOnClickListener(
                MyFragmentClickListener(
                    this,
                    1
                )
            )
            it.myRoomLayout.setOnClickListener(
                MyFragmentClickListener(
                    this,
                    21
                )
            )
            it.myVerifiedLayout.setOnClickListener(
                MyFragmentClickListener(
                    this,
                    22
                )
            )
            it.inviteLayout.setOnClickListener(
                MyFragmentClickListener(
                    this,
                    2
                )
            )
            it.coinLayout.setOnClickListener(
                MyFragmentClickListener(
                    this,
                    3
                )
            )
            it.vipEntryLayout.setOnClickListener(
                MyFragmentClickListener(
                    this,
                    4
                )
            )
            it.feedbackLayout.setOnClickListener(
                MyFragmentClickListener(
                    this,
                    5
                )
            )
            it.helpLayout.setOnClickListener(
                MyFragmentClickListener(
                    this,
                    6
                )
            )

            it.trademarkLayout.setOnClickListener(
                MyFragmentClickListener(
                    this,
                    7
                )
            )
            it.giftLayout.setOnClickListener(
                MyFragmentClickListener(
                    this,
                    8
                )
            )
            it.settingLayout.setOnClickListener(
                MyFragmentClickListener(
                    this,
                    9
                )
            )
            it.vipExpireTv.setOnClickListener(
                MyFragmentClickListener(
                    this,
                    10
                )
            )
            // Unlike the other rows, the mystery row is handled by ClickDispatchListener(this, it),
            // which waits on the dispatcher coming into the build.


            it.gameLayout.setOnClickListener(
                MyFragmentClickListener(
                    this,
                    12
                )
            )
        }
        // Runs after the listeners are attached, so the header shows the saved user without
        // waiting for loadGameList.
        setView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only a change to shown triggers a reload, and only for a logged-in user; hiding the
        // fragment leaves the screen as it is.
        if (!hidden && UserUtilsLite.isLogin()) {
            loadGameList()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume for a logged-in user; a logged-out user sees only what setView
        // drew from saved data.
        if (UserUtilsLite.isLogin()) {
            loadGameList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // launchWhenResumed suspends the collection while the view lifecycle is below RESUMED, and
        // the scope cancels it when the view is destroyed. Each emitted true makes the image
        // VISIBLE, and each false makes it GONE.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            FirstCharge.showFirstCharge.collect { show: Boolean ->
                binding?.firstChargeIv?.visibility = if (show) View.VISIBLE else View.GONE
            }
        }
    }

    fun setView() {
        binding?.let {
            // When no user is saved, the method changes nothing, and the views keep whatever they
            // showed before.
            val user = UserUtils.getSaveUserInfo();
            if (user != null) {
                it.myHeadIv.loadAvatar(
                    requireContext(),
                    user.avatar ?: "");
                it.myNameTv.text = user.nickname
                it.myNumberView.setNumber(user.uid, user.getDisplayUid())
                it.friendsCountTv.text = MineUIUtil.formatCount(user.user_friends.toString(), false)
                it.fansCountTv.text = MineUIUtil.formatCount(user.followers.toString(), false)
                it.followCountTv.text = MineUIUtil.formatCount(user.followings.toString(), false)
                // A status of exactly 0 shows the non-VIP layout. A null vipInfo also shows the
                // non-VIP layout.
                if (user.vipInfo == null || user.vipInfo?.status == 0) {
                    it.noVipLayout.visibility = View.VISIBLE
                    it.vipLayout.visibility = View.GONE
                } else {
                    // Any non-null vipInfo whose status is not 0, such as 1 or -1, reaches this
                    // branch. The expire value is shown followed by a fixed suffix.
                    it.noVipLayout.visibility = View.GONE
                    it.vipLayout.visibility = View.VISIBLE
                    it.vipNameTv.text = user.vipInfo?.name
                    it.vipExpireTv.text = "${user.vipInfo?.expire}到期"
                    it.vipIamge.loadImage(
                        requireContext()
                    ,user.vipInfo?.url?:"")
                }

                // Selection state and mysteryMode both come from user.isMystery, while visibility
                // depends on a separate profile option. A null profiles hides the row because null
                // == true is false.
                it.mysteryLayout.isSelected = user.isMystery
                mysteryMode = user.isMystery
                if (user.profiles?.getOptionMysteryMan() == true) {
                    it.mysteryLayout.visibility = View.VISIBLE
                } else {
                    it.mysteryLayout.visibility = View.GONE
                }
            }
        }
    }

    override fun statusBarView(): Boolean {
        return false
    }
}
