/*
 * Loads and edits one room's battle setting through the living service and exposes it as a state
 * flow. fetchSettings fills timeList and settingFlow from the server, while doEdit sends a change
 * and reports the result as an edit event. The init collector copies each successful edit into
 * settingFlow. prid must be assigned before either call.
 */
package com.elnoro.chat.room.battle.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.elnoro.chat.entity.entity.launchService
import com.elnoro.chat.entity.entity.runServiceResult
import com.elnoro.chat.entity.servicecreator.living.LivingService
import com.elnoro.chat.entity.servicecreator.living.LivingServiceCreator
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

class RoomBattleSettingViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Read by fetchSettings and doEdit, so reading it before assignment throws.
     */
    lateinit var prid: String

    private val livingService: LivingService by lazy { LivingServiceCreator.service }

    val settingFlow = MutableStateFlow(RoomBattleSetting.DEFAULT)

    var timeList: List<Int> = emptyList()

    /**
     * There is no replay, so only collectors present at emit time see an event.
     */
    val editEvents = MutableSharedFlow<RoomBattleEditEvent>(
        extraBufferCapacity = 1000,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    fun emitEvent(event: RoomBattleEditEvent) {
        viewModelScope.launch { editEvents.emit(event) }
    }

    init {
        viewModelScope.launch {
            editEvents.filterIsInstance<RoomBattleEditEvent.EditSuccess>().collect {
                settingFlow.value = it.newSetting
            }
        }
    }

    fun fetchSettings() {
        viewModelScope.launch {
            val entity = runServiceResult { livingService.voicePkConfList(prid) }
            entity?.let {
                timeList = it.time_list ?: emptyList()
                // A missing config falls back to 15. A null entity skips the update and keeps the
                // previous setting.
                val time = it.config?.time ?: 15
                settingFlow.value = RoomBattleSetting(duration = time, switch = it.isOpen)
            }
        }
    }

    fun doEdit(setting: RoomBattleSetting) {
        viewModelScope.launch {
            launchService(
                {
                    // The flag is inverted: switch true is sent as 0, and false as 1.
                    livingService.voicePkEdit(prid, setting.duration, if (setting.switch) 0 else 1)
                },
                {
                    // settingFlow changes only when the init collector receives this event.
                    emitEvent(RoomBattleEditEvent.EditSuccess(setting))
                },
                { response ->
                    val message = response?.msg() ?: "未知错误，请稍后重试"
                    emitEvent(RoomBattleEditEvent.EditFailed(message))
                }
            )
        }
    }
}
