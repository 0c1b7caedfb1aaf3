/*
 * Turns an upstream flow of versioned, nullable PkScores into a flow of non-null scores by
 * collecting it through a new PkScoresCollector each time.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.audience.VersionedPk
import com.netease.biz_live.yunxin.live.anchor.viewmodel.PkScores
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PkScoresFlow(
    private val upstream: Flow<VersionedPk<out PkScores?>>
) : Flow<PkScores> {
    override suspend fun collect(collector: FlowCollector<PkScores>) {
        upstream.collect(PkScoresCollector(collector))
    }

}
