/*
 * Turns a click on the live main fragment into one action, chosen by the actionId fixed at
 * construction. Each click is first reported to Tracker and then sent to one branch of the when.
 * Branches read or change state held on the fragment and its viewModel (liveInfo, the PK controls,
 * LiveData values), call back through fragment.listener, or open dialogs and pages through utility
 * objects. Several branches stop early when viewModel.liveInfo is null. Any actionId outside 0–19
 * falls into the else branch, which opens the fans group dialog.
 */
package com.elnoro.app.room.live

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.applog.tracker.Tracker
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.mine.utils.MiniDialogManagerUtils
import com.elnoro.app.mine.utils.MiniOnlineUserUtils
import com.elnoro.app.mine.utils.MiniUserInfoUtils
import com.elnoro.app.room.audience.list.MiniTopListUtils
import com.elnoro.app.utils.WebViewJump
import com.elnoro.chat.ld.LdElnoro
import com.elnoro.fansgroup.FansGroupDialog
import com.netease.yunxin.lib_live_room_service.chatroom.control.ChatRoomControl

// Click handlers of the live main screen; actionId selects which view was clicked.
class LiveMainClickListener(val fragment: LiveMainFragment, val actionId: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Tracking runs before the when, so clicks are recorded even for branches that later
        // return early.
        Tracker.onClick(v)
        when (actionId) {
            0 -> {
                // Ids 0 to 3 pass their own number as the tab index; with no listener set, the
                // click does nothing.
                fragment.listener?.onTabSelected(0)
            }
            1 -> {
                fragment.listener?.onTabSelected(1)
            }
            2 -> {
                fragment.listener?.onTabSelected(2)
            }
            3 -> {
                fragment.listener?.onTabSelected(3)
            }
            4 -> {
                val liveInfo = fragment.viewModel.liveInfo
                // Accepting needs the live id, so with no liveInfo the click is ignored; rejecting
                // in branch 5 needs no id and always runs.
                if (liveInfo != null) {
                    val liveId = liveInfo.liveId
                    val follow = fragment.viewModel.pkInvitedControl
                    follow.acceptPk(liveId)
                }
            }
            5 -> {
                val follow = fragment.viewModel.pkInvitedControl
                follow.rejectPk()
            }
            6 -> {
                // The chat room is left before the listener hears about the quit, and null is
                // passed as its argument.
                ChatRoomControl.leaveChatRoom()
                fragment.listener?.onQuitClick(null)
            }
            7 -> {
                // The input layout is made visible first, then its edit bar is shown, then
                // show(false) is called; each call is skipped if the binding is null.
                fragment.viewBinding()?.chatInputLayout?.visibility = View.VISIBLE
                fragment.viewBinding()?.chatInputLayout?.showEditBar(true)
                fragment.viewBinding()?.chatInputLayout?.show(false)
            }
            8 -> {
                fragment.viewModel.anchorLeftLiveData.value = false
            }
            9 -> {
                fragment.leaveRoom()
            }
            10 -> {
                // A missing liveInfo falls back to an empty anchor id, so the list still opens.
                MiniTopListUtils.show(fragment.requireContext(), fragment.viewModel.liveInfo?.anchorId ?: "")
            }
            11 -> {
                WebViewJump.openUrl(fragment.requireContext(), fragment.webUrl ?: "")
            }
            12 -> {
                fragment.listener?.onCloseClick()
            }
            13 -> {
                val viewModel = fragment.viewModel
                // The audio level changes only when there is no outgoing invite and no incoming
                // invite message; it becomes 1002 if pkEnabled is true, otherwise 1000.
                if (viewModel.pkInviteControl.currentInvite == null && viewModel.pkInvitedControl.inviteMsg == null) {
                    viewModel.audioLevelLiveData.value = if (viewModel.pkEnabled) 1002 else 1000
                }
            }
            14 -> {
                fragment.context?.let {
                    // This uses fragment.context, so a detached fragment skips only the event,
                    // while openCreateFun below still runs.
                    LdElnoro.trackEvent(
                        it, "room_more_ck", mapOf(
                            "room_more_ck___role" to "主播",
                            "room_more_ck___anchorid" to UserUtilsLite.getUserId()
                        )
                    )
                }
                fragment.openCreateFun(fragment.roomConfig.createFun)
            }
            15 -> {
                fragment.context?.let {
                    LdElnoro.trackEvent(
                        it, "room_share_ck", mapOf(
                            "room_share_ck___role" to "主播",
                            "room_share_ck___anchorid" to UserUtilsLite.getUserId()
                        )
                    )
                }
                fragment.listener?.onShareClick()
            }
            16 -> {
                fragment.context?.let {
                    LdElnoro.trackEvent(
                        it, "room_quit_ck", mapOf(
                            "room_quit_ck___role" to "主播",
                            "room_quit_ck___anchorid" to UserUtilsLite.getUserId()
                        )
                    )
                }
                fragment.leaveRoom()
            }
            17 -> {
                val liveInfo = fragment.viewModel.liveInfo ?: return
                // A liveInfo with an empty imAccId shows no card, even though imAccId itself is
                // not passed on.
                if (liveInfo.imAccId.isEmpty()) {
                    return
                }
                // anchorId is passed as both the second and the fourth argument.
                MiniUserInfoUtils.showUserCard(fragment.requireActivity(), liveInfo.anchorId, liveInfo.liveId, liveInfo.anchorId, sourcePage = fragment.extraText ?: "")
            }
            18 -> {
                val liveInfo = fragment.viewModel.liveInfo ?: return
                MiniDialogManagerUtils.guardianUtils().showGuardianDialog(fragment.requireActivity(), liveInfo.anchorId, liveInfo.liveId, liveInfo.anchorNick, true)
            }
            19 -> {
                val liveInfo = fragment.viewModel.liveInfo ?: return
                // Unlike branches 14 to 16, this uses requireContext, which throws if the fragment
                // is detached.
                LdElnoro.trackEvent(fragment.requireContext(), "room_online_ck", mapOf("room_online_ck___anchorid" to liveInfo.anchorId))
                MiniOnlineUserUtils.showOnlineUsers(fragment.requireActivity(), liveInfo.liveId, liveInfo.anchorId, "")
            }
            else -> {
                // The cast throws ClassCastException if the host activity is not an
                // AppCompatActivity.
                FansGroupDialog.show(fragment.requireActivity() as AppCompatActivity, UserUtilsLite.getUserId())
            }
        }
    }
}
