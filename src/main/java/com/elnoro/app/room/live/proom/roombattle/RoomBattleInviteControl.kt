/*
 * Tracks one outgoing room battle invite as a small state machine kept in the mutable `inviteId`
 * and `timeOutJob` fields. `doInvite` and `doCancel` call the living service and push their
 * results into `actionEvents` through `emitAction`. Server cancel messages arrive through
 * `rejectOrTimeOutActions`. `actionFlow` merges both sources and applies each state change in
 * `onEach`, so transitions only happen while something collects `actionFlow`. After an
 * `InviteSuccess`, a 30-second timer emits its own `TimeOut`, and every terminal action clears the
 * id and cancels that timer.
 */
package com.elnoro.app.room.live.proom.roombattle

import com.elnoro.app.CommandFlow
import com.elnoro.baselibrary.utils.log
import com.elnoro.chat.entity.entity.runService
import com.elnoro.chat.entity.proom.game.battle.BattleInviteCancelMsg
import com.elnoro.chat.entity.servicecreator.living.LivingServiceCreator
import com.elnoro.chat.room.battle.invite.RoomBattleInvite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

//房间pk控制+状态机
class RoomBattleInviteControl(private val scope: CoroutineScope) {

    /**
     * Actions driving the state machine; `actionFlow` treats every case except `InviteSuccess` and
     * `InviteCancelFailed` as ending the current invite.
     */
    sealed class SealedRoomBattleInviteAction {
        data class InviteSuccess(val inviteId: String, val roomBattleInvite: RoomBattleInvite) :
            SealedRoomBattleInviteAction()

        data class InviteFailed(val msg: String?) : SealedRoomBattleInviteAction()
        data class InviteCancelSuccess(val inviteId: String) : SealedRoomBattleInviteAction()
        data class InviteCancelFailed(val inviteId: String, val msg: String?) :
            SealedRoomBattleInviteAction()

        object InviteAccepted : SealedRoomBattleInviteAction()

        data class InviteRejectd(val battleInviteCancelMsg: BattleInviteCancelMsg) :
            SealedRoomBattleInviteAction()//对方拒绝

        data class TimeOut(val inviteId: String) : SealedRoomBattleInviteAction()
    }

    companion object

    /**
     * Resolved on first use, so no service is created until a request or cancel is made.
     */
    private val livingService by lazy { LivingServiceCreator.service }

    /**
     * Pending 30-second timeout for the current invite, or null.
     */
    private var timeOutJob: Job? = null
    /**
     * Id of the invite currently awaiting an answer; null when idle.
     */
    private var inviteId: String? = null
    /**
     * Keeps only cancel messages whose `invite_id` equals the current `inviteId`, so replies for
     * an older or replaced invite are logged and dropped.
     */
    val rejectOrTimeOutActions =
        BattleInviteCancelFlow(
            CommandFlow.commandFlow(11037),
            "InviteControl"
        )
            .filter {
                (it.invite_id == inviteId).also { ret ->
                    if (!ret) {
                        log("InviteControl", "reject msg not match current: msg:${it}")
                    }
                }
            }
            .mapNotNull {
                // Type 2 becomes a rejection and type 3 a timeout; any other type is logged and
                // removed by `mapNotNull`.
                when (it.type) {
                    2 -> SealedRoomBattleInviteAction.InviteRejectd(it)

                    3 -> SealedRoomBattleInviteAction.TimeOut(it.invite_id ?: "")

                    else -> {
                        log("InviteControl", "can not process battle cancel type ${it.type}")
                        null
                    }
                }
            }


    /**
     * No replay, so late collectors do not see past actions; emitters suspend once 1000 actions
     * are waiting.
     */
    private val actionEvents =
        MutableSharedFlow<SealedRoomBattleInviteAction>(replay = 0,
            extraBufferCapacity = 1000,
            BufferOverflow.SUSPEND//缓冲区满挂起等待
        )
    /**
     * The `onEach` side effects run once per collector, so more than one collector would apply
     * each transition more than once.
     */
    val actionFlow = merge(actionEvents, rejectOrTimeOutActions)
        .onEach {
            log("InviteControl", "actionEvent:$it")
            when (it) {
                is SealedRoomBattleInviteAction.InviteAccepted -> {
                    inviteId = null
                    timeOutJob?.cancel()
                }
                is SealedRoomBattleInviteAction.InviteSuccess -> {
                    val id = inviteId
                    if (id != null) {
                        // Captures `id` so the timer reports the invite that started it even if
                        // `inviteId` changes later.
                        timeOutJob = scope.launch {
                            delay(1000 * 30L)
                            emitAction(SealedRoomBattleInviteAction.TimeOut(id))
                        }
                    }
                }
                is SealedRoomBattleInviteAction.InviteCancelFailed -> {}
                is SealedRoomBattleInviteAction.InviteCancelSuccess -> {
                    inviteId = null
                    timeOutJob?.cancel()
                }

                is SealedRoomBattleInviteAction.InviteFailed -> {
                    inviteId = null
                    timeOutJob?.cancel()
                }
                is SealedRoomBattleInviteAction.InviteRejectd -> {
                    inviteId = null
                    timeOutJob?.cancel()
                }
                is SealedRoomBattleInviteAction.TimeOut -> {
                    inviteId = null
                    timeOutJob?.cancel()
                }
            }
        }

    /**
     * Returns without a request when no invite is pending; the close call uses the id captured
     * here.
     */
    suspend fun doCancel() {
        val id = inviteId ?: return
        runService({ livingService.voicePkClose(id, "1") }, {
            emitAction(SealedRoomBattleInviteAction.InviteCancelSuccess(id))
        }, {
            emitAction(SealedRoomBattleInviteAction.InviteCancelFailed(id, it?.msg()))
        })
    }

    suspend fun doInvite(roomId: String, invite: RoomBattleInvite) {
        runService({ livingService.voicePkInvite(roomId, invite.prid) },
            {
                // Clears the old id and cancels its timer before storing the new id, so an earlier
                // timer cannot end the new invite.
                if (it.invite_id != null) {
                    inviteId = null
                    timeOutJob?.cancel()
                    inviteId = it.invite_id
                    emitAction(
                        SealedRoomBattleInviteAction.InviteSuccess(
                            inviteId!!,
                            invite
                        )
                    )
                } else {
                    // The request succeeded but gave no id, so it is reported as a failure and no
                    // timer starts.
                    emitAction(SealedRoomBattleInviteAction.InviteFailed("邀请失败，没有返回inviteId"))
                }
            },
            {
                emitAction(SealedRoomBattleInviteAction.InviteFailed(it?.msg()))
            }
        )
    }

    //收到接受动作，状态机转移请求
    fun acceptInvite() {
        // Emitted on `scope` so callers need not suspend; the change applies when `actionFlow`
        // processes it.
        scope.launch {
            actionEvents.emit(SealedRoomBattleInviteAction.InviteAccepted)
        }
    }

    //发送收到状态机转移请求
    private fun emitAction(action: SealedRoomBattleInviteAction) {
        // Launching each emit separately keeps callers from suspending, but it does not guarantee
        // actions arrive in call order.
        scope.launch {
            actionEvents.emit(action)
        }
    }
}
