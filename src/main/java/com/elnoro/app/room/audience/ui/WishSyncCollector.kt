/*
 * Logs each wish sync against the given scope and forwards it to the listener; the flow is
 * nullable, so a null value is passed on as null.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.baselibrary.utils.logFor
import com.meltalio.roomwish.WishSyncBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class WishSyncCollector(private val scope: CoroutineScope, private val audienceService: AudienceService) : FlowCollector<WishSyncBean?> {
    override suspend fun emit(value: WishSyncBean?) {
        logFor(scope, "collect,wishFlow:$value")
        audienceService.listener?.onWishSync(value)
    }
}
