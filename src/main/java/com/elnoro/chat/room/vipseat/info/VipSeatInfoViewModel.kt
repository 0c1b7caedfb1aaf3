/*
 * Holds the state for sitting in a VIP seat and reports the outcome as events. sitVipSeat sends
 * prid and gameId through livingService and turns the reply into a VipSeatInfoEvent, which
 * emitEvent pushes into events for the screen to collect.
 */
package com.elnoro.chat.room.vipseat.info

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.elnoro.chat.entity.entity.runService
import com.elnoro.chat.entity.servicecreator.living.LivingService
import com.elnoro.chat.entity.servicecreator.living.LivingServiceCreator
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class VipSeatInfoViewModel(val app: Application) : AndroidViewModel(app) {

    /**
     * Must be set, like gameId, before sitVipSeat is called; an unset lateinit throws when read.
     */
    lateinit var prid: String

    /** 游戏id */
    lateinit var gameId: String

    var lastSeatTime: Long = 0

    /** What it takes to sit, as the seat's panel was given it. */
    var price: Long = 0

    /**
     * 事件
     */
    internal val events = MutableSharedFlow<VipSeatInfoEvent>(
        0, 100, BufferOverflow.SUSPEND
    )

    val livingService: LivingService = LivingServiceCreator.service

    internal fun emitEvent(event: VipSeatInfoEvent) {
        // Emits in its own coroutine so callers never suspend; with no replay, events emitted
        // while nothing collects are lost.
        viewModelScope.launch {
            events.emit(event)
        }
    }

    /**
     * 坐下
     */
    fun sitVipSeat() {
        viewModelScope.launch {
            runService({
                livingService.vipSeatSeize(prid, gameId)
            }, { entity ->
                emitEvent(VipSeatInfoEvent.SitVipSeatSuccess(entity))
            }, { response ->
                // errno 3101: not enough to take the seat
                val event = if (response?.errno == 3101) {
                    VipSeatInfoEvent.NotEnoughSitFail
                } else {
                    // A null response or null errmsg falls back to a fixed message.
                    VipSeatInfoEvent.SitVipSeatFailed(response?.errmsg ?: "操作错误，请稍后重试")
                }
                emitEvent(event)
            })
        }
    }


}
