/*
 * Shows a conversation list for the signed-in user, optionally topped by a header row for one
 * given contact. The header appears only while that contact has no P2P recent session and is not
 * the current user. The list itself is a child RecentContactsFragment created in
 * addRecentContactsFragment, whose callbacks re-check the header, confirm deletions and forward
 * clicks to an OnElnoroClickListener. The userId field remembers which account the child was built
 * for, so a later call keeps it for the same user and replaces it after an account change.
 */
package com.elnoro.app.im.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.logging.StringBuilderFactory
import com.bytedance.applog.tracker.Tracker
import com.bralefen.user.UserUtilsLite
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.activity.EmptyModel
import com.elnoro.baselibrary.extension.gone
import com.elnoro.baselibrary.utils.isFastClick
import com.elnoro.baselibrary.view.dialog.showConfirmDialog
import com.elnoro.chat.databinding.FragmentLongmaorecentcontactsBinding
import com.netease.biz_live.R
import com.elnoro.uichat.RecentContactsFragment
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity
import com.netease.nim.uikit.business.uinfo.UserInfoHelper
import com.netease.nim.uikit.common.ui.imageview.HeadImageView
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact

/**
 * The constructor values only drive the header; with imAccid null or empty, the header stays
 * hidden and the click handler returns early.
 */
