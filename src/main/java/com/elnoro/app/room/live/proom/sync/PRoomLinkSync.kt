/*
 * Narrows link_room updates to the current link room and turns them into member lists and the
 * local user's mic state, each deduplicated. The filter reads linkRoomId on every update, so set
 * it before the updates you want; reset undoes this setup.
 */
package com.elnoro.app.room.live.proom.sync

import com.elnoro.app.room.audience.AudSync
import com.elnoro.app.room.live.SealedLinkRoomSync
import com.elnoro.app.room.live.SyncFlow
import com.elnoro.app.room.live.VersionedLink
import com.elnoro.app.room.live.toVersionedLink
import com.elnoro.app.room.live.proom.MyMicStatus
import com.elnoro.app.room.live.proom.ProomLink
import com.elnoro.baselibrary.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * 连麦房 link room sync。
 *
 * - [linkRoomId]：当前连麦 room id
 * - [linkSync]：link_room 投影（复用 SyncFlow primitive），只接收 [linkRoomId] 对应的 link
 * - [links] / [myMicStatus] / [myOnSeat]：从 link 流派生（map + distinctUntilChanged）
 *
 * [reset] 归零 linkRoomId，解绑 [audSync] 的 seat，关闭 [linkSync]，最后归零 audSync。
 */
class PRoomLinkSync(scope: CoroutineScope, myIdInt: Int) {

    var linkRoomId: String? = null

    /**
     * The filter lambda reads linkRoomId each time it runs, so changing the field redirects later
     * updates without rebuilding the SyncFlow.
     */
    val linkSync: SyncFlow<VersionedLink> =
        SyncFlow(
            path = "link_room",
            scope = scope,
            parse = ::toVersionedLink,
            filter = { it.linkRoomSync.linkRoomId == linkRoomId },
        )

    val links: Flow<List<ProomLink>> = linkSync.flow
        .map { it.linkRoomSync }
        .filterIsInstance<SealedLinkRoomSync.LinkRoomSync>()
        .map { linkRoom -> linkRoom.members.map { ProomLink(it.uid, it.mic, it.sn) } }
        .distinctUntilChanged()

    val myMicStatus: Flow<MyMicStatus> = links
        .map { list ->
            log("RtcProom", "members:" +list)
            list.firstOrNull { it.uid == myIdInt }
                ?.let { MyMicStatus(true, it.mic, it.sn) }
                ?: MyMicStatus.empty
        }
        .distinctUntilChanged()

    /**
     * Emits only when onSeat flips, so mic or sn changes while seated are suppressed.
     */
    val myOnSeat: Flow<MyMicStatus> = myMicStatus.distinctUntilChanged { old, new -> old.onSeat == new.onSeat }

    var audSync: AudSync? = null

    fun reset() {
        linkRoomId = null
        // Detach runs before audSync is nulled, otherwise the seat would never be unbound.
        audSync?.let { linkSync.detachSeat(it) }
        linkSync.close()
        audSync = null
    }
}
