/*
 * Fetches VIP seat info and tries to seize a seat for the room and game held in prid and gameId.
 * getVipSeatInfo hands the wrapped result back to its caller, while sitVipSeat reports only
 * through events, so a collector must be active.
 */
package com.elnoro.chat.room.vipseat.battle

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.elnoro.chat.entity.entity.runService
import com.elnoro.chat.entity.entity.runServiceResult
import com.elnoro.chat.entity.servicecreator.living.LivingService
import com.elnoro.chat.entity.servicecreator.living.LivingServiceCreator
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class VipSeatBattleViewModel(val app: Application) : AndroidViewModel(app) {

    private val livingService: LivingService = LivingServiceCreator.service

    /**
     * Both must be assigned before getVipSeatInfo or sitVipSeat runs, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var prid: String
    lateinit var gameId: String


    /**
     * No replay, so events emitted while nothing collects are lost; with a collector, up to 100
     * wait in the buffer before emit suspends.
     */
    val events = MutableSharedFlow<VipSeatBattleEvent>(0, 100, BufferOverflow.SUSPEND)

    /**
     * Each call starts its own coroutine in viewModelScope, so callers never wait for buffer
     * space.
     */
    private fun emitEvent(event: VipSeatBattleEvent) {
        viewModelScope.launch {
            events.emit(event)
        }
    }

    suspend fun getVipSeatInfo() = runServiceResult { livingService.vipSeatInfo(prid, gameId) }

    /**
     * Only a result of 1 counts as seated. Any other result, or error number 3101, becomes
     * NotEnoughSitFail.
     */
    fun sitVipSeat() {
        viewModelScope.launch {
            runService(method = {
                livingService.vipSeatSeize(prid, gameId)
            }, onSuccess = {
                if (it.result == 1) {
                    emitEvent(VipSeatBattleEvent.SitVipSeatSuccess)
                } else {
                    emitEvent(VipSeatBattleEvent.NotEnoughSitFail)
                }
            }, onFailed = {
                if(it?.errno == 3101){
                    emitEvent(VipSeatBattleEvent.NotEnoughSitFail)
                } else {
                    // The fixed fallback text is used when the error or its message is null.
                    emitEvent(VipSeatBattleEvent.SitVipSeatFailed(it?.errmsg ?: "操作错误，请稍后重试"))
                }
            })
        }
    }



}
