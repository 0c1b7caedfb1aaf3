/*
 * Decodes raw sync values into versioned battle entities and turns a possibly missing score item
 * into a side score for display.
 */
@file:JvmName("RoomBattleSyncKt")

package com.elnoro.chat.room.battle

import android.util.Log
import com.engine.utils.JSONUtils
import com.elnoro.app.room.VersionedWrapper
import com.elnoro.app.sync.SyncValue
import com.elnoro.chat.entity.proom.game.PRoomBattleScoreItem
import com.elnoro.chat.entity.proom.game.PRoomBattleScoreSyncEntity

fun parseRoomBattle(value: SyncValue?): VersionedWrapper<PRoomBattleScoreSyncEntity>? {
    if (value == null) {
        return null
    }
    // A null value or null data yields null. The data is turned into a string and decoded with
    // JSONUtils, and a failed decode is logged and also yields null.
    val data = value.data ?: return null
    val json = data.toString()
    val entity = JSONUtils.fromJson(json, PRoomBattleScoreSyncEntity::class.java)
    if (entity == null) {
        Log.e("RoomBattle", "parse PRoomBattleScoreSyncEntity failed from $json")
        return null
    }
    // The sync version v travels with the entity.
    return VersionedWrapper(value.v, entity)
}

fun PRoomBattleScoreItem?.toSideScore(status: SideScore.Companion.SideStatus): SideScore {
    // A missing side becomes an empty placeholder with score 0 and no ranks, but it keeps the
    // given status.
    if (this == null) {
        return SideScore(
            prid = "",
            prname = "",
            avatar = "",
            score = 0,
            rank = emptyList(),
            status = status
        )
    }
    // Null fields fall back to empty strings or 0. The score comes from rank_count, and each
    // rank_list entry keeps only its avatar.
    return SideScore(
        prid = prid.orEmpty(),
        prname = prname.orEmpty(),
        avatar = cover.orEmpty(),
        score = rank_count ?: 0,
        rank = rank_list.orEmpty().map {
            SideRank(it.avatar.orEmpty())
        },
        status = status
    )
}
