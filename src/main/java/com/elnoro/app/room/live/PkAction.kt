package com.elnoro.app.room.live

import com.bralefen.kotlin.Failure

/**
 * What happens to a PK invitation this host sends, from asking to confirm it to the other host's
 * answer.
 */
sealed class PkAction {
    // 确认是否邀请该主播
    data class ShowInviteConfirm(val anchor: PkInviteAnchor, val isOnline: Boolean, val inviteChannelName: String?) : PkAction()

    // 已确认，邀请发出中
    data class ConfirmAction(val anchor: PkInviteAnchor) : PkAction()

    // 邀请已发出，等对方应答
    data class InviteSuccess(val anchor: PkInviteAnchor, val pkInfo: PkInviteResult, val notifyAgain: Boolean) : PkAction()

    data class InviteFailed(val failure: Failure) : PkAction()

    // 对方拒绝
    data class InviteRefused(val anchor: PkInviteAnchor?, val refuseMsg: InviteRefuseMsg) : PkAction()

    // 对方接受
    data class InviteAccept(val acceptMsg: InviteAcceptMsg) : PkAction()

    // 取消邀请；timeout 为邀请超时
    data class CancelInvite(val timeout: Boolean) : PkAction()
}

/** A host this host can invite to a PK: their uid, name and open live room. */
data class PkInviteAnchor(val uid: String, val name: String, val liveId: String)
