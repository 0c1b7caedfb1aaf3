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

    var isMatchPending: Boolean = false

    var isVoiceMuted = false
    var audioSign: AudioSign? = null
    var audioPlayer: AudioPlayer? = null
    /**
     * This holds the position in milliseconds.
     */
    var playPosition = 0
    var userId: String = ""
    var from: String = ""
    var blindBoxTag: String = ""
    var sayHiText: String = ""
    var avatarUrl: String = ""
    val imageAdapter by lazy { ImageWallAdapter(ArrayList(), ImageItemClickListener(this)) }
    val indicatorAdapter by lazy { IndicatorImageAdapter(ArrayList()) }
    val giftWallAdapter by lazy { GiftWallAdapter(ArrayList()) }

    companion object {

        fun newInstance(uId: String, from: String = ""): UserMaterialFragment {
            val fragment = UserMaterialFragment()
            (fragment.arguments ?: Bundle().also { fragment.arguments = it }).apply {
                putString("userId", uId)
                putString("from", from)
            }
            return fragment
        }

        @JvmOverloads
        fun start(
            context: Context,
            uId: String,
            from: String = "",
            isBusyG: Boolean = false,
            lastUpload: String? = null
        ) {
            val bundle = Bundle().apply {
                putString("userId", uId)
                putString("from", from)
                putBoolean("showSayHi", isBusyG)
                // Null or empty values are skipped, so initView reads "blindBoxId" as null in both
                // cases.
                if (lastUpload != null && lastUpload.isNotEmpty()) {
                    putString("blindBoxId", lastUpload)
                }
            }
            CoreActivity.start(context, UserMaterialFragment::class.java, bundle)
        }

        // 主动匹配按钮点击
        @JvmStatic
        fun onActiveMatchClick(targetId: String, fragment: UserMaterialFragment, view: View) {
            Tracker.onClick(view)
            com.faceunity.fulivedemo.ui.seekbar.internal.a_2.n(
                "other_id",
                targetId,
                StatisticsUtils,
                view.context,
                "profile_hongniang_use"
            )
            // The match request waits until the fragment is resumed, and it is suspended while the
            // fragment is paused.
            fragment.lifecycleScope.launchWhenResumed {
                fragment.viewModel.startActiveMatch(targetId)
            }
        }
    }

    override fun statusBarView(): Boolean = false

    override fun initData() {
        super.initData()
        // Each collector below runs only while the fragment is at least RESUMED and pauses when it
        // drops below.
        lifecycleScope.launchWhenResumed {
            viewModel.imageWallEvents.collect(ImageWallCollector(this@UserMaterialFragment))
        }
        lifecycleScope.launchWhenResumed {
            viewModel.userInfoEvents.collect(UserInfoCollector(this@UserMaterialFragment))
        }
        lifecycleScope.launchWhenResumed {
            // If giftInterface is not set, this call yields null and the gift wall is left
            // unchanged.
            val giftWallResult = UserInjectHelper.giftInterface?.getGiftWall(userId)
            giftWallResult?.let { gift ->
                val unreceivedCount = gift.unreceived_list?.size ?: 0
                // The total is received plus unreceived. For example, 3 received and 2 unreceived
                // gives "3/5".
                val totalCount = gift.received_list?.let { it.size + unreceivedCount }
                binding?.y?.text = "${gift.received_list?.size}/$totalCount"
                // The list and the empty view are exclusive: exactly one of A and L is visible.
                if (!gift.received_list.isNullOrEmpty()) {
                    giftWallAdapter.data = gift.received_list as MutableList<GiftEntity>
                    giftWallAdapter.notifyDataSetChanged()
                    binding?.A?.visibility = View.VISIBLE
                    binding?.L?.visibility = View.GONE
                } else {
                    binding?.A?.visibility = View.GONE
                    binding?.L?.visibility = View.VISIBLE
                }
            }
        }
        val vm = viewModel

        lifecycleScope.launchWhenResumed {
            vm.loadingEvents.collect(LoadingCollector(this@UserMaterialFragment))
        }
        lifecycleScope.launchWhenResumed {
            vm.tagEvents.collect(TagEventCollector(this@UserMaterialFragment))
        }
        lifecycleScope.launchWhenResumed {
            vm.audioSignEvents.collect(AudioSignCollector(this@UserMaterialFragment))
        }
        lifecycleScope.launchWhenResumed {
            vm.followEvents.collect(FollowEventCollector(this@UserMaterialFragment))
        }
        lifecycleScope.launchWhenResumed {
            vm.isBusyG.collect(SayHiCollector(this@UserMaterialFragment))
        }
        lifecycleScope.launchWhenResumed {
            vm.matchEvents.collect(MatchEventCollector(this@UserMaterialFragment))
        }
        lifecycleScope.launchWhenResumed {
            // Only call failures that pass CallFailedFilter reach the collector.
            CallEvent.failures.filter(CallFailedFilter).collect(CallFailedCollector(this@UserMaterialFragment))
        }
    }

    @RequiresApi(23)
    override fun initView(view: View, bundle: Bundle?) {
        binding?.let { viewBinding ->
            val receivedUserId = arguments?.getString("userId")
            // With no "userId" argument this falls back to the current user, so isSelfProfile
            // becomes true.
            userId = receivedUserId ?: UserUtils.getUserId()

            val showSayHi = arguments?.getBoolean("showSayHi", false) ?: false
            val blindBoxId = arguments?.getString("blindBoxId")

            isSelfProfile = userId == UserUtils.getUserId()
            // This seeds isBusyG from the "showSayHi" flag that start() writes. It defaults to
            // false when absent.
            viewModel.isBusyG.value = showSayHi
            viewModel.lastUserId = userId
            // This stays null unless start() was given a non-empty lastUpload.
            viewModel.lastUploadPath = blindBoxId

            viewBinding.k.adapter = imageAdapter
            viewBinding.a0.alpha = 0f

            val indicatorLayoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = RecyclerView.HORIZONTAL
            }
            val giftWallLayoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = RecyclerView.HORIZONTAL
            }

            viewBinding.D.layoutManager = indicatorLayoutManager
            viewBinding.A.layoutManager = giftWallLayoutManager
            viewBinding.D.adapter = indicatorAdapter
            viewBinding.A.adapter = giftWallAdapter

            viewBinding.C.apply {
                alternateBackground = true
                setShowIcon(true)
            }
            // Tags on this page are display-only and cannot be changed.
            viewBinding.C.setCanChangeTags(false)

            viewBinding.j.setOnClickListener(FragmentClickHandler(this, 0))
            viewBinding.s.setOnClickListener(FragmentClickHandler(this, 7))
            viewBinding.g.setOnClickListener(FragmentClickHandler(this, 8))

            indicatorAdapter.setOnItemClickListener(androidx.core.view.a_2(viewBinding, 29))

            // This keeps the indicator strip in step with the pager. The selected thumbnail is
            // highlighted and scrolled into view.
            viewBinding.k.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    indicatorAdapter.apply {
                        selectedPosition = position
                        notifyDataSetChanged()
                    }
                    indicatorLayoutManager.scrollToPosition(position)
                }
            })

            viewBinding.v.setOnClickListener(FragmentClickHandler(this, 9))
            viewBinding.Z.setOnClickListener(FragmentClickHandler(this, 10))
            viewBinding.H.setOnClickListener(FragmentClickHandler(this, 11))
            viewBinding.c0.setOnClickListener(FragmentClickHandler(this, 12))
            viewBinding.W.setOnClickListener(FragmentClickHandler2(this, viewBinding, 2))
            viewBinding.E.setOnClickListener(FragmentClickHandler(this, 13))
            viewBinding.h.setOnClickListener(FragmentClickHandler(this, 1))
            viewBinding.m0.setOnClickListener(FragmentClickHandler2(viewBinding, this))
            viewBinding.q.setOnClickListener(FragmentClickHandler(this, 2))
            viewBinding.i.setOnClickListener(FragmentClickHandler(this, 3))
            viewBinding.j0.setOnClickListener(FragmentClickHandler(this, 4))
            viewBinding.q0.setOnClickListener(FragmentClickHandler(this, 5))

            viewBinding.P.setOnScrollChangeListener(ScrollListener(viewBinding))
            viewBinding.u.setOnClickListener(BackClickHandler.INSTANCE)
            viewBinding.d.setOnClickListener(FragmentClickHandler(this, 6))
            viewBinding.d0.setOnClickListener(FragmentClickHandler2(this, viewBinding, 1))
        }
    }

    override fun onPrepared() {
    }

    override fun onCompletion() {
        // The stored position is reset once playback finishes. The play icon is restored.
        playPosition = 0
        binding?.o0?.visibility = View.VISIBLE
        binding?.p0?.setImageResource(DR.drawable.edit_voice_paly_icon)
    }

    override fun onInterrupt() {

    }

    override fun onError(p0: String?) {

    }

    /**
     * Playback stops when the fragment is destroyed. The reference is then cleared so the stopped
     * player is not used again.
     */
    override fun onDestroy() {
        super.onDestroy()
        audioPlayer?.apply {
            stop()
            audioPlayer = null
        }
    }

    // 播放中回调
    override fun onPlaying(time: Long) {
        // Playback time arrives in milliseconds, and playPosition keeps it in milliseconds.
        val seconds = time / 1000
        playPosition = time.toInt()
        // Progress counts whole seconds plus one. For example, 2500 ms gives 3, and the first
        // second already shows 1.
        binding?.O?.progress = seconds.toInt() + 1
    }

    override fun onResume() {
        super.onResume()
        // Profile, image wall and follow state reload on every resume. They run as separate child
        // coroutines, so one slow load does not delay the others.
        lifecycleScope.launchWhenResumed {
            launch {
                viewModel.loadUserInfo()
            }
            launch {
                viewModel.loadImageWall()
            }
            launch {
                viewModel.loadFollowState()
            }
        }
    }

    /**
     * This reads isFollowed, so update that flag before calling. Text, colour, the w icon and the
     * v background are switched together.
     */
    fun updateFollowButton() {
        if (isFollowed) {
            binding?.x?.text = "已关注"
            context?.let {
                binding?.x?.setTextColor(getColorFromContext(it, ImR.color.white))
            }
            binding?.w?.visibility = View.GONE
            binding?.v?.setBackgroundResource(DR.drawable.bg_c161619_r12)
        } else {
            binding?.x?.text = "关注"
            context?.let {
                binding?.x?.setTextColor(getColorFromContext(it, DR.color.color_purple_7030ff))
            }
            binding?.w?.visibility = View.VISIBLE
            binding?.v?.setBackgroundResource(DR.drawable.bg_c7030ff_r12_line)
        }
    }
}
