/*
 * Tracks at most one incoming battle invitation for the invited side of a room and turns server
 * commands and local results into one stream of actions. Command 11036 (invite), command 11037
 * (cancel) and locally emitted outcomes are merged into actionFlow. That flow drops any action
 * whose invite no longer equals pendingInvite, starts a 30-second timeout for a new invite and
 * clears the state once the invite ends. pendingInvite is the shared state: set by the invite
 * path, read by acceptInvite, rejectInvite and startBattle, and cleared by ending actions. These
 * state changes run inside flow operators, so they happen only while something collects
 * getActionFlow().
 */
package com.elnoro.app.room.live.proom.roombattle

import com.engine.utils.JSONUtils
import com.elnoro.app.CommandFlow
import com.elnoro.app.room.live.proom.roombattle.RoomBattleInvitedControl.SealedRoomBattleInvitedAction.AcceptFail
import com.elnoro.app.room.live.proom.roombattle.RoomBattleInvitedControl.SealedRoomBattleInvitedAction.Accepted
import com.elnoro.app.room.live.proom.roombattle.RoomBattleInvitedControl.SealedRoomBattleInvitedAction.BattleStart
import com.elnoro.app.room.live.proom.roombattle.RoomBattleInvitedControl.SealedRoomBattleInvitedAction.Cancel
import com.elnoro.app.room.live.proom.roombattle.RoomBattleInvitedControl.SealedRoomBattleInvitedAction.OnInvited
import com.elnoro.app.room.live.proom.roombattle.RoomBattleInvitedControl.SealedRoomBattleInvitedAction.Reject
import com.elnoro.app.room.live.proom.roombattle.RoomBattleInvitedControl.SealedRoomBattleInvitedAction.RejectFailed
import com.elnoro.app.room.live.proom.roombattle.RoomBattleInvitedControl.SealedRoomBattleInvitedAction.TimeOut
import com.elnoro.baselibrary.utils.logD
import com.elnoro.chat.entity.entity.launchService
import com.elnoro.chat.entity.proom.game.battle.BattleInviteCancelMsg
import com.elnoro.chat.entity.proom.game.battle.BattleInviteMsg
import com.elnoro.chat.entity.servicecreator.living.LivingServiceCreator
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 房间被邀请作为应邀方相关处理类
 */
