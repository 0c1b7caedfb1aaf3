/*
 * Sends the leave-seat request for prid and gameId and reports the outcome as LeaveVipEvent values
 * on a shared flow that the fragment collects.
 */
package com.elnoro.chat.room.vipseat.leave

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.elnoro.chat.entity.entity.launchService
import com.elnoro.chat.entity.servicecreator.living.LivingService
import com.elnoro.chat.entity.servicecreator.living.LivingServiceCreator
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class LeaveVipViewModel(private val app: Application) : AndroidViewModel(app) {

    internal var leaveJob: Job? = null
    internal lateinit var prid: String
    internal lateinit var gameId: String
    private val livingService: LivingService = LivingServiceCreator.service

    //内部消息流
    val eventFlow: MutableSharedFlow<LeaveVipEvent> =
        MutableSharedFlow(0, 100, BufferOverflow.SUSPEND)

    internal fun leaveVip() {
        // Ignores taps while a request is still running, so duplicate requests are not sent.
        if (leaveJob?.isActive == true) return
        leaveJob = viewModelScope.launch {
            // On failure, the server's errmsg is used if present, otherwise a default message.
            launchService({ livingService.vipSeatLeave(prid, gameId) },
                    { emitEvent(LeaveVipEvent.LeaveSuccess) },
                    { emitEvent(LeaveVipEvent.LeaveFailed(it?.errmsg ?: "操作失败，请稍后重试")) })
        }
    }

    /**
     * Emitting in its own coroutine lets this be called from non-suspending code; a full buffer
     * suspends only that coroutine.
     */
    private fun emitEvent(event: LeaveVipEvent) {
        viewModelScope.launch {
            eventFlow.emit(event)
        }
    }

}
