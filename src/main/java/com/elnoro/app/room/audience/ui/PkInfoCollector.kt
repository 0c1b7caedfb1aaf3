/*
 * Unwraps each VersionedPk and passes on its payload only when it is a SealedPkInfo.PkInfo; null
 * payloads and other SealedPkInfo cases are skipped without emitting.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.audience.VersionedPk
import com.elnoro.app.room.live.SealedPkInfo
import kotlinx.coroutines.flow.FlowCollector

class PkInfoCollector(
    private val collector: FlowCollector<SealedPkInfo.PkInfo>
) :
    FlowCollector<VersionedPk<out SealedPkInfo?>> {

    override suspend fun emit(value: VersionedPk<out SealedPkInfo?>) {
        val sealedPkInfo = value.linkPkSync as? SealedPkInfo.PkInfo
        sealedPkInfo?.let {
            collector.emit(it)
        }
    }
}
