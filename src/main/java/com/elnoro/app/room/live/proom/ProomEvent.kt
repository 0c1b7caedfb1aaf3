/*
 * Defines the closed set of proom events: seat applications, the apply, exit and game dialogs,
 * invitation outcomes, and refusals to link. Because the class is sealed, a when over these cases
 * can be exhaustive.
 */
package com.elnoro.app.room.live.proom

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

sealed class ProomEvent {
    /**
     * Carries either a Failure or an ApplySeatResult, so both outcomes share one event.
     */
    data class AnchorApplyEvent(val either: Either<Failure, ApplySeatResult>) : ProomEvent()

    data class ApplyDialogEvent(val position: Int, val prid: String, val proomLinkInvite: ProomLinkInvite) : ProomEvent()
    data class ShowExitDialogEvent(val exitState: ExitState) : ProomEvent()

    data class ConfirmInvitedSuccessEvent(val linkConnectResult: LinkConnectResult) : ProomEvent()
    data class ConfirmInvitedFailedEvent(val failure: Failure) : ProomEvent()
    object IgnoreInvitedEvent : ProomEvent()

    /**
     * This is not a data class and has no fields, so two separate instances are never equal.
     */
    class InvitedTimeOutEvent() : ProomEvent()
    data class CanNotApplyMcEvent(val reason: String) : ProomEvent()
    data class GameDialogEvent(val gameDialogArgs: ProomGameDialogFragment.Companion.ProomGameDialogArgs) : ProomEvent()


    /**
     * 不能申请连麦，例如绑手机号、实名认证等
     */
    data class CanNotApplyLink(val reason: Reason) : ProomEvent()

    /**
     * 不能确认邀请上麦，例如绑手机号、实名认证等
     */
    data class CanNotConfirmInvited(val reason: Reason) : ProomEvent()

    /**
     * Shared by CanNotApplyLink and CanNotConfirmInvited.
     */
    enum class Reason {
        PERMISSION,MOBILE_BIND,REALN_AME_VERIFIED
    }
}
