/*
 * Shows a PK invite panel with friend, recommend and settings tabs and a button to join random PK.
 * Tab clicks go to PkInviteViewModel, and its selectedTab LiveData sets which tab view is selected
 * and swaps the matching child fragment into R.id.container. The arguments are packed by
 * newInstance and read lazily, and onCreate copies liveId into the view model before observing it.
 * Joining random PK runs in the view's coroutine scope; on success it notifies a Listener and
 * closes the panel.
 */
package com.elnoro.app.room.live.main.bottom.pk.invite

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bralefen.kotlin.FragmentInfo
import com.elnoro.app.room.live.main.bottom.pk.invite.recommend.PkRecommendFragment
import com.elnoro.app.room.live.main.bottom.pk.invite.settings.PkInviteSettingsFragment
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.loadAvatarCircle
import com.elnoro.baselibrary.utils.toast
import com.elnoro.chat.R
import com.elnoro.chat.databinding.FragmentLiveBottomPkBinding
import com.elnoro.chat.room.live.main.bottom.LiveBottomInterface
import com.elnoro.chat.room.live.main.bottom.bindOutsideClick
import com.elnoro.chat.room.live.main.bottom.removeFragment
import com.elnoro.chat.room.live.main.bottom.pk.invite.friend.PkFriendFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

class PkInviteFragment: Fragment(), LiveBottomInterface {

    companion object {

        private const val KEY_ARGS = "pk_invite_arg"

        /**
         * Arguments are stored as one Parcelable in the Bundle, so they come back when the system
         * recreates the fragment.
         */
        fun newInstance(liveId: String, avatar: String, hasPkWaiting: Boolean): PkInviteFragment {
            val bundle = Bundle()
            bundle.putParcelable(KEY_ARGS, PkInviteArgs(liveId, avatar, hasPkWaiting))
            return PkInviteFragment().apply {
                arguments = bundle
            }
        }

        @Parcelize
        data class PkInviteArgs(val liveId: String, val avatar: String, val hasPkWaiting: Boolean) : Parcelable

    }

    interface Listener {

        fun onRandomPkJoined()

    }

    // 先在父 Fragment 链中查找 Listener，找不到再取 Activity
    private val listener by lazy {
        var parent = parentFragment
        while (parent != null && parent !is Listener) {
            parent = parent.parentFragment
        }
        parent as? Listener ?: activity as? Listener
    }

    private val friendFragmentInfo = FragmentInfo("PkFriend") {
        PkFriendFragment().apply { arguments = Bundle() }
    }
    private val inviteFragmentInfo = FragmentInfo("PkRecommendFragment") {
        PkRecommendFragment().apply { arguments = Bundle() }
    }
    private val settingsFragmentInfo = FragmentInfo("PkInviteSettingsFragment") {
        PkInviteSettingsFragment().apply { arguments = Bundle() }
    }
    private val viewModel by viewModels<PkInviteViewModel>()
    /**
     * The !! throws if the fragment was built without newInstance, because then the Bundle has no
     * PkInviteArgs.
     */
    private val args by lazy { arguments?.getParcelable<PkInviteArgs>(KEY_ARGS)!! }
    lateinit var binding: FragmentLiveBottomPkBinding
    class PageInfo(
        val tab: PkInviteViewModel.SelectedTab,
        val fragmentInfo: FragmentInfo,
        val view: View
    )

    /**
     * List positions are compared with SelectedTab ordinals, so entries must stay in the same
     * order as the enum. Access is lazy because binding exists only after onCreateView.
     */
    private val pageInfoMap by lazy {
        listOf(
            PageInfo(PkInviteViewModel.SelectedTab.FRIEND, friendFragmentInfo, binding.pkTabFriend),
            PageInfo(PkInviteViewModel.SelectedTab.RECOMMEND, inviteFragmentInfo, binding.pkTabRecommend),
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.liveId = args.liveId
        // The observer is registered with the fragment as owner, and LiveData delivers only once
        // that owner is started. By then onCreateView has set binding.
        viewModel.selectedTab.observe(this) {
            pageInfoMap.forEachIndexed { index, pi ->
                pi.view.isSelected = index == it.ordinal
            }
            binding.pkTabSettings.isSelected = it == PkInviteViewModel.SelectedTab.SETTINGS
            // If a tab's ordinal lies past the end of the list, getOrNull returns null and the
            // settings page is used instead.
            val page = pageInfoMap.getOrNull(it.ordinal)?.fragmentInfo ?: settingsFragmentInfo
            // Each change builds a new child fragment through createFun. commitAllowingStateLoss
            // keeps a change that arrives after state is saved from throwing.
            childFragmentManager.beginTransaction().replace(R.id.container, page.createFun(), page.tag).commitAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLiveBottomPkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Taps on outView, which is outside contentContainer, are wired to dismiss this panel.
        bindOutsideClick(binding.outView, binding.contentContainer, this)

        binding.pkTabFriend.setOnClickListener { viewModel.clickTabFriend() }
        binding.pkTabRecommend.setOnClickListener { viewModel.clickTabRecommend() }
        binding.pkTabSettings.setOnClickListener { viewModel.clickTabSettings() }

        //避免重复加入随机PK
        var joinPkRandomJob: Job? = null

        binding.ivAvatar.loadAvatarCircle(requireContext(), args.avatar)

        binding.pkRandomJoin.setOnClickListener {
            // The check is true when no job exists yet or the last one has finished, so taps
            // during a running request are ignored.
            if (joinPkRandomJob?.isActive != true) {
                StatisticsUtils.onEvent(it.context, "pk_random_ck", null)
                // Running in viewLifecycleOwner's scope cancels the request if the view is
                // destroyed. The job variable is local, so a new view starts with no job.
                joinPkRandomJob = viewLifecycleOwner.lifecycleScope.launch {
                    val result = awaitRandomSwitch(PkRandomSwitchParams(true, viewModel.liveId))
                    // On failure, the server message is shown, or the fixed fallback text if that
                    // message is null.
                    result.either({ failure ->
                        (failure.failureMsg ?: "随机pk加入失败，请稍候再试").toast()
                    }, {
                        listener?.onRandomPkJoined()
                        "".toast()
                        removeFragment()
                    })
                }
            }
        }

        // The tip text and colour change only when the caller reported a waiting PK; otherwise the
        // layout's defaults stay.
        if (args.hasPkWaiting) {
            binding.pkRandomTip.setText("当前有主播正在等待PK")
            binding.pkRandomTip.setTextColor(Color.parseColor("#FF97BC"))
        }
    }


}
