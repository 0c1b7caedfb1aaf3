/*
 * Parses the room's p_game sync value into typed game items and splits them into one flow per game
 * type. parsePGame maps each game_list entry by its key to a GameItem subclass and drops unknown
 * keys and entries that fail to parse. ProomGameSync runs one SyncFlow on p_game and maps each
 * update to the first item of each type. The team pk, heart live, VIP seat and room battle flows
 * are merged with trigger flows, so a value such as null can be pushed directly. reset clears the
 * id, resets the SyncFlow, emits null on each trigger, then rebinds to the stored AudSync.
 */
package com.elnoro.app.room.live.proom.sync

import com.engine.utils.JSONUtils
import com.bralefen.LivingLog
import com.elnoro.app.room.VersionedWrapper
import com.elnoro.app.room.audience.AudSync
import com.elnoro.app.room.live.SyncFlow
import com.elnoro.app.sync.SyncValue
import com.elnoro.baselibrary.utils.logd
import com.elnoro.baselibrary.utils.loge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

/**
 * Parses the "p_game" sync payload into the known game items; unknown keys are skipped.
 */
fun parsePGame(syncValue: SyncValue): VersionedWrapper<ProomGame> {
    LivingLog.d("ProomGameSync", "syncValue:${syncValue}")
    // If game_list is missing, the result is an empty game list under the same version rather than
    // a failure.
    val gameList = syncValue.data?.optJSONArray("game_list")
    return if (gameList == null) {
        loge("ProomGameSync", "sync value has no game_list")
        VersionedWrapper(syncValue.v, ProomGame(emptyList()))
    } else {
        // Each index yields an item or null. For example, keys p_team_pk, foo and p_vip_seat give
        // two items after filterNotNull.
        val games = (0 until gameList.length()).map { i ->
            when (gameList.optJSONObject(i).optString("key")) {
                "p_team_pk" -> JSONUtils.fromJsonQuiet(
                    gameList.optJSONObject(i).toString(),
                    PTeamPk::class.java
                )
                "p_heart_live" -> JSONUtils.fromJsonQuiet(
                    gameList.optJSONObject(i).toString(),
                    PHeartLive::class.java
                )
                "p_hat_champion" -> JSONUtils.fromJsonQuiet(
                    gameList.optJSONObject(i).toString(),
                    PHatChampion::class.java
                )
                "p_vip_seat" -> JSONUtils.fromJsonQuiet(
                    gameList.optJSONObject(i).toString(),
                    PVipSeatGame::class.java
                )

                "p_voice_pk" -> JSONUtils.fromJsonQuiet(
                    gameList.optJSONObject(i).toString(),
                    PRoomBattleGame::class.java
                )
                else -> {
                    null
                }
            }
        }.filterNotNull()
        VersionedWrapper(syncValue.v, ProomGame(games))
    }
}

class ProomGameSync(scope: CoroutineScope) {
    var currentGameId: String? = null

    var audSync: AudSync? = null
    /**
     * The filter accepts every value, since parsePGame never returns null.
     */
    val gameSyncFlow: SyncFlow<VersionedWrapper<ProomGame>> = SyncFlow("p_game", scope, ::parsePGame, { true })

    /**
     * The triggers have no replay and one slot that drops the oldest value, so tryEmit in reset
     * never suspends.
     */
    val teamPkTrigger = MutableSharedFlow<PTeamPk?>(0, 1, BufferOverflow.DROP_OLDEST)
    val heartLiveTrigger = MutableSharedFlow<PHeartLive?>(0, 1, BufferOverflow.DROP_OLDEST)

    /**
     * Started eagerly in scope, this holds the latest hat champion, initially null, even with no
     * collectors.
     */
    val hatChampionFlow = gameSyncFlow.flow.map { first ->
        first.data.gameList.filterIsInstance<PHatChampion>().firstOrNull()
    }.stateIn(scope, SharingStarted.Eagerly, null)

    val teamPkFlow = gameSyncFlow.flow.map { first ->
        first.data.gameList.filterIsInstance<PTeamPk>().firstOrNull()
    }

    val heartLiveFlow = gameSyncFlow.flow.map { first ->
        first.data.gameList.filterIsInstance<PHeartLive>().firstOrNull()
    }

    /**
     * A trigger value passes only if it differs from the last emitted item.
     */
    val finalTeamPkFlow = merge(teamPkFlow, teamPkTrigger).distinctUntilChanged()
    val finalHeartLiveFlow = merge(heartLiveFlow, heartLiveTrigger).distinctUntilChanged().onEach { logd(this, "heartLive:finalHeartLiveFlow:${it?.id}") }

    val vipSeatFlow = gameSyncFlow.flow.map { first ->
        first.data.gameList.filterIsInstance<PVipSeatGame>().firstOrNull()
    }
    val vipSeatTrigger = MutableSharedFlow<PVipSeatGame?>(0, 1, BufferOverflow.DROP_OLDEST)
    /**
     * PVipSeatGame is a data class, so an unchanged entry from a new sync is not emitted again.
     */
    val finalVipSeatFlow = merge(vipSeatFlow, vipSeatTrigger).distinctUntilChanged()


    /**
     * Same pattern as the other game types: the first item of this type, or null.
     */
    val roomBattleFlow = gameSyncFlow.flow.map { it -> it.data.gameList.filterIsInstance<PRoomBattleGame>().firstOrNull() }
    val roomBattleTrigger = MutableSharedFlow<PRoomBattleGame?>(0, 1, BufferOverflow.DROP_OLDEST)
    val finalRoomBattleFlow = merge(roomBattleFlow, roomBattleTrigger).distinctUntilChanged()


    fun reset() {
        currentGameId = null
        // The SyncFlow is reset before the triggers clear observers and before any rebinding.
        gameSyncFlow.reset()
        teamPkTrigger.tryEmit(null)
        vipSeatTrigger.tryEmit(null)
        roomBattleTrigger.tryEmit(null)
        heartLiveTrigger.tryEmit(null)
        // audSync is a public var set by callers; when it is null, the SyncFlow stays unbound
        // after reset.
        audSync?.let {
            gameSyncFlow.bindAudSync(it)
        }
    }
    companion object {
    }
}

// 取出游戏列表中第一个类型为 T 的游戏
inline fun <reified T : GameItem> Flow<VersionedWrapper<ProomGame>>.mapGame(): Flow<T?> = map { wrapper ->
    wrapper.data.gameList.firstOrNull { it is T } as T?
}
