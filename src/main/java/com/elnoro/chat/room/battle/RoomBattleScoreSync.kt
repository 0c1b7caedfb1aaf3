/*
 * Supplies both sides' scores as a flow. The fragment calls start before collecting it.
 */
package com.elnoro.chat.room.battle

import kotlinx.coroutines.flow.Flow

/**
 * 擂台积分同步器。
 */
interface RoomBattleScoreSync {
    fun getScoreFlow(): Flow<RoomBattleScore>
    fun start()
    fun stop()
}
