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
 * 直播PK 你邀请别人: the invitation this host sends, one at a time, and the other host's answer
 * (commands 11005 accept, 11006 refuse).
 */
class PkInviteControl(private val myId: String) {

    /** The host invited and waited on; null while no invitation is out. */
    var currentInvite: PkInviteAnchor? = null
        private set

    private var linkPkId: String? = null

    val actionFlow = MutableSharedFlow<PkAction>(extraBufferCapacity = 100, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val acceptFlow = CommandFlow.flow(CustomAttachmentType.MESSAGE_TYPE_LINK_PK_ACCEPT)
        .mapNotNull { JSONUtils.fromJson(it.optJSONObject("extends")?.toString(), InviteAcceptMsg::class.java) }
        .filter { it.linkPkId == linkPkId }
        .map { PkAction.InviteAccept(it) }

    private val refuseFlow = CommandFlow.flow(CustomAttachmentType.MESSAGE_TYPE_LINK_PK_REFUSE)
        .mapNotNull { JSONUtils.fromJson(it.optJSONObject("extends")?.toString(), InviteRefuseMsg::class.java) }
        .filter { it.linkPkId == linkPkId }
        .map { PkAction.InviteRefused(currentInvite, it) }

    /**
     * Every action of this host's invitations; an answer, or the host taking it back, ends the
     * invitation.
     */
    val actions: Flow<PkAction> = merge(actionFlow, acceptFlow, refuseFlow).onEach {
        when (it) {
            is PkAction.CancelInvite -> {
                val id = linkPkId
                val liveId = currentInvite?.liveId
                if (!it.timeout && id != null && liveId != null) {
                    PkAnswerService.cancel.run(PkAnswerParams(id, liveId)) { }
                }
                clear()
            }
            is PkAction.InviteAccept, is PkAction.InviteRefused, is PkAction.InviteFailed -> clear()
            else -> {}
        }
    }

    /** The host confirmed inviting [action]'s anchor from live room [liveId]. */
    fun confirmInvite(action: PkAction.ShowInviteConfirm, liveId: String) {
        if (currentInvite != null) return
        val anchor = action.anchor
        currentInvite = anchor
        actionFlow.tryEmit(PkAction.ConfirmAction(anchor))
        PkInviteService.instance.run(PkInviteParams(liveId, anchor.uid)) { either ->
            either.either({
                actionFlow.tryEmit(PkAction.InviteFailed(it))
            }, {
                linkPkId = it.linkPkId
                actionFlow.tryEmit(PkAction.InviteSuccess(anchor, it, false))
            })
        }
    }

    private fun clear() {
        currentInvite = null
        linkPkId = null
    }
}