class RoomBattleInvitedControl(
    val scope: CoroutineScope,
    private val inviteFilter: (BattleInviteMsg) -> Boolean,
) {
    /**
     * The invite being handled; while it is non-null, new invites are ignored, and every action is
     * compared against it with ==.
     */
    private var pendingInvite: BattleInviteMsg? = null

    private val livingService = LivingServiceCreator.service

    private val onInvitedFlow: Flow<OnInvited> = CommandFlow.flow(11036)
        .filter { pendingInvite == null }
        .mapNotNull {
            // Takes the payload from the "extends" object; mapNotNull drops the command when
            // fromJson yields null.
            JSONUtils.fromJson(it.optJSONObject("extends")?.toString(), BattleInviteMsg::class.java)
        }.filter {
            // An invite without invite_id could never be accepted or rejected, so it is dropped
            // here, before it blocks later invites.
            it.invite_id != null && inviteFilter(it)
        }.onEach {
            // Recorded before mapping so that the equality filter in actionFlow sees this same
            // object and lets OnInvited through.
            pendingInvite = it
        }.map {
            OnInvited(it)
        }

    private val cancelFlow: Flow<Cancel> = BattleInviteCancelFlow(CommandFlow.flow(11037), TAG)
        .mapNotNull { cancelMsg ->
            val inviteMsg = pendingInvite
            // A cancel counts only for the pending invite's id; for example, a cancel for id 7
            // while id 9 is pending is logged and dropped.
            if (inviteMsg != null && inviteMsg.invite_id == cancelMsg.invite_id) {
                Cancel(inviteMsg, cancelMsg)
            } else {
                logD(
                    TAG,
                    "cancel msg do not match invite" +
                            ",inviteMsg:$inviteMsg" +
                            ",cancel:$cancelMsg"
                )
                null
            }

        }

    /**
     * With replay at zero, an action emitted while nothing is collecting is not kept.
     */
    private val localActions = MutableSharedFlow<SealedRoomBattleInvitedAction>(
        extraBufferCapacity = 1000,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    private val actionFlow: Flow<SealedRoomBattleInvitedAction> = merge(
        onInvitedFlow,
        cancelFlow,
        localActions
    ).onEach {
        logD(TAG, "actionEvent:$it")
    }.filter {
        // Drops stale actions: if invite A timed out and a late Accepted(A) arrives, pendingInvite
        // is null or a newer invite B, so it is filtered out.
        val result = it.inviteMsg == pendingInvite
        if (!result) {
            logD(TAG, "action filtered since inviteMsg diff ,actionEvent:$it")
            logD(TAG, "actionMsg:${it.inviteMsg}")
            logD(TAG, "currentMsg:$pendingInvite")
        }
        result
    }.onEach {
        when (it) {
            is OnInvited -> {
                pendingInvite?.let { inviteMsg ->
                    timeoutJob = scope.launch {
                        try {
                            delay(30_000)
                            // Goes through localActions and the filter, so it has effect only if
                            // the same invite is still pending after 30 seconds.
                            emitLocalAction(TimeOut(inviteMsg))
                        } catch (e: CancellationException) {
                            // The message is the class name of the action that ended the invite,
                            // set when the job is cancelled.
                            logD(TAG, "timeout cancel cause:${e.message}")
                        }
                    }
                }
            }
            // 应邀，拒绝，取消，超时，开始对战，都应该是消除action和timeout
            is Accepted, is Reject, is Cancel, is TimeOut, is BattleStart -> {
                // Used as the cancellation message so the timeout log shows which action ended the
                // invite.
                val what = it::class.java.name
                pendingInvite = null
                timeoutJob?.cancel(CancellationException(what, null))
                timeoutJob = null
            }
            is AcceptFail -> {
                // 仅做调用方通知
            }
            is RejectFailed -> {
                // 仅做调用方通知
            }
        }
    }

    /**
     * Only read and written inside flow lambdas at collection time, so declaring it after
     * actionFlow is fine.
     */
    private var timeoutJob: Job? = null

    /**
     * Each action carries its invite so that actionFlow can match it against pendingInvite.
     */
    sealed class SealedRoomBattleInvitedAction(open val inviteMsg: BattleInviteMsg) {
        data class OnInvited(override val inviteMsg: BattleInviteMsg) : SealedRoomBattleInvitedAction(inviteMsg)
        data class Accepted(override val inviteMsg: BattleInviteMsg) : SealedRoomBattleInvitedAction(inviteMsg)
        data class AcceptFail(override val inviteMsg: BattleInviteMsg, val failure: String?) : SealedRoomBattleInvitedAction(inviteMsg)
        data class Reject(override val inviteMsg: BattleInviteMsg) : SealedRoomBattleInvitedAction(inviteMsg)
        data class RejectFailed(override val inviteMsg: BattleInviteMsg, val failure: String?) : SealedRoomBattleInvitedAction(inviteMsg)
        data class TimeOut(override val inviteMsg: BattleInviteMsg) : SealedRoomBattleInvitedAction(inviteMsg)
        data class Cancel(override val inviteMsg: BattleInviteMsg, val cancelMsg: BattleInviteCancelMsg) : SealedRoomBattleInvitedAction(inviteMsg)
        data class BattleStart(override val inviteMsg: BattleInviteMsg) : SealedRoomBattleInvitedAction(inviteMsg)
    }

    /**
     * flow 分发方法
     */
    fun getActionFlow(): Flow<SealedRoomBattleInvitedAction> = actionFlow

    // Emits in a new coroutine so callers need not suspend
    private fun emitLocalAction(action: SealedRoomBattleInvitedAction) {
        // Launched in scope so that callers and the timeout coroutine do not suspend; if scope is
        // cancelled, the action is not emitted.
        scope.launch {
            localActions.emit(action)
        }
    }

    fun startBattle() {
        // Does nothing when no invite is pending.
        pendingInvite?.let {
            emitLocalAction(SealedRoomBattleInvitedAction.BattleStart(it))
        }
    }

    suspend fun acceptInvite() {
        // A snapshot, so both callbacks report the invite that was accepted even if pendingInvite
        // changes while the request runs.
        val inviteMsg = pendingInvite
        val inviteId = inviteMsg?.invite_id
        if (inviteMsg == null || inviteId == null) {
            logD(TAG, "can not accept no inviteId")
            return
        }
        // Judging by what they emit, the second lambda handles success and the third handles
        // failure; a failure leaves the invite pending.
        launchService(
            {
                livingService.voicePkAccept(inviteId)
            },
            {
                emitLocalAction(SealedRoomBattleInvitedAction.Accepted(inviteMsg))
            },
            { response ->
                emitLocalAction(
                    SealedRoomBattleInvitedAction.AcceptFail(
                        inviteMsg,
                        response?.msg()
                    )
                )
            }
        )
    }

    suspend fun rejectInvite() {
        // Same snapshot and guard as acceptInvite; Reject ends the invite, while RejectFailed only
        // reaches collectors.
        val inviteMsg = pendingInvite
        val inviteId = inviteMsg?.invite_id
        if (inviteMsg == null || inviteId == null) {
            logD(TAG, "can not reject no inviteId")
            return
        }
        launchService(
            {
                livingService.voicePkClose(inviteId, "2")
            },
            {
                emitLocalAction(SealedRoomBattleInvitedAction.Reject(inviteMsg))
            },
            { response ->
                emitLocalAction(
                    SealedRoomBattleInvitedAction.RejectFailed(
                        inviteMsg,
                        response?.msg()
                    )
                )
            }
        )
    }

    companion object {
        private const val TAG = "InvitedControl"
    }
}
