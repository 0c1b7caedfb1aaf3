/*
 * Checks how link-room sync values are filtered and how host-side link sync turns IM commands and
 * room sync into link actions. The first test pushes versioned values into LinkSyncFlow's
 * syncEvents and records what comes out of mergedLinks. The second test logs an IM account in and
 * collects LinkSync's actionFlow. It then sends commands through the local IM and pushes one value
 * through RoomSync's "link_room" handler. It checks the actions that result and that the room sync
 * keys are cleared at the end.
 */
package com.elnoro.app.room.live

import com.elnoro.app.room.live.link.EndLinkMsg
import com.elnoro.app.sync.SyncKey
import com.elnoro.app.sync.SyncValue
import com.netease.biz_live.yunxin.live.anchor.viewmodel.RoomSync
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.LocalIm
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomNotification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.await
import testsupport.idle
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class LinkSyncFlowTest {

    /**
     * Builds a "link_room" sync value with only an id and a version, the false flag and no
     * payload, since the filter looks only at room and version.
     */
    private fun gone(id: String, v: Long) = SyncValue(SyncKey("link_room", id, v, false), null)

    /** A link room's sync older than the one already taken, or of another room, is dropped; after a reset any version passes again. */
    @Test
    fun staleOrOtherRoomLinkSyncIsDropped() {
        // The SupervisorJob keeps one failing child from cancelling the scope, and the finally
        // block cancels it so the collector does not outlive the test.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        try {
            // The lambda decides which link room counts; here only lk1 does, which is how the lk2
            // value gets dropped.
            val flow = LinkSyncFlow(scope) { it.linkRoomSync.linkRoomId == "lk1" }
            // The collector appends on a Default-dispatcher thread while the test thread reads, so
            // the list must be synchronized.
            val versions = Collections.synchronizedList(mutableListOf<Long>())
            scope.launch { flow.mergedLinks.collect { versions.add(it.version) } }
            // A tryEmit before the collector subscribes could find no one to deliver to, so the
            // emits wait for a subscriber.
            await { flow.syncEvents.subscriptionCount.value > 0 }
            // Trace: 2 passes, then 1 is older than 2 and is dropped, lk2 is another room and is
            // dropped, and 3 passes, giving [2, 3].
            flow.syncEvents.tryEmit(gone("lk1", 2))
            flow.syncEvents.tryEmit(gone("lk1", 1))
            flow.syncEvents.tryEmit(gone("lk2", 5))
            flow.syncEvents.tryEmit(gone("lk1", 3))
            await { versions.size >= 2 }
            // Reset forgets the last taken version, so the lower version 1 passes again and the
            // list becomes [2, 3, 1].
            flow.reset()
            flow.syncEvents.tryEmit(gone("lk1", 1))
            await { versions.size >= 3 }
            assertEquals(listOf(2L, 3L, 1L), versions.toList())
        } finally {
            scope.cancel()
        }
    }

    /**
     * Pushes a system P2P custom notification to IM account "30011", the account the second test
     * logs in as and hands to LinkSync.
     */
    private fun command(content: String) = LocalIm.INSTANCE.pushNotification("30011", CustomNotification().apply {
        sessionId = "system"
        sessionType = SessionTypeEnum.P2P
        this.content = content
    })

    /** The host's link ends once its link room no longer holds them; another link room's end is not theirs. */
    @Test
    fun aLinkRoomWithoutTheHostEndsTheLinkAndAnotherRoomsEndIsIgnored() {
        NIMClient.getService(AuthService::class.java).login(LoginInfo("30011", "token"))
        // MainScope runs the collector on the main looper, so idle() is what lets it subscribe
        // before the first command is sent.
        val scope = MainScope()
        try {
            val roomSync = RoomSync()
            val actions = mutableListOf<LinkSyncAction>()
            scope.launch { LinkSync(scope, roomSync, 30011).actionFlow.collect { actions.add(it) } }
            idle()
            // This command names link room lk1 with stream channel c1; it should yield Prepare and
            // register a "link_room" sync key for lk1.
            command("""{"type":11001,"extends":{"link_room_id":"lk1","room_name":"lk1","stream":{"subscribe":true,"publish":true,"push_url":"p","rtcAppID":"a","rtcToken":"t","channel_name":"c1"}}}""")
            await { roomSync.syncKeys["link_room"]?.id == "lk1" }
            // This names room lk9 rather than lk1; the final count of exactly two actions shows it
            // adds nothing.
            command("""{"type":11002,"extends":{"link_room_id":"lk9"}}""")
            // Version 1 of lk1 lists only member 30012, so host 30011 is absent; that yields End
            // for lk1 and empties the sync keys.
            roomSync.handlers["link_room"]!!.tryEmit(SyncValue(SyncKey("link_room", "lk1", 1, true),
                JSONObject("""{"link_room_id":"lk1","members":[{"uid":30012,"pull_url":"u"}],"stream":{"channel_name":"c1"}}""")))
            await { actions.size == 2 }
            assertEquals("c1", (actions[0] as LinkSyncAction.Prepare).linkInfo.channel)
            assertEquals(LinkSyncAction.End(EndLinkMsg("lk1")), actions[1])
            assertTrue(roomSync.syncKeys.isEmpty())
        } finally {
            scope.cancel()
            NIMClient.getService(AuthService::class.java).logout()
        }
    }
}
