/*
 * Shows a chat partner's settings page: profile, alias, pin, clear history, report, guard-login
 * switch and follow button. The user comes from the "user" argument, and click handlers hand off
 * to small action classes that read userEntity and call messageViewModel(). Each change is
 * reported to the caller through setResult with its own code: 200 for a pin toggle, 201 for
 * cleared history, 202 for an unfollow and 203 for an alias change. setView redraws everything
 * from userEntity and NIM's pin state, and runs at start and after an alias edit.
 */
package com.elnoro.uichat

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.elnoro.baselibrary.extension.visibleGone
import com.elnoro.baselibrary.extension.visibleVisible
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.eventBus
import com.elnoro.baselibrary.utils.loadCenterCrop
import com.elnoro.chat.entity.entity.UserEntity
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.uichat.databinding.FragmentMessageinfoBinding
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class MessageInfoFragment : BaseFragment<ElnoroMessageViewModel, FragmentMessageinfoBinding>() {

    var userEntity: UserEntity? = null

    companion object {
        const val DEFAULT_CODE = 0
    }

    // Gives the click actions declared outside this class access to the protected view model
    fun messageViewModel(): ElnoroMessageViewModel = viewModel

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Stays null if the argument is missing; every later use falls back to an empty uid or
        // text.
        userEntity = arguments?.getParcelable("user")
        binding?.apply {
            actionBar.setBackClick { pop() }
            arrowImage.setOnClickListener { ChatInjectHelper.userInterface?.userInfo(requireActivity(), userEntity?.uid ?: "") }
            // Tapping the name row does exactly what tapping the avatar does.
            fourthInfoItem.setOnClickListener { arrowImage.performClick() }
            // The alias comes back through onFragmentResult with request code 200
            fifthInfoItem.setOnClickListener {
                ChatInjectHelper.userInterface?.let { present(it.setNameComment(userEntity?.uid ?: "", userEntity?.alias ?: ""), 200) }
            }
            seventhInfoItem.setOnClickListener {
                // The pin state is read before the change, so true removes the pin and false adds
                // it; result 200 is set at once, before the NIM call answers.
                val switch =  NIMClient.getService(MsgService::class.java).isStickTopSession(userEntity?.uid, SessionTypeEnum.P2P)
                setResult(200, null)
                if (switch) {
                    NIMClient.getService(MsgService::class.java).removeStickTopSession(userEntity?.uid, SessionTypeEnum.P2P, "").setCallback(CancelStickTopCallback())
                } else {
                    NIMClient.getService(MsgService::class.java).addStickTopSession(userEntity?.uid, SessionTypeEnum.P2P, "置顶").setCallback(StickTopCallback())
                }
            }
            secondInfoItem.setOnClickListener { ClearChatHistoryAction(this@MessageInfoFragment).invoke() }
            sixthInfoItem.setOnClickListener {
                LdElnoro.onEvent(requireContext(), "chat_setting_report", hashMapOf("other_uid" to userEntity?.uid))
                ChatInjectHelper.userInterface?.report(requireActivity(), userEntity?.uid ?: "")
            }
            firstInfoItem.setOnClickListener { UnfollowAndPopAction(this@MessageInfoFragment).invoke() }
            thirdInfoItem.setOnClickListener {
                // The action suspends, so it runs in a coroutine that waits for the resumed state.
                lifecycleScope.launchWhenResumed { GuardLoginSwitchAction(this@apply, this@MessageInfoFragment).invoke() }
            }
            contentLayout.setOnClickListener {
                // Branches on the locally held followed flag; unfollow goes through the view
                // model, follow through AddFollowCoroutine.
                if (userEntity?.followed == true) {
                    CancelFollowAction(this@MessageInfoFragment).invoke()
                } else {
                    lifecycleScope.launchWhenResumed { AddFollowCoroutine(this@MessageInfoFragment).invoke() }
                }
            }
        }
        setView()
    }

    override fun initData() {
        // Observes with the view's lifecycle, so updates stop when the view is destroyed; any
        // event on this key redraws the button.
        lifecycleScope.launchWhenResumed { eventBus<Any>("EVENT_KEY_FOLLOW").observe(viewLifecycleOwner, FollowEventObserver()) }
        lifecycleScope.launchWhenResumed { binding?.thirdInfoItem?.isSelected = viewModel.getGuardLoginSwitch(userEntity?.uid ?: "") }
    }

    /**
     * Ignores the posted value; updateFollowButton reads userEntity.followed again.
     */
    private inner class FollowEventObserver : Observer<Any> {
        override fun onChanged(value: Any) {
            updateFollowButton()
        }
    }

    fun updateFollowButton() {
        binding?.let {
            if (userEntity?.followed == true) {
                it.titleText.text = "已关注"
                binding?.iconImage?.visibility = View.GONE
            } else {
                it.titleText.text = "关注"
                it.iconImage.visibility = View.VISIBLE
            }
        }
    }

    override fun onFragmentResult(requestKey: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestKey, resultCode, data)
        // Only the alias editor opened with code 200 and answering 203 is handled; the new name is
        // stored, shown and passed on with 203.
        if (requestKey == 200 && resultCode == 203) {
            userEntity?.alias = data?.getString("name")
            setView()
            setResult(203, null)
        }
    }

    fun setView() {
        binding?.let {
            it.arrowImage.loadCenterCrop(requireContext(), userEntity?.avatar ?: "")
            it.fourthInfoItem.setNameSize(16f)
            it.fourthInfoItem.setName(userEntity?.nickname ?: "")
            it.fifthInfoItem.setText(userEntity?.alias ?: "")
            // The pin switch mirrors NIM's current stick-top state for this P2P session.
            it.seventhInfoItem.isSelected = NIMClient.getService(MsgService::class.java).isStickTopSession(userEntity?.uid, SessionTypeEnum.P2P)
            // The guard-login row is hidden for anchors and for isPeipei users, and shown
            // otherwise.
            if (userEntity?.isAnchor() == true) {
                it.thirdInfoItem.visibleGone()
            } else if (userEntity?.isPeipei() == true) {
                it.thirdInfoItem.visibleGone()
            } else it.thirdInfoItem.visibleVisible()
            updateFollowButton()
        }
    }
}
