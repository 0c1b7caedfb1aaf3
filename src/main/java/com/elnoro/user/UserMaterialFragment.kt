/*
 * Shows a user's profile page for the user id in its arguments, falling back to the signed-in
 * user's id, with an image banner, a synced indicator strip, a horizontal gift wall and follow and
 * block controls. initView reads the arguments, seeds the view model and wires the views. initData
 * starts one coroutine per view-model flow, and each hands its values to a collector object that
 * is given this fragment. onResume relaunches three refresh calls side by side on every resume.
 * Follow and block state lives in the public isFollowed and isBlocked fields, which
 * updateFollowButton and the more menu read. The fragment is also the audio play listener: it
 * resets playback state when a clip completes and stops the player on destroy.
 */
package com.elnoro.user

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bytedance.applog.tracker.Tracker
import com.bralefen.R as DR
import com.bralefen.im.R as ImR
import com.bralefen.user.UserUtils
import com.elnoro.app.im.ui.BackClickHandler
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.getColorFromContext
import com.elnoro.chat.core.call.CallEvent
import com.elnoro.chat.entity.entity.AudioSign
import com.elnoro.chat.entity.entity.GiftEntity
import com.elnoro.user.adapter.GiftWallAdapter
import com.elnoro.user.adapter.ImageWallAdapter
import com.elnoro.user.adapter.IndicatorImageAdapter
import com.elnoro.user.databinding.ActivityUserInfoBinding
import com.netease.nimlib.sdk.media.player.AudioPlayer
import com.netease.nimlib.sdk.media.player.OnPlayListener
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * 用户资料页
 */
class UserMaterialFragment : BaseFragment<UserViewModel, ActivityUserInfoBinding>(), OnPlayListener {

    //是否是自主页
    var isSelfProfile: Boolean = false

    //是否已关注用户
    var isFollowed: Boolean = false

    /**
     * Decides the label of the second item in showReportPopupDialog: unblock when true, block when
     * false.
     */
    var isBlocked: Boolean = false

    var isPickingUpGift = false
    var audioSign: AudioSign? = null
    var audioPlayer: AudioPlayer? = null
    /**
     * Last playback time in milliseconds, as reported by onPlaying; onCompletion sets it back to
     * 0.
     */
    var playPosition = 0
    /**
     * Empty until initView assigns it; the gift-wall fetch and the call-failure filter in initData
     * read it when their coroutines run.
     */
    var userId: String = ""
    var displayId: String = ""
    var living: String = ""
    var avatar: String = ""
    var nickname: String = ""
    /**
     * Built on first use. The image adapter starts with an empty list and reaches this fragment
     * through ItemClickListener.
     */
    val imageAdapter by lazy { ImageWallAdapter(ArrayList(), ItemClickListener(this)) }
    val indicatorAdapter by lazy { IndicatorImageAdapter() }
    val giftWallAdapter by lazy { GiftWallAdapter() }

    companion object {

        /**
         * Creates the Bundle if the fragment has none and writes only userId and from, so initView
         * then reads showSayHi as false and blindBoxId as null.
         */
        fun newInstance(uId: String, from: String = ""): UserMaterialFragment {
            val fragment = UserMaterialFragment()
            (fragment.arguments ?: Bundle().also { fragment.arguments = it }).apply {
                putString("userId", uId)
                putString("from", from)
            }
            return fragment
        }

        /**
         * JvmOverloads gives Java callers one overload per trailing default. blindBoxId is stored
         * only when it is non-null and non-empty, so passing "" leaves the key absent and initView
         * reads null.
         */
        @JvmOverloads
        fun start(
            context: Context,
            uId: String,
            from: String = "",
            showSayHi: Boolean = false,
            blindBoxId: String? = null
        ) {
            val bundle = Bundle().apply {
                putString("userId", uId)
                putString("from", from)
                putBoolean("showSayHi", showSayHi)
                if (blindBoxId != null && blindBoxId.isNotEmpty()) {
                    putString("blindBoxId", blindBoxId)
                }
            }
            CoreActivity.start(context, UserMaterialFragment::class.java, bundle)
        }

        // 主动匹配按钮点击
        @JvmStatic
        fun onActiveMatchClick(targetId: String, fragment: UserMaterialFragment, view: View) {
            Tracker.onClick(view)
            StatisticsUtils.onEvent(view.context, "profile_hongniang_use", mapOf("other_id" to targetId))
            // launchWhenResumed suspends the block until the fragment is resumed, so
            // showActiveMatchResult runs only in that state.
            fragment.lifecycleScope.launchWhenResumed {
                fragment.showActiveMatchResult(targetId)
            }
        }
    }

    override fun statusBarView(): Boolean = false

