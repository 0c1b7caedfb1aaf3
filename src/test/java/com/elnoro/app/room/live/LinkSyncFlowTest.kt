package com.elnoro.app.room.live

import com.elnoro.app.sync.SyncKey
import com.elnoro.app.sync.SyncValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.await
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class LinkSyncFlowTest {

    private fun gone(id: String, v: Long) = SyncValue(SyncKey("link_room", id, v, false), null)

    /** A link room's sync older than the one already taken, or of another room, is dropped; after a reset any version passes again. */
    @Test
    fun staleOrOtherRoomLinkSyncIsDropped() {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        try {
            val flow = LinkSyncFlow(scope) { it.linkRoomSync.linkRoomId == "lk1" }
            val versions = Collections.synchronizedList(mutableListOf<Long>())
            scope.launch { flow.mergedLinks.collect { versions.add(it.version) } }
            await { flow.syncEvents.subscriptionCount.value > 0 }
            flow.syncEvents.tryEmit(gone("lk1", 2))
            flow.syncEvents.tryEmit(gone("lk1", 1))
            flow.syncEvents.tryEmit(gone("lk2", 5))
            flow.syncEvents.tryEmit(gone("lk1", 3))
            await { versions.size >= 2 }
            flow.reset()
            flow.syncEvents.tryEmit(gone("lk1", 1))
            await { versions.size >= 3 }
            assertEquals(listOf(2L, 3L, 1L), versions.toList())
        } finally {
            scope.cancel()
        }
    }
}
