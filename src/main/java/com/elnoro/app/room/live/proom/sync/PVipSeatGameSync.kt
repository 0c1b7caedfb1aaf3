/*
 * Follows one VIP seat game's p_vip_seat sync data and exposes it as a flow of seat entities.
 * startSync stores the game id and binds the SyncFlow to an AudSync. The filter then passes only
 * values whose entity id equals that id. mergedFlow joins those entities with values pushed into
 * entityUpdates, so endSync can emit null to observers before it stops and unbinds.
 */
package com.elnoro.app.room.live.proom.sync

import com.elnoro.app.room.audience.AudSync
import com.elnoro.app.room.live.SyncFlow
import com.elnoro.baselibrary.utils.log
import com.elnoro.chat.entity.live.proom.PVipSeatEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

class PVipSeatGameSync (scope: CoroutineScope) {

    var currentGameId: String? = null
    var audSync: AudSync? = null

    private val syncFlow = SyncFlow(
        path = "p_vip_seat",
        scope = scope,
        parse = ::parsePVipSeatGame,
        filter = { wrapper ->
            log(TAG, "beanId:${wrapper.data.id},currentGameId:$currentGameId")
            currentGameId != null && wrapper.data.id == currentGameId
        })

    val entityFlow = syncFlow.flow
        .map{wrapper ->
            log(TAG, "pVipSeatFlow: get!!! ${wrapper.data}")
            wrapper.data
        }

    /**
     * There is no replay and one extra slot that drops the oldest value, so tryEmit never
     * suspends.
     */
    val entityUpdates = MutableSharedFlow<PVipSeatEntity?>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val mergedFlow = merge(entityUpdates, entityFlow)
        .distinctUntilChanged()

    /** Follows the seat of game [gameId] through [sync] (its p_vip_seat key) until [endSync]. */
    fun startSync(sync: AudSync, gameId: String) {
        currentGameId = gameId
        audSync = sync
        syncFlow.bindAudSync(sync, gameId)
    }

    fun endSync() {
        log(TAG, "endSync:$currentGameId")
        currentGameId = null
        entityUpdates.tryEmit(null)
        syncFlow.stop()
        audSync?.let { syncFlow.unbind(it) }
    }

    companion object {
        private const val TAG = "PVipSeat"
    }

}