    override fun initData() {
        super.initData()
        // Each flow gets its own coroutine because collect suspends for as long as the flow stays
        // open, so a second collect in the same coroutine would not start.
        lifecycleScope.launchWhenResumed {
            viewModel.imageWallEvents.collect(UserMaterialImageCollector(this@UserMaterialFragment))
        }
        lifecycleScope.launchWhenResumed {
            viewModel.userInfoEvents.collect(UserInfoCollector(this@UserMaterialFragment))
        }
        lifecycleScope.launchWhenResumed {
            // If giftInterface or its result is null, the gift wall is left untouched. With 3
            // received and 2 unreceived gifts, totalCount is 5 and the label reads "3/5".
            val giftWallResult = UserInjectHelper.giftInterface?.fetchGiftWall(userId)
            giftWallResult?.let { gift ->
                val unreceivedCount = gift.unreceived_list?.size ?: 0
                val totalCount = (gift.received_list?.size ?: 0) + unreceivedCount
                binding?.eighthTextView?.text = "${gift.received_list?.size ?: 0}/$totalCount"
                // A null or empty received list hides the gift list and shows tenthTextView in its
                // place.
                if (!gift.received_list.isNullOrEmpty()) {
                    giftWallAdapter.setList(gift.received_list as MutableList<GiftEntity>)
                    binding?.firstRecyclerView?.visibility = View.VISIBLE
                    binding?.tenthTextView?.visibility = View.GONE
                } else {
                    binding?.firstRecyclerView?.visibility = View.GONE
                    binding?.tenthTextView?.visibility = View.VISIBLE
                }
            }
        }
        val vm = viewModel

        lifecycleScope.launchWhenResumed {
            vm.uploadProgress.collect(ProfileProgressCollector(this@UserMaterialFragment))
        }
        lifecycleScope.launchWhenResumed {
            vm.followAdded.collect(FollowSuccessCollector(this@UserMaterialFragment))
        }
        lifecycleScope.launchWhenResumed {
            vm.followCanceled.collect(FollowCancelCollector(this@UserMaterialFragment))
        }
        lifecycleScope.launchWhenResumed {
            vm.showSayHi.collect(SayHiTextCollector(this@UserMaterialFragment))
        }
        lifecycleScope.launchWhenResumed {
            vm.blockAdded.collect(BlockAddedCollector(this@UserMaterialFragment))
        }
        lifecycleScope.launchWhenResumed {
            vm.blockCanceled.collect(BlockCanceledCollector(this@UserMaterialFragment))
        }
        lifecycleScope.launchWhenResumed {
            // Only failures of a call with the user shown reach the collector.
            CallEvent.cFailed.filter { it.receiver == userId }.collect(UserMaterialFailedCollector(this@UserMaterialFragment))
        }
    }

    @RequiresApi(23)
    override fun initView(view: View, bundle: Bundle?) {
        binding?.let { viewBinding ->
            val receivedUserId = arguments?.getString("userId")
            // When no userId argument is given, the page shows the signed-in user, so
            // isSelfProfile below is true.
            userId = receivedUserId ?: UserUtils.getUserId()

            val showSayHi = arguments?.getBoolean("showSayHi", false) ?: false
            val blindBoxId = arguments?.getString("blindBoxId")

            isSelfProfile = userId == UserUtils.getUserId()
            // This seeds showSayHi from the "showSayHi" flag that start() writes. It defaults to
            // false when absent.
            viewModel.showSayHi.value = showSayHi
            viewModel.lastUserId = userId
            // This stays null unless start() was given a non-empty blindBoxId.
            viewModel.blindBoxId = blindBoxId

            viewBinding.bannerViewPager.adapter = imageAdapter
            // The text view starts fully transparent; ScrollListener below is handed the same
            // binding.
            viewBinding.twelfthTextView.alpha = 0f

            // Each RecyclerView needs its own LayoutManager instance, so the indicator strip and
            // the gift wall each get one.
            val indicatorLayoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = RecyclerView.HORIZONTAL
            }
            val giftWallLayoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = RecyclerView.HORIZONTAL
            }

            viewBinding.secondRecyclerView.layoutManager = indicatorLayoutManager
            viewBinding.firstRecyclerView.layoutManager = giftWallLayoutManager
            viewBinding.secondRecyclerView.adapter = indicatorAdapter
            viewBinding.firstRecyclerView.adapter = giftWallAdapter

            viewBinding.secondTagLayout.apply {
                alternateBackground = true
                setShowIcon(true)
            }
            viewBinding.secondTagLayout.setCanChangeTags(false)

            viewBinding.thirdImageView.setOnClickListener(FragmentClickHandler(this, 0))
            viewBinding.fifthImageView.setOnClickListener(FragmentClickHandler(this, 7))
            viewBinding.fourthTextView.setOnClickListener(FragmentClickHandler(this, 8))

            // Tapping an indicator moves the banner to that page; the page listener below then
            // updates the indicator, so both stay in step.
            indicatorAdapter.setOnItemClickListener { _, _, position -> viewBinding.bannerViewPager.currentItem = position }

