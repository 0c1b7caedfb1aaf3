/*
 * Loads the rooms that can be invited to a battle from the living service and exposes them to the
 * UI as a StateFlow. refresh fetches and converts the list in viewModelScope, then emits it into a
 * shared flow. stateIn turns that flow into battleInvites, which stays null until the first load
 * finishes.
 */
package com.elnoro.chat.room.battle.invite

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.elnoro.chat.entity.entity.runServiceResult
import com.elnoro.chat.entity.servicecreator.living.LivingService
import com.elnoro.chat.entity.servicecreator.living.LivingServiceCreator
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class RoomBattleInviteViewModel(app: Application) : AndroidViewModel(app) {
    private val livingService: LivingService by lazy { LivingServiceCreator.service }

    var refreshJob: Job? = null

    /**
     * With no replay and one slot that drops the oldest value, emit never suspends, and only the
     * newest list survives a slow collector.
     */
    private val battleInvitesFlow = MutableSharedFlow<List<SealedRoomBattleInvite>>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Eager sharing starts collecting at once, so a list emitted before the UI subscribes is kept.
     * Because StateFlow skips equal values, an unchanged list does not notify collectors again.
     */
    val battleInvites = battleInvitesFlow.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun refresh() {
        // refreshJob holds only the most recently started load.
        refreshJob = viewModelScope.launch {
            val battleListData = runServiceResult { livingService.voicePkPkList() }
            // Entries without prid are dropped, a missing cover or name becomes "" and a missing
            // fire_num becomes 0. For example, three entries with one null prid give two invites,
            // and a null result gives an empty list.
            val inviteRooms = battleListData
                ?.list
                ?.mapNotNull { it.prid?.let { prid ->
                    RoomBattleInvite(prid, it.cover ?: "", it.prname ?: "", it.fire_num ?: 0)
                } }
                ?: emptyList()
            battleInvitesFlow.emit(inviteRooms)
        }
    }
}
