/*
 * Exposes the PkInfo payloads of an upstream VersionedPk flow; each collect runs the upstream
 * through a fresh PkInfoCollector, which filters out other cases.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.audience.VersionedPk
import com.elnoro.app.room.live.SealedPkInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PkInfoFlow(
    private val upstream: Flow<VersionedPk<out SealedPkInfo?>>
) : Flow<SealedPkInfo.PkInfo> {
    override suspend fun collect(collector: FlowCollector<SealedPkInfo.PkInfo>) {
        upstream.collect(PkInfoCollector(collector))
    }
}
