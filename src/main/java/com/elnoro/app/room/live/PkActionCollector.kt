/*
 * Reacts to PK invitations that the local anchor sends. It asks for confirmation first, then shows
 * a linking banner with a cancel button, reports the link id and closes the invite panel. The
 * banner is hidden when the invite is refused, accepted or cancelled, and failures appear as
 * toasts.
 */
package com.elnoro.app.room.live

import com.blankj.utilcode.util.ToastUtils
import com.engine.logfile.LogManagerLite
import com.bralefen.kotlin.Failure
import com.elnoro.baselibrary.utils.showToast
import com.elnoro.chat.room.live.main.bottom.closeBottomPanel
import com.elnoro.app.room.live.main.bottom.pk.invite.PkInviteFragment
import com.netease.biz_live.R
import kotlinx.coroutines.flow.FlowCollector

class PkActionCollector(private val fragment: LiveMainFragment): FlowCollector<PkAction> {
    override suspend fun emit(value: PkAction) {
        when (value) {
            is PkAction.ShowInviteConfirm -> {
                LogManagerLite.getInstance()
                    .log("LiveMain", "invitePk:" + value.anchor.name)
                fragment.inviteConfirmDialog().apply {
                    setContent(fragment.getString(R.string.biz_live_sure_invite) + "“" + value.anchor.name + "”" + fragment.getString(R.string.biz_live_for_pk))
                    // The positive button is built with 0 and the negative one with 1, and both
                    // listeners receive the same action.
                    setPositive(fragment.getString(R.string.biz_live_determine), InviteConfirmClickListener(fragment, value, 0))
                    setNegative("取消", InviteConfirmClickListener(fragment, value, 1))
                }
                // The show() call is guarded so that repeated prompts only refresh the content of
                // a dialog already on screen.
                if (!fragment.inviteConfirmDialog().isShowing) {
                    fragment.inviteConfirmDialog().show()
                }
            }
            is PkAction.ConfirmAction -> {
                // Closes only the confirm dialog used for incoming invites, not the invite-confirm
                // dialog.
                fragment.confirmDialog().dismiss()
            }
            is PkAction.InviteSuccess -> {
                // setText returns a nullable value, so the button and show calls are skipped when
                // it yields null.
                fragment.liveBinding().anchorActionView
                    .setText(fragment.getString(R.string.biz_live_invite) + value.anchor.name + fragment.getString(R.string.biz_live_invite_pk_linking))
                    ?.setColorButton(fragment.getString(R.string.biz_live_cancel), PkCancelClickListener(fragment))
                    ?.show()
                // The listener is told only when the invite result carries a link id.
                value.pkInfo.linkPkId?.let {
                    fragment.listener?.onPkLinked(it)
                }
                if (value.notifyAgain) {
                    showToast("再来一局邀请已发出")
                }
                (fragment.parentFragmentManager.findFragmentByTag("LiveMainBottom") as? PkInviteFragment)?.let {
                    closeBottomPanel(it)
                }
            }
            is PkAction.InviteFailed -> {
                // Falls back to the invite-failed string when the failure is not a MsgFailure or
                // its msg is null.
                val errorStr = if (value.failure is Failure.MsgFailure) value.failure.msg else null
                ToastUtils.showShort(errorStr?:fragment.getString(R.string.biz_live_invite_failed))
            }
            is PkAction.InviteRefused -> {
                fragment.liveBinding().anchorActionView.hide()
                showToast(value.anchor?.name + " 拒绝了pk")
            }
            is PkAction.InviteAccept -> {
                fragment.liveBinding().anchorActionView.hide()
            }
            is PkAction.CancelInvite -> {
                fragment.liveBinding().anchorActionView.hide()
            }
        }
    }
}
