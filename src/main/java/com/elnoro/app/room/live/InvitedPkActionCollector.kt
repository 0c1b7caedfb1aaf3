/*
 * Turns each incoming PK invitation event into UI on the live fragment. An invite fills the shared
 * confirm dialog with accept and reject buttons. An accepted invite passes its link id to the
 * fragment's listener. A failed accept, a timeout, a rejection or a cancellation closes the PK
 * dialogs, and failed accepts and cancellations also show a toast.
 */
package com.elnoro.app.room.live

import com.bralefen.kotlin.Failure
import com.elnoro.baselibrary.utils.showToast
import com.netease.biz_live.R
import kotlinx.coroutines.flow.FlowCollector

class InvitedPkActionCollector(private val fragment: LiveMainFragment): FlowCollector<InvitedPkAction> {
    override suspend fun emit(value: InvitedPkAction) {
        when (value) {
            is InvitedPkAction.OnInvited -> {
                val invited = value.inviteMsg
                fragment.confirmDialog().apply {
                    setContent("“" + invited.sponsorName + "”" + fragment.getString(R.string.biz_live_invite_you_pk_whether_to_accept))
                    setPositive(fragment.getString(R.string.biz_live_accept), LiveMainClickListener(fragment, 4)) //接受
                    setNegative(fragment.getString(R.string.biz_live_refuse), LiveMainClickListener(fragment, 5)) //拒绝
                }
                // The dialog object is reused, so a second invite only refreshes its text and
                // buttons instead of calling show() again.
                if (!fragment.confirmDialog().isShowing) {
                    fragment.confirmDialog().show()
                }
            }
            is InvitedPkAction.Accepted -> {
                fragment.listener?.onPkLinked(value.inviteMsg.linkPkId)
            }
            is InvitedPkAction.AcceptFailed -> {
                // Uses the failure's own message when it is a MsgFailure with a non-null msg,
                // otherwise a fixed fallback text.
                val errorStr = (if (value.failure is Failure.MsgFailure) value.failure.msg else null) ?: "接受邀请失败"
                showToast(errorStr)
                LiveMainFragment.dismissPkDialogs(fragment)
            }
            is InvitedPkAction.Timeout,
            is InvitedPkAction.RejectedFailed,
            is InvitedPkAction.Rejected -> {
                LiveMainFragment.dismissPkDialogs(fragment)
            }
            is InvitedPkAction.Canceled -> {
                LiveMainFragment.dismissPkDialogs(fragment)
                showToast("对方取消了pk邀请")
            }
        }
    }
}
