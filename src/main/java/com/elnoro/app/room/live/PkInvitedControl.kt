package com.elnoro.app.room.live

import com.elnoro.app.CommandFlow
import com.engine.utils.JSONUtils
import com.netease.yunxin.lib_live_room_service.chatroom.CustomAttachmentType
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

/**
 * 直播PK 被邀请人: an invitation from another host (command 11003), one at a time, this host's
 * answer, and the inviter taking it back (command 11004).
 */
class PkInvitedControl(private val myId: String) {

    /** The invitation waiting for this host's answer; null while none. */
    var inviteMsg: InviteMsg? = null
        private set

    private val localActions = MutableSharedFlow<InvitedPkAction>(extraBufferCapacity = 100, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val invitedFlow = CommandFlow.flow(CustomAttachmentType.COMMAND_INVITE_MSG)
        .filter { inviteMsg == null }
        .mapNotNull { JSONUtils.fromJson(it.optJSONObject("extends")?.toString(), InviteMsg::class.java) }
        .filter { myId in it.receivers.split(",") }
        .onEach { inviteMsg = it }
        .map { InvitedPkAction.OnInvited(it) }

    private val canceledFlow = CommandFlow.flow(CustomAttachmentType.COMMAND_INVITE_CANCEL)
        .mapNotNull { JSONUtils.fromJson(it.optJSONObject("extends")?.toString(), CancelInviteMsg::class.java) }
        .filter { it.linkPkId == inviteMsg?.linkPkId }
        .map { InvitedPkAction.Canceled(it) }

    /** Every action of the invitations to this host; an answer or a cancel ends the invitation. */
    val actionFlow: Flow<InvitedPkAction> = merge(invitedFlow, canceledFlow, localActions).onEach {
        when (it) {
            is InvitedPkAction.Accepted, is InvitedPkAction.Rejected, is InvitedPkAction.Timeout,
            is InvitedPkAction.Canceled -> inviteMsg = null
            else -> {}
        }
    }

    /** This host, live in room [liveId], takes up the invitation. */
    fun acceptPk(liveId: String) {
        val msg = inviteMsg ?: return
        PkAnswerService.accept.run(PkAnswerParams(msg.linkPkId, liveId)) { either ->
            either.either({
                localActions.tryEmit(InvitedPkAction.AcceptFailed(msg, it))
            }, {
                localActions.tryEmit(InvitedPkAction.Accepted(msg))
            })
        }
    }

    fun rejectPk() {
        val msg = inviteMsg ?: return
        PkAnswerService.refuse.run(PkAnswerParams(msg.linkPkId, msg.sponsorLiveId)) { either ->
            either.either({
                localActions.tryEmit(InvitedPkAction.RejectedFailed(msg, it))
            }, {
                localActions.tryEmit(InvitedPkAction.Rejected(msg))
            })
        }
    }
}
