/*
 * Hosts the message tab. It places a RecentContactsFragment child in R.id.container, shows a
 * connection banner driven by NIM online-status callbacks, and shows a notice when notifications
 * are off. addFragment runs when the view is created and on user or logout live events. It keeps
 * the tagged child unless the logged-in user id has changed, in which case it removes that child
 * and adds a new one. The status observer is registered in initData and removed in onDestroyView
 * using the same instance. While the tab is visible the chatting account is set to "all", and it
 * is reset to none on pause or hide.
 */
package com.elnoro.app.fragment

import com.elnoro.app.im.SessionHelper
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import com.bralefen.R
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.mine.ui.ViewPageListFragment
import com.elnoro.staggered.subseribe.MainViewModel
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.NotificationUtil
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.liveEvent
import com.elnoro.baselibrary.view.dialog.showTipsDialog
import com.elnoro.chat.databinding.FragmentMessageBinding
import com.elnoro.uichat.RecentContactsFragment
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity
import com.netease.nim.uikit.business.uinfo.UserInfoHelper
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact

class MessageFragment : BaseFragment<MainViewModel, FragmentMessageBinding>() {

    /**
     * Points at the child added under the tag "message_RecentContactsFragment" and is set to null
     * whenever that child is removed.
     */
    private var recentContactsFragment: RecentContactsFragment? = null

    /**
     * The user id the current child was built for. addFragment compares it with
     * UserUtilsLite.getUserId() to decide whether to rebuild.
     */
    private var currentUserId: String = ""

    /**
     * Kept in a field so the same instance can be passed with false in onDestroyView; a fresh
     * lambda would not match the registration.
     */
    private var onlineStatusObserver: Observer<StatusCode?>? = null

    override fun statusBarView(): Boolean {
        return false
    }

