/*
 * Turns values pushed into syncEvents and messages observed on "link_room" into VersionedLink
 * streams, then gives both streams and the comparator to a VersionMergeFlow, whose output is
 * exposed as mergedLinks.
 */
package com.elnoro.app.room.live

import com.elnoro.app.room.MsgFlow
import com.elnoro.app.room.VersionMergeFlow
import com.elnoro.app.sync.SyncValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class LinkSyncFlow(
    coroutineScope: CoroutineScope,
    comparator: (VersionedLink) -> Boolean
) {
    companion object {
        private const val VERSION_MERGER_CACHE_SIZE = 100
    }

    /**
     * With replay 0, values emitted while nothing collects are lost; once 100 undelivered values
     * are buffered, the oldest is dropped, so emitters never suspend.
     */
    val syncEvents = MutableSharedFlow<SyncValue>(
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
        replay = 0,
        extraBufferCapacity = VERSION_MERGER_CACHE_SIZE
    )

    val linkFlow: Flow<VersionedLink> = VersionedLinkFlow(PassThroughSyncFlow(syncEvents))
    val msgLinkFlow: Flow<VersionedLink> = MsgVersionedLinkFlow(PassThroughMsgFlow(MsgFlow.observe("link_room")))

    val merger = VersionMergeFlow(
        coroutineScope,
        linkFlow,
        msgLinkFlow,
        comparator
    )

    val mergedLinks = merger.mergedFlow()

    /**
     * Only zeroes the merger's lastVersion; buffered values and collectors are left as they are.
     */
    fun reset() {
        merger.lastVersion = 0L
    }

}
