/*
 * Projects an upstream flow of versioned WishSync payloads to their user_wish_finish beans,
 * emitting one value, possibly null, per upstream element through a new WishFinishCollector.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.audience.VersionedPk
import com.meltalio.roomwish.WishSync
import com.meltalio.roomwish.WishSyncBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WishFinishFlow(
    private val upstream: Flow<VersionedPk<out WishSync?>>
) : Flow<WishSyncBean?> {
    override suspend fun collect(collector: FlowCollector<WishSyncBean?>) {
        upstream.collect(WishFinishCollector(collector))
    }

}
