/*
 * Handles taps on UserInfoFragment's profile page, chosen by the action code passed in. Code 0
 * calls pop, 1 starts live entry, 2 shows the fans group, and 3 builds a bottom dialog. Code 4 is
 * edit or the more menu, 5 is share, 6 copies the id, and 7 to 9 open list pages. Any other code
 * starts a private chat. Every branch reports the click to Tracker first, and several also log an
 * event through StatisticsUtils or LdElnoro. Branches read isSelf, userId, meBean and isBlocked
 * from the fragment at tap time.
 */
package com.elnoro.app.mine.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.applog.tracker.Tracker
import com.bralefen.h5.H5UrlConstants
import com.bralefen.user.UserUtils
import com.elnoro.app.im.MessageUtils
import com.elnoro.app.im.SessionHelper
import com.elnoro.app.mine.utils.MiniOnlineUserUtils
import com.elnoro.app.room.audience.contribute.ContributeVPFragment
import com.elnoro.baselibrary.dialog.CustomDialog
import com.elnoro.baselibrary.dialog.OnDismissListener
import com.elnoro.baselibrary.utils.ShareUtils
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.isFastClick
import com.elnoro.baselibrary.view.dialog.showMoreMenuDialog
import com.elnoro.chat.R
import com.elnoro.chat.databinding.DialogMiniOnlineUserBinding
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.fansgroup.FansGroupDialog

class UserInfoClickListener(private val fragment: UserInfoFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                Tracker.onClick(v)
                fragment.pop()
            }
            1 -> {
                Tracker.onClick(v)
                // Only someone else's profile starts live entry. On the user's own profile this
                // action does nothing beyond Tracker.
                if (!fragment.isSelf) {
                    val context = fragment.requireContext()
                    StatisticsUtils.onEvent(context, "room_enter_ck", mapOf("room_enter_ck___from" to "个人主页"))
                    MessageUtils.startLive(fragment.requireContext(), fragment.meBean.living, true)
                }
            }
            2 -> {
                Tracker.onClick(v)
                // The cast throws ClassCastException if the host activity is not an
                // AppCompatActivity; actions 3 and 5 make the same cast.
                FansGroupDialog.show(fragment.requireActivity() as AppCompatActivity, fragment.userId)
            }
            3 -> {
                Tracker.onClick(v)
                val activity = fragment.requireActivity()
                val userId = fragment.userId
                // Taps that isFastClick counts as rapid within its 1000L window are ignored, so
                // repeated taps do not stack dialogs.
                if (!isFastClick(1000L)) {
                    // The user's givers, in the online panel with only its contribute tab.
                    val dialog = CustomDialog.build(activity as AppCompatActivity, R.layout.dialog_mini_online_user) { _, view ->
                        val binding = DialogMiniOnlineUserBinding.bind(view)
                        binding.contributeLayout.visibility = View.VISIBLE
                        // Passes the contribute fragment's class name and this profile's userId,
                        // with the other string arguments left empty.
                        MiniOnlineUserUtils.bindOnlineUserDialog(binding, ContributeVPFragment::class.java.name, "", userId, "")
                        binding.titleView.visibility = View.INVISIBLE
                        binding.backView.visibility = View.INVISIBLE
                        binding.closeView.visibility = View.INVISIBLE
                        binding.onlineTabView.visibility = View.INVISIBLE
                    }
                    dialog.setAlign(CustomDialog.ALIGN.BOTTOM)
                    dialog.height = dp2px(500)
                    // Dismissing resets the shared MiniOnlineUserUtils.currentLiveId to "".
                    dialog.onDismissListener = OnDismissListener { MiniOnlineUserUtils.currentLiveId = "" }
                    // The dialog is kept in a shared MiniOnlineUserUtils field, so code outside
                    // this listener can reach it.
                    MiniOnlineUserUtils.dialog = dialog
                    dialog.show()
                }
            }
            4 -> {
                Tracker.onClick(v)
                // The same button is edit on the user's own profile and the more menu on others.
                // The more menu receives isBlocked to reflect the current block state.
                if (fragment.isSelf) {
                    val context = fragment.requireContext()
                    LdElnoro.trackEvent(context,"my_homepage_mine_ck", mapOf("my_homepage_mine_ck___ele" to "编辑按钮"))
                    fragment.present(EditDataFragment())
                } else {
                    val context = fragment.requireContext()
                    LdElnoro.trackEvent(context,"my_homepage_other_ck", mapOf("my_homepage_other_ck___ele" to "更多按钮"))
                    showMoreMenuDialog(fragment.requireContext(), false, fragment.isBlocked, false, false, false, false, false, MorePopupMenuCallback(fragment))
                }
            }
            5 -> {
                Tracker.onClick(v)
                if (fragment.isSelf) {
                    val context = fragment.requireContext()
                    LdElnoro.trackEvent(context,"my_homepage_mine_ck", mapOf("my_homepage_mine_ck___ele" to "分享按钮"))
                } else {
                    val context = fragment.requireContext()
                    LdElnoro.trackEvent(context,"my_homepage_other_ck", mapOf("my_homepage_other_ck___ele" to "分享按钮"))
                }
                val uid = fragment.meBean.uid
                val nickName = fragment.meBean.atNickName
                val avatar = fragment.meBean.avatar
                val shareTitle = "「$nickName」的龙猫个人主页"
                val share_content = "「$nickName」是一个超有趣的人，你也认识一下吧~"
                // The link is SHAREPROFILE with the uid appended; for example, uid 1001 gives
                // SHAREPROFILE + "1001". The same link is embedded in the message text.
                val share_link = H5UrlConstants.SHAREPROFILE + uid
                val share_msg_content = "我在龙猫交友App发现一个超有趣的人，你也认识一下吧 $share_link"
                val share_user_pic = avatar
                ShareUtils.share(
                    fragment.requireActivity() as AppCompatActivity,
                    shareTitle,
                    share_content,
                    share_user_pic,
                    share_link,
                    share_msg_content,
                    ""
                )
            }
            6 -> {
                Tracker.onClick(v)
                val context = fragment.requireContext()
                LdElnoro.trackEvent(context,"my_homepage_other_ck", mapOf("my_homepage_other_ck___ele" to "复制龙猫号按钮口"))
                UserUtils.copy2Clipboard(fragment.meBean.displayUidOrUid)
            }
            7 -> {
                Tracker.onClick(v)
                // Actions 7, 8 and 9 open ViewPageListFragment for this userId and differ only in
                // the first argument (0, 1 or 2). Only action 8 logs an event.
                fragment.present(ViewPageListFragment.newInstance(0, true, fragment.userId, false, false))
            }
            8 -> {
                Tracker.onClick(v)
                val context = fragment.requireContext()
                LdElnoro.trackEvent(context,"my_homepage_other_ck", mapOf("my_homepage_other_ck___ele" to "关注入口"))

                fragment.present(ViewPageListFragment.newInstance(1, true, fragment.userId, false, false))
            }
            9 -> {
                Tracker.onClick(v)
                fragment.present(ViewPageListFragment.newInstance(2, true, fragment.userId, false, false))
            }
            else -> {
                Tracker.onClick(v)
                val context = fragment.requireContext()
                LdElnoro.trackEvent(context,"my_homepage_other_ck", mapOf("my_homepage_other_ck___ele" to "私信按钮"))
                // Passes fragment.context, not the requireContext() value fetched above, together
                // with userId.
                SessionHelper.startP2PSession(fragment.context, fragment.userId)
            }
        }
    }
}
