/*
 * Follows the current room's info: a SyncFlow on "p_room" parses updates with parseProomInfo and
 * keeps those whose prid equals this object's prid.
 */
package com.elnoro.app.room.live.proom.sync

import com.elnoro.app.room.VersionedWrapper
import com.elnoro.app.room.audience.AudSync
import com.elnoro.app.room.live.SyncFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class ProomInfoSync(coroutineScope: CoroutineScope) {

    var audSync: AudSync? = null

    var prid: String? = null

    val infoFlow: SyncFlow<VersionedWrapper<ProomInfo>>

    val info: Flow<ProomInfo>

    init {
        infoFlow = SyncFlow("p_room",
            coroutineScope,
            ::parseProomInfo,
            { it.data.prid == prid })

        // Unwraps the version; because ProomInfo is a data class, a newer version with identical
        // fields emits nothing.
        info = infoFlow.flow.map { v -> v.data }.distinctUntilChanged()
    }
}
