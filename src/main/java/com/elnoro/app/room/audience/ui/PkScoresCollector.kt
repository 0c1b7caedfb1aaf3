/*
 * Unwraps each VersionedPk carrying PkScores and emits the scores, skipping versions whose payload
 * is null, so downstream never receives null scores.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.audience.VersionedPk
import com.netease.biz_live.yunxin.live.anchor.viewmodel.PkScores
import kotlinx.coroutines.flow.FlowCollector

class PkScoresCollector(private val collector: FlowCollector<PkScores>) :
    FlowCollector<VersionedPk<out PkScores?>> {

    override suspend fun emit(value: VersionedPk<out PkScores?>) {
        val linkPkInfo = value.linkPkSync
        linkPkInfo?.let {
            collector.emit(it)
        }
    }
}