class ElnoroRecentContactsFragment(
    val avatar: String? = "",
    val imAccid: String? = "",
    val uid: String? = "",
    val nickname: String? = "",
) :
    BaseFragment<EmptyModel, FragmentLongmaorecentcontactsBinding>() {

    /**
     * Holds the user id the current child list was created for and is compared with the live user
     * id before reusing the child.
     */
    private var userId = ""
    var fragment: RecentContactsFragment? = null
    var listener: OnElnoroClickListener? = null

    override fun initImmersionBar() {
    }

    override fun statusBarView(): Boolean {
        return false
    }

    override fun bgColor(): Int {
        return com.bralefen.network.R.color.transparent
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding?.let {
            if (imAccid.isNullOrEmpty()) {
                it.headerLayout.gone()
            } else {
                // Looks up the local recent session with imAccid; a null result means the two
                // users have not chatted yet, which is when the header is worth showing.
                val recentContact = NIMClient.getService(MsgService::class.java)
                    .queryRecentContact(imAccid, SessionTypeEnum.P2P)
                // Pin the given contact on top while there is no session with it yet
                if (recentContact == null && uid != UserUtilsLite.getUserId()) {
                    it.headerLayout.visibility = View.VISIBLE
                    // The header row is filled by hand with the given avatar, nickname and a fixed
                    // greeting, and the status views are hidden because there is no session to
                    // describe.
                    it.headerItem.findViewById<HeadImageView>(R.id.img_head)!!
                        .loadAvatar(avatar)
                    it.headerItem.findViewById<TextView>(R.id.tv_name)!!
                        .text = nickname
                    it.headerItem.findViewById<TextView>(R.id.tv_message)!!
                        .text = "快来和我聊天吧"
                    it.headerItem.findViewById<View>(R.id.top_line)!!
                        .visibility = View.GONE
                    it.headerItem.findViewById<TextView>(R.id.tv_online_state)!!
                        .visibility = View.GONE
                    it.headerItem.findViewById<ImageView>(R.id.img_msg_status)!!
                        .visibility = View.GONE
                    // Tapping the header's more view goes through handleP2PClick, so it behaves
                    // like the companion's onP2PButtonClick entry point.
                    it.headerLayout.findViewById<View>(R.id.tv_more)!!
                        .setOnClickListener { clickedView ->
                            handleP2PClick(this@ElnoroRecentContactsFragment, clickedView);
                        }
                } else {
                    it.headerLayout.visibility = View.GONE
                }
            }
            // The child list is attached whether or not the header is shown.
            addRecentContactsFragment()
        }
    }

    private fun addRecentContactsFragment() {
        val findFragmentByTag =
            childFragmentManager.findFragmentByTag("message_RecentContactsFragment2")
        if (findFragmentByTag != null) {
            // Same account as when the child was added: the existing list is kept and nothing is
            // rebuilt.
            if (userId == UserUtilsLite.getUserId()) {
                return
            } else {
                // A different account: the old child is removed and the reference dropped, so the
                // list below is rebuilt for the new user.
                childFragmentManager.beginTransaction()
                    .remove(findFragmentByTag)
                    .commitAllowingStateLoss()
                fragment = null
            }
        }
        userId = UserUtilsLite.getUserId()
        val recentContactsFragment = RecentContactsFragment()
        fragment = recentContactsFragment
        recentContactsFragment.setOnFansListener(object : RecentContactsFragment.OnFansListener {
            // Runs whenever the child list's data changes and repeats the header test, so the
            // header hides once a session with imAccid appears.
            override fun notifyDataSetChanged() {
                val recentContact = NIMClient.getService(MsgService::class.java)
                    .queryRecentContact(imAccid, SessionTypeEnum.P2P)
                if (!imAccid.isNullOrEmpty() && recentContact == null && uid != UserUtilsLite.getUserId()) {
                    binding?.headerLayout?.visibility = View.VISIBLE
                } else {
                    binding?.headerLayout?.visibility = View.GONE
                }
            }

            override fun onClick() {
                // Rapid repeated taps are ignored before the listener is told to open the list
                // page.
                if(isFastClick()){
                    return
                }
                listener?.onViewPageListFragment()
            }

            override fun onP2PSession(contactId: String) {
                listener?.onP2PSession(contactId)
            }

            override fun showLongClickMenu(recentContact: RecentContact?, position: Int) {
                val service = NIMClient.getService(MsgService::class.java)
                // With a null contact the id is null and falls to the else branch. The fans and
                // system ids give an empty prompt, the assistant id a fixed one, and every other
                // id a prompt built from the contact's display name.
                val tip = recentContact?.contactId.let { id ->
                    when (id) {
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
                            val title = StringBuilderFactory.create("")
                            title.append(
                                UserInfoHelper.getUserTitleName(
                                    recentContact?.contactId,
                                    recentContact?.sessionType
                                )
                            ).append("”的聊天记录?")
                                .toString()

                        }
                    }
                }
                // Once confirmed, the recent entry and its local chat history are both removed,
                // then the child list is told about the affected position.
                showConfirmDialog(requireActivity(), tip, "", {
                    service.deleteRecentContact(recentContact)
                    service.clearChattingHistory(
                        recentContact?.contactId,
                        recentContact?.sessionType
                    )
                    fragment?.showLongClickMenu(position)
                })
            }
        })
        // The tag used here is the one addRecentContactsFragment looks up, which lets a later call
        // find and reuse or replace this child.
        val beginTransaction = childFragmentManager.beginTransaction()
        beginTransaction.add(
            R.id.fl_message_RecentContactsFragment2,
            fragment!!, "message_RecentContactsFragment2"
        ).commitAllowingStateLoss()
    }

    companion object {
        /**
         * Exposed as a static method so Java callers can route a view click into the same handling
         * as the header.
         */
        @JvmStatic
        fun onP2PButtonClick(fragment: ElnoroRecentContactsFragment, view: View) {
            handleP2PClick(fragment, view)
        }

        private fun handleP2PClick(fragment: ElnoroRecentContactsFragment, view: View) {
            // The click is reported to the tracker first, even when the empty-account check below
            // stops the session from opening.
            Tracker.onClick(view)
            if (fragment.imAccid!!.isEmpty()) {
                return
            }
            fragment.listener?.onP2PSession(fragment.imAccid!!)
        }
    }

    fun setOnElnoroClickListener(listener: OnElnoroClickListener) {
        this.listener = listener
    }

    /**
     * Implemented by the host to open a P2P session for an account id or to show the list page.
     */
    interface OnElnoroClickListener {
        fun onP2PSession(uid: String)
        fun onViewPageListFragment()
    }

}
