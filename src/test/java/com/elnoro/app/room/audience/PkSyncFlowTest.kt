/*
 * A PkSyncFlow is built for key live_pk that parses PkInfo.LinkPk and drops pk id "ignored"; the
 * first three values it passes are collected while six values are emitted. Version 2 passes and 1
 * is older, so it is dropped. pk_scores is another key, and version 3 is filtered out. 4 passes,
 * and 6 has no payload and passes with a null pk id.
 */
package com.elnoro.app.room.audience

import com.elnoro.app.sync.SyncKey
import com.elnoro.app.sync.SyncValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A sync key's values: only newer versions of that key pass, parsed, and only where the filter says. */
@RunWith(RobolectricTestRunner::class)
class PkSyncFlowTest {

    /**
     * Builds a value for room1 at version v; the flag and the {"pk_id": ...} payload are present
     * only when a pk id is given.
     */
    private fun value(key: String, v: Long, pkId: String?) =
        SyncValue(SyncKey(key, "room1", v, pkId != null), pkId?.let { JSONObject().put("pk_id", it) })

    @Test
    fun olderVersionsAndOtherKeysAreDroppedAndTheFilterDecides() = runBlocking {
        val scope = CoroutineScope(Dispatchers.Default)
        val flow = PkSyncFlow(scope, "live_pk", PkInfo.LinkPk::class.java) { pk: VersionedPk<PkInfo.LinkPk> -> pk.linkPkSync?.pkId != "ignored" }
        // UNDISPATCHED starts the collector at once, before anything is emitted.
        val result = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(5000) { flow.versionedFlow.take(3).toList() } }
        // Emitting only once something is subscribed to the handler ensures no value is lost
        // before collection.
        withTimeout(5000) { while (flow.handler.subscriptionCount.value == 0) yield() }
        listOf(
            value("live_pk", 2, "pk2"),
            value("live_pk", 1, "pk1"),
            value("pk_scores", 5, "other"),
            value("live_pk", 3, "ignored"),
            value("live_pk", 4, "pk4"),
            value("live_pk", 6, null),
        ).forEach { flow.handler.emit(it) }

        assertEquals(listOf(2L to "pk2", 4L to "pk4", 6L to null), result.await().map { it.v to it.linkPkSync?.pkId })
        // Cancels the scope the flow was built on.
        scope.cancel()
    }
}