            viewBinding.bannerViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                // Marks the new page as selected and redraws the whole indicator list, then
                // scrolls the strip so that item is on screen.
                override fun onPageSelected(position: Int) {
                    indicatorAdapter.apply {
                        selectedPosition = position
                        notifyDataSetChanged()
                    }
                    indicatorLayoutManager.scrollToPosition(position)
                }
            })

            viewBinding.fifthLayout.setOnClickListener(FragmentClickHandler(this, 9))
            viewBinding.secondAppCompatImageView.setOnClickListener(FragmentClickHandler(this, 10))
            viewBinding.ninthLayout.setOnClickListener(FragmentClickHandler(this, 11))
            viewBinding.userLevelTv.setOnClickListener(FragmentClickHandler(this, 12))
            viewBinding.eleventhLayout.setOnClickListener(BindingClickHandler(this, viewBinding, 2))
            viewBinding.ninthTextView.setOnClickListener(FragmentClickHandler(this, 13))
            viewBinding.firstImageView.setOnClickListener(FragmentClickHandler(this, 1))
            viewBinding.fifteenthImageView.setOnClickListener(BindingClickHandler(viewBinding, this))
            viewBinding.fourthImageView.setOnClickListener(FragmentClickHandler(this, 2))
            viewBinding.secondImageView.setOnClickListener(FragmentClickHandler(this, 3))
            viewBinding.thirteenthImageView.setOnClickListener(FragmentClickHandler(this, 4))
            viewBinding.fifthMyTextView.setOnClickListener(FragmentClickHandler(this, 5))

            viewBinding.scrollLayout.setOnScrollChangeListener(ScrollListener(viewBinding))
            // Back navigation uses the shared BackClickHandler instance instead of a per-fragment
            // handler.
            viewBinding.fourthLayout.setOnClickListener(BackClickHandler.INSTANCE)
            viewBinding.actionBar.setOnClickListener(FragmentClickHandler(this, 6))
            viewBinding.tenthImageView.setOnClickListener(BindingClickHandler(this, viewBinding, 1))
        }
    }

    override fun onPrepared() {
    }

    /**
     * After a clip ends, the position resets so the next play starts at 0, and the text and the
     * play icon are shown again.
     */
    override fun onCompletion() {
        playPosition = 0
        binding?.sixthMyTextView?.visibility = View.VISIBLE
        binding?.ninthImageView?.setImageResource(DR.drawable.edit_voice_paly_icon)
    }

    override fun onInterrupt() {

    }

    override fun onError(p0: String?) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is stopped and its reference cleared, so nothing reuses it after the fragment
        // is gone.
        audioPlayer?.apply {
            stop()
            audioPlayer = null
        }
    }

    // 播放中回调
    override fun onPlaying(time: Long) {
        // For time 2500 ms, seconds is 2 and the bar is set to 3. The +1 makes the first second of
        // playback show as 1, not 0. playPosition keeps the raw milliseconds.
        val seconds = time / 1000
        playPosition = time.toInt()
        binding?.progress?.progress = seconds.toInt() + 1
    }

    /**
     * The profile data, image wall and completion rate are reloaded on every resume. The three
     * child launches run at the same time, so one slow call does not hold up the others.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launchWhenResumed {
            launch {
                refreshUserInfo()
            }
            launch {
                loadUserImageWall()
            }
            launch {
                refreshCompleteRate()
            }
        }
    }

    /**
     * When followed, the button reads "已关注" in white, sixthImageView is hidden and the background
     * is bg_c161619_r12. Otherwise it reads "关注" in purple, the icon is shown and the background
     * is the purple outline. The colour is set only while a context is attached.
     */
    fun updateFollowButton() {
        if (isFollowed) {
            binding?.fourthMyTextView?.text = "已关注"
            context?.let {
                binding?.fourthMyTextView?.setTextColor(getColorFromContext(it, ImR.color.white))
            }
            binding?.sixthImageView?.visibility = View.GONE
            binding?.fifthLayout?.setBackgroundResource(DR.drawable.bg_c161619_r12)
        } else {
            binding?.fourthMyTextView?.text = "关注"
            context?.let {
                binding?.fourthMyTextView?.setTextColor(getColorFromContext(it, DR.color.color_purple_7030ff))
            }
            binding?.sixthImageView?.visibility = View.VISIBLE
            binding?.fifthLayout?.setBackgroundResource(DR.drawable.bg_c7030ff_r12_line)
        }
    }

    /** The more menu: report the user, block or unblock them, share the page. */
    fun showReportPopupDialog() {
        val listener = ReportMenuListener(this)
        // The dialog's which index follows this array's order, so 0 is report, 1 is block or
        // unblock and 2 is share. Reordering the array means changing the when branches below.
        val items = arrayOf("举报", if (isBlocked) "解除拉黑" else "拉黑", "分享")
        androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setItems(items) { _, which ->
                when (which) {
                    0 -> listener.onReportClick()
                    1 -> listener.onBlockClick()
                    2 -> listener.onShareClick()
                }
            }
            .setNegativeButton("取消") { _, _ -> listener.onCancel() }
            .show()
    }

    /** Opens the chat with the user (where gifts are sent and intimacy grows). */
    fun showQinmiduDialog() {
        // Creates a ChatSessionOpener for this fragment and calls it at once through its invoke
        // operator.
        ChatSessionOpener(this)()
    }
}
