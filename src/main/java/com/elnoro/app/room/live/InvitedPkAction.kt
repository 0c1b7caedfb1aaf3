/*
 * Models the events the invited side sees for a link-PK invitation as a sealed hierarchy, so a
 * when over it can be exhaustive. Most cases carry the InviteMsg, cancellation carries a
 * CancelInviteMsg, and the failure cases add a Failure.
 */
package com.elnoro.app.room.live

import com.bralefen.kotlin.Failure

sealed class InvitedPkAction {
    // 收到用户邀请的消息
    data class OnInvited(val inviteMsg: InviteMsg) : InvitedPkAction()

    // 被邀请方接受了邀请server端消息
    data class Accepted(val inviteMsg: InviteMsg) : InvitedPkAction()

    // 用户的邀请被拒绝了
    data class Rejected(val inviteMsg: InviteMsg) : InvitedPkAction()

    // 邀请超时了
    data class Timeout(val inviteMsg: InviteMsg) : InvitedPkAction()

    // 邀请被取消了
    data class Canceled(val cancelInviteMsg: CancelInviteMsg) : InvitedPkAction()

    // 接受邀请失败
    data class AcceptFailed(val inviteMsg: InviteMsg,val failure: Failure) : InvitedPkAction()

    /**
     * Pairs the invitation with the Failure for a failed rejection, as AcceptFailed does for
     * acceptance.
     */
    data class RejectedFailed(val inviteMsg: InviteMsg,val failure: Failure) : InvitedPkAction()
}
