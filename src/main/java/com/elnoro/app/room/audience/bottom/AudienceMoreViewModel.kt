/*
 * Runs the audience "more" panel actions for one room, identified by prid, which must be set
 * before any call. The hat game toggle reads hatGameActive to choose between start and end, and
 * keeps the returned game id for the later end request. Ending the VIP seat updates vipSeatState
 * and reports success or failure as one-shot events through events.
 */
package com.elnoro.app.room.audience.bottom

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.elnoro.app.room.audience.bottom.hatgame.HatGameEndParam
import com.elnoro.app.room.audience.bottom.hatgame.endHatGame
import com.elnoro.app.room.audience.bottom.hatgame.startHatGame
import com.elnoro.chat.entity.entity.launchService
import com.elnoro.chat.entity.servicecreator.living.LivingService
import com.elnoro.chat.entity.servicecreator.living.LivingServiceCreator
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class AudienceMoreViewModel(app: Application) : AndroidViewModel(app) {

    lateinit var prid:String

    val livingService: LivingService = LivingServiceCreator.service

    var hatGameFlag: Boolean = false

    // 待处理的 MSG
    var pendingMsg: String? = null

    // 猜帽子游戏开关状态
    val hatGameActive = MutableStateFlow(false)

    // 保存开关任务，禁止重复点击被拒绝
    var hatGameJob: Job? = null

    // 猜帽子游戏id
    var hatGameId: String? = null

    // 待处理的 flag
    var pendingFlag: Boolean = false

    // 待处理的 icon
    var pendingExtra: String? = null

    /**
     * 点击开关猜帽子游戏
     */
    suspend fun switchHatGame() {
        // Rejects a second toggle while the coroutine that ran the previous one is still active;
        // storing the caller's Job below is what makes this check work.
        if (hatGameJob?.isActive == true) return
        hatGameJob = coroutineContext[Job]

        val currentActive = hatGameActive.value
        // false starts the game and true ends it; a null result from either request leaves
        // hatGameActive unchanged.
        if (!currentActive) {
            // 开启
            val sid = startHatGame(prid) ?: return
            hatGameId = sid.game_id
            hatGameActive.value = true
        } else {
            // 关闭
            val param = HatGameEndParam(prid, hatGameId ?: "")
            val res = endHatGame(param)
            if (res != null) {
                hatGameActive.value = false
            }
        }
    }


    /**
     * 贵宾位房间
     */
    var vipSeatState = MutableStateFlow<Boolean>(false)

    /**
     * With no replay, events emitted while nothing is collecting are dropped; up to 100 events can
     * wait for slow collectors before emit suspends.
     */
    private val eventFlow = MutableSharedFlow<AudienceMoreEvent>(
        replay = 0,
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    val events = eventFlow.asSharedFlow()



    /**
     * 关闭贵宾位房间
     */
    fun endVipSeat(msg: String) {
        viewModelScope.launch {
            // The second lambda clears vipSeatState and emits the success event; the third emits
            // the failure event with the response errmsg, or a fixed fallback message when errmsg
            // is null.
            launchService(
                { livingService.endVipSeat(prid, msg) },
                {
                    setVipSeatState(false, null)
                    emitEvent(AudienceMoreEvent.EndVipSeatSuccess)
                },
                { res ->
                    emitEvent(
                        AudienceMoreEvent.EndVipSeatFailed(res?.errmsg ?: "关闭贵宾位失败，请稍后重试")
                    )
                }
            )
        }
    }


    fun setVipSeatState(isOpen: Boolean, msg: String?) {
        vipSeatState.value = isOpen
    }

    private fun emitEvent(event: AudienceMoreEvent) {
        // Launching the emit means callers never suspend, even when the buffer is full.
        viewModelScope.launch { eventFlow.emit(event) }
    }

    companion object
}
