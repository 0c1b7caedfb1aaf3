/*
 * Maps each versioned WishSync to its user_wish_finish field and emits that value.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.audience.VersionedPk
import com.meltalio.roomwish.WishSync
import com.meltalio.roomwish.WishSyncBean
import kotlinx.coroutines.flow.FlowCollector

class WishFinishCollector(private val collector: FlowCollector<WishSyncBean?>) :
    FlowCollector<VersionedPk<out WishSync?>> {

    override suspend fun emit(value: VersionedPk<out WishSync?>) {
        val linkPkInfo = value.linkPkSync
        // A null payload yields a null emission instead of being dropped, so downstream sees one
        // value per upstream version.
        collector.emit(linkPkInfo?.user_wish_finish)
    }
}
