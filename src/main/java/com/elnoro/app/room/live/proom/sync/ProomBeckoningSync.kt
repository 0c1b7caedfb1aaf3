/*
 * Tracks one public room's heart values: a SyncFlow on "public_room_heart_value" parses each
 * update into a versioned ProomBeckoning and keeps it only if its prid equals the current prid.
 * heartValues then exposes the heart list.
 */
package com.elnoro.app.room.live.proom.sync

import com.engine.utils.JSONUtils
import com.elnoro.app.room.VersionedWrapper
import com.elnoro.app.room.audience.AudSync
import com.elnoro.app.room.live.SyncFlow
import com.elnoro.app.sync.SyncValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn

class ProomBeckoningSync(scope: CoroutineScope) {

    var audSync: AudSync? = null
    var prid: String? = null

    val beckoningFlow: SyncFlow<VersionedWrapper<ProomBeckoning>> = SyncFlow("public_room_heart_value",
        scope,
        ::parseProomBeckoning,
        { it.data.prid == prid })

    /**
     * mapNotNull skips updates without heart_value, distinctUntilChanged drops repeats, and
     * Eagerly starts at once, holding an empty list until the first list arrives.
     */
    val heartValues: Flow<List<ProomBeckoningHeart>> = beckoningFlow.flow.mapNotNull { it.data.heart_value }
        .distinctUntilChanged()
        .stateIn(scope, SharingStarted.Eagerly, emptyList())

    /**
     * Clears prid first so the filter stops matching the old room, then detaches any audience sync
     * and clears the flow.
     */
    fun detach() {
        prid = null
        audSync?.let { beckoningFlow.detachAudSync(it) }
        beckoningFlow.clear()
        audSync = null
    }

    /**
     * Yields null when JSON parsing gives null; otherwise wraps the result with the value's
     * version v.
     */
    private fun parseProomBeckoning(value: SyncValue): VersionedWrapper<ProomBeckoning>? {
        val info = JSONUtils.fromJson(value.data.toString(), ProomBeckoning::class.java)
        return info?.let { VersionedWrapper(value.v, info) }
    }
}
