package com.elnoro.app.room.pk

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.elnoro.app.room.audience.PkInfo
import com.elnoro.app.room.audience.PkSyncFlow
import com.elnoro.app.room.live.SealedPkInfo
import com.elnoro.app.sync.SyncKey
import com.netease.biz_live.yunxin.live.anchor.viewmodel.PkScores
import com.netease.biz_live.yunxin.live.anchor.viewmodel.RoomSync
import com.netease.biz_live.yunxin.live.anchor.viewmodel.mapPkStates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The room's PK as its viewers and its host see it, through the room's sync: the live_pk key (by
 * live id) names the PK the room is in, the PK's pk_info puts the PK page (PkFragment) over the
 * room in containerId of fragment while the PK runs, and its pk_scores move the page's scores as
 * gifts come in; this room's side (its host anchorId) is "mine". The page goes once the room is in
 * no PK.
 */
class PkPage(private val fragment: Fragment, private val containerId: Int, private val liveId: String, private val anchorId: String) {
    private val job = SupervisorJob(fragment.viewLifecycleOwner.lifecycleScope.coroutineContext[Job])
    private val scope = CoroutineScope(fragment.viewLifecycleOwner.lifecycleScope.coroutineContext + job)
    private val roomSync = RoomSync()
    private var pkId = ""
    private val pkIdSync = PkSyncFlow(scope, "live_pk", PkInfo.LinkPk::class.java) { true }
    private val pkInfoSync = PkSyncFlow(scope, "pk_info", SealedPkInfo.PkInfo::class.java) { it.linkPkSync?.linkPkId == pkId }
    private val pkScoresSync = PkSyncFlow(scope, "pk_scores", PkScores::class.java) { it.linkPkSync?.pk_record_id == pkId }

    private val page get() = fragment.childFragmentManager.findFragmentById(containerId) as? PkFragment

    fun start() {
        roomSync.registerSyncKey("live_pk", SyncKey("live_pk", liveId, 0, false), pkIdSync.handler)
        scope.launch { pkIdSync.versionedFlow.collect { onPkId(it.linkPkSync?.pkId.orEmpty()) } }
        scope.launch { pkInfoSync.versionedFlow.collect { it.linkPkSync?.let(::onPkInfo) } }
        scope.launch {
            pkScoresSync.versionedFlow.collect { scores -> scores.linkPkSync?.let(::onPkScores) }
        }
        scope.launch { roomSync.startSync() }
    }

    private fun onPkId(id: String) {
        if (id == pkId) return
        pkId = id
        pkInfoSync.release()
        pkScoresSync.release()
        if (id.isEmpty()) {
            roomSync.unregisterSyncKey("pk_info")
            roomSync.unregisterSyncKey("pk_scores")
            closePage()
        } else {
            roomSync.registerSyncKey("pk_info", SyncKey("pk_info", id, 0, false), pkInfoSync.handler)
            roomSync.registerSyncKey("pk_scores", SyncKey("pk_scores", id, 0, false), pkScoresSync.handler)
        }
    }

    /** The PK's scores last received: they show once its page opens. */
    private var scores: PkScores? = null

    /** The PK's scores move the page's. */
    fun onPkScores(scores: PkScores) {
        this.scores = scores
        scores.mapPkStates(liveId)?.let { page?.updatePkStates(it) }
    }

    /** A PK being fought or just over shows its page, once per PK. */
    fun onPkInfo(info: SealedPkInfo.PkInfo) {
        if (!(info.connected || info.finished) || page?.arguments?.getParcelable<PkFragment.Companion.PkFragArgs>("key_args")?.linkRoomId == info.linkPkId) return
        // The two hosts' videos side by side under the top bar, each half the width at 3:4.
        val metrics = fragment.resources.displayMetrics
        val top = (80 * metrics.density).toInt()
        val args = PkFragment.Companion.PkFragArgs(top, top + metrics.widthPixels * 2 / 3, info.pkStartTime, info.time, info.punishTime, info.otherMember(anchorId), info.linkPkId)
        fragment.childFragmentManager.beginTransaction()
            .replace(containerId, PkFragment().apply { arguments = Bundle().apply { putParcelable("key_args", args) } })
            .commitNow()
        scores?.takeIf { it.pk_record_id == info.linkPkId }?.let(::onPkScores)
    }

    /** The viewer left the room: its sync stops, and the page goes with the room's panels. */
    fun stop() {
        job.cancel()
        roomSync.stopSync()
    }

    fun closePage() {
        page?.let { fragment.childFragmentManager.beginTransaction().remove(it).commitNow() }
    }
}
