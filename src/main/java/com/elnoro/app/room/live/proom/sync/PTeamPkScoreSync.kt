/*
 * Wraps a SyncFlow on the p_team_pk key that parses values with parsePTeamPk, and exposes scores
 * as the parsed payload with ranks sorted by team and repeats dropped. The predicate passes only a
 * payload whose id equals a non-null currentGameId, so set it first; endSync clears it, stops the
 * flow and unregisters it from audSync.
 */
package com.elnoro.app.room.live.proom.sync

import com.elnoro.app.room.live.unregisterSync
import com.bralefen.LivingLog
import com.elnoro.app.room.audience.AudSync
import com.elnoro.app.room.live.SyncFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class PTeamPkScoreSync(scope: CoroutineScope) {

    val syncFlow = SyncFlow("p_team_pk", scope, ::parsePTeamPk) {
        LivingLog.d("PTeamPkScore", "beanId:${it.data.id},currentGameId:$currentGameId")
        currentGameId != null && it.data.id == currentGameId
    }

    var currentGameId: String? = null
    var audSync: AudSync? = null

    // 排名按队伍排序后再去重
    val scores = syncFlow.dataFlow
        .map { it.data }
        .map { it.copy(ranks = it.ranks?.sorted()) }
        .distinctUntilChanged()

    fun endSync() {
        LivingLog.d("PTeamPkScore", "endSync:${currentGameId}")
        currentGameId = null
        syncFlow.stop()//断开链接
        audSync?.run { unregisterSync(syncFlow, this) }
    }


}