    override fun initData() {
        // NET_BROKEN, UNLOGIN, CONNECTING and LOGINING each show the bar with their own string.
        // Both kick-out codes and every other status hide it.
        onlineStatusObserver = Observer<StatusCode?> { status ->
            if (status == StatusCode.NET_BROKEN) {
                binding?.networkStatusBar?.statusBarLayout?.visibility = View.VISIBLE
                binding?.networkStatusBar?.statusText?.setText(R.string.net_broken)
            } else if (status == StatusCode.UNLOGIN) {
                binding?.networkStatusBar?.statusBarLayout?.visibility = View.VISIBLE
                binding?.networkStatusBar?.statusText?.setText(R.string.nim_status_unlogin)
            } else if (status == StatusCode.CONNECTING) {
                binding?.networkStatusBar?.statusBarLayout?.visibility = View.VISIBLE
                binding?.networkStatusBar?.statusText?.setText(R.string.nim_status_connecting)
            } else if (status == StatusCode.LOGINING) {
                binding?.networkStatusBar?.statusBarLayout?.visibility = View.VISIBLE
                binding?.networkStatusBar?.statusText?.setText(R.string.nim_status_logining)
            } else if (status == StatusCode.KICKOUT || status == StatusCode.KICK_BY_OTHER_CLIENT) {
                binding?.networkStatusBar?.statusBarLayout?.visibility = View.GONE
            } else {
                binding?.networkStatusBar?.statusBarLayout?.visibility = View.GONE
            }

        }
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(onlineStatusObserver, true)

        // Both observers are tied to viewLifecycleOwner and both call addFragment, which does
        // nothing unless the user id changed.
        liveEvent<String>("EVENT_KEY_USER").observe(viewLifecycleOwner) {
            addFragment()
        }

        liveEvent<String>("EVENT_KEY_LOGOUT").observe(viewLifecycleOwner) {
            addFragment()
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        addFragment()
        binding?.apply {
            friendButton.setOnClickListener {
                val options = NavOptions.Builder().setExitAnim(R.anim.scale_out).build()
                Navigation.findNavController(view).navigate(R.id.action_chat_friend, null, options)
            }

            noticeBar.closeButton.setOnClickListener {
                activity?.finish()
            }

            noticeBar.openButton.setOnClickListener {
                // Opens the system notification settings for this package. onResume recomputes the
                // notice when the user comes back.
                startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context?.packageName))

                StatisticsUtils.onEvent(requireContext(), "chat_notice_setting", null)
            }
        }
    }

    override fun onDestroyView() {
        // Passing false with the same observer removes the registration made in initData, before
        // the base class tears down the view.
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(onlineStatusObserver, false)
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Visible state passes the string "all" as the chatting account. Hiding and onPause
            // reset it to MSG_CHATTING_ACCOUNT_NONE.
            NIMClient.getService(MsgService::class.java)
                .setChattingAccount("all", SessionTypeEnum.None)
            // The notice shows only when the MMKV flag is false (missing counts as false) and
            // notifications are disabled. Example: flag absent and notifications off gives VISIBLE
            // plus a "chat_notice_sw" event. Flag true gives GONE whatever the system setting is.
            val isRead = MMKVUtils.mmkv().decodeBool("MMKV_KEY_NOTICE", false)
            if (!isRead && !NotificationUtil.areNotificationsEnabled(requireContext())) {
                binding?.noticeBar?.noticeLayout?.visibility = View.VISIBLE
                StatisticsUtils.onEvent(requireContext(), "chat_notice_sw", null)
            } else {
                binding?.noticeBar?.noticeLayout?.visibility = View.GONE
            }
        } else {
            NIMClient.getService(MsgService::class.java)
                .setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None)
        }
    }

    override fun onPause() {
        super.onPause()
        NIMClient.getService(MsgService::class.java)
            .setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None)
    }

    override fun onResume() {
        super.onResume()
        NIMClient.getService(MsgService::class.java)
            .setChattingAccount("all", SessionTypeEnum.None)

        // Same check as in onHiddenChanged, so the notice is refreshed both on tab switches and on
        // returning from settings.
        val isRead = MMKVUtils.mmkv().decodeBool("MMKV_KEY_NOTICE", false)
        if (!isRead && !NotificationUtil.areNotificationsEnabled(requireContext())) {
            binding?.noticeBar?.noticeLayout?.visibility = View.VISIBLE
            StatisticsUtils.onEvent(requireContext(), "chat_notice_sw", null)
        } else {
            binding?.noticeBar?.noticeLayout?.visibility = View.GONE
        }
    }

    private fun addFragment() {
        val existCache =
            childFragmentManager.findFragmentByTag("message_RecentContactsFragment")
        if (existCache != null) {
            // Example: the child was built for user "A" and getUserId now returns "B". isChange is
            // true, so the old child is removed and a new one is added below.
            val isChange = currentUserId != UserUtilsLite.getUserId()
            if (!isChange) {
                //用户未切换
                return
            } else {
                // commitAllowingStateLoss lets this run from live-event callbacks after state has
                // been saved; the transaction may then be lost on restore.
                childFragmentManager
                    .beginTransaction()
                    .remove(existCache)
                    .commitAllowingStateLoss()
                recentContactsFragment = null
            }
        }

        currentUserId = UserUtilsLite.getUserId()
        recentContactsFragment = RecentContactsFragment()
        val transaction = childFragmentManager.beginTransaction()
        // The tag must match the findFragmentByTag lookup above, or every call would stack another
        // child in the container.
        transaction.add(R.id.container, recentContactsFragment!!, "message_RecentContactsFragment").commitAllowingStateLoss()

        //设置一些回调处理
        recentContactsFragment?.fansListener = object : RecentContactsFragment.OnFansListener {
            override fun onClick() {
                ViewPageListFragment.launch(requireContext(), 2, true)
            }

            override fun showLongClickMenu(recent: RecentContact?, index: Int) {
                val service = NIMClient.getService(MsgService::class.java)
                val contactId = recent?.contactId
                val sessionType = recent?.sessionType
                // Picks the dialog text by contact id. Fans and system ids get an empty string and
                // the assistant id gets a fixed prompt. Any other contact gets text that includes
                // its title name from UserInfoHelper.
                val time = when (recent?.contactId) {
                    P2PMessageActivity.FANS_ID -> {
                        ""
                    }
                    P2PMessageActivity.SYSTEM_ID -> {
                        ""
                    }
                    P2PMessageActivity.ASSISTANT_ID -> {
                        "确定删除小助手消息？"
                    }
                    else -> {
                        "" + UserInfoHelper.getUserTitleName(contactId, sessionType) + "”的聊天记录?"
                    }
                }

                // The confirm callback deletes the recent-contact entry, clears that session's
                // history, then calls the child's showLongClickMenu with the same index.
                showTipsDialog(requireActivity(), time, "",
                    {
                        service.deleteRecentContact(recent)
                        service.clearChattingHistory(contactId, sessionType)
                        recentContactsFragment?.showLongClickMenu(index)
                    }
                )
            }

            override fun onP2PSession(contactId: String) {
                // Passes the fragment's nullable context straight to SessionHelper.
                SessionHelper.startP2PSession(context, contactId)
            }

            override fun notifyDataSetChanged() {
            }
        }
    }
}
