/*
 * Turns battle score updates from a shared sync channel into a pair of side scores seen from the
 * local prid. start binds the sync flow to the shared audience sync for this room and launches its
 * syncing in the scope, and stop stops the flow and detaches that same audience sync. Each decoded
 * update is mapped to my side and the other side, and repeated equal results are dropped.
 */
package com.elnoro.chat.room.battle

import android.util.Log
import com.elnoro.app.room.VersionedWrapper
import com.elnoro.app.room.audience.AudSync
import com.elnoro.app.room.audience.ui.AudienceService
import com.elnoro.app.room.live.SyncFlow
import com.elnoro.chat.entity.proom.game.PRoomBattleScoreSyncEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class RoomBattleSync(
    val roomId: String,
    val myPrid: String,
    val scope: CoroutineScope
) : RoomBattleScoreSync {
    /**
     * Updates on the "p_voice_pk" key are decoded by parseRoomBattle, and the last argument is a
     * lambda that always returns true.
     */
    val syncFlow = SyncFlow<VersionedWrapper<PRoomBattleScoreSyncEntity>>(
        "p_voice_pk",
        scope,
        ::parseRoomBattle,
        { true }
    )
    var audSync: AudSync? = null

    override fun stop() {
        Log.d("RoomBattle", "endSync:$roomId")
        syncFlow.stop()
        audSync?.also { syncFlow.detachAudSync(it) }
    }

    override fun start() {
        // Without a shared audience sync nothing starts and audSync stays null, so stop then
        // only stops the flow.
        val audSync = AudienceService.audSyncRef.get() ?: return
        Log.d("RoomBattle", "startSync:$roomId")
        syncFlow.bindAudSync(audSync, roomId)
        scope.launch { audSync.startSync() }
        // Kept so stop detaches the same instance that was attached here.
        this.audSync = audSync
    }

    /**
     * Built once; the mapping runs for each collector as updates arrive.
     */
    private val scoreFlow: Flow<RoomBattleScore> = syncFlow.flow
        .map { it.data }
        .map {
            Log.d("RoomBattle", "mapScore:$it")
            val winPrid = it.win_prid
            // "1" marks a draw; an empty or "0" winner means the battle is still running
            val myStatus = when {
                winPrid == "1" -> SideScore.Companion.SideStatus.DOGFALL
                winPrid.isNullOrEmpty() -> SideScore.Companion.SideStatus.PLAYING
                winPrid == "0" -> SideScore.Companion.SideStatus.PLAYING
                winPrid == myPrid -> SideScore.Companion.SideStatus.WINNER
                else -> SideScore.Companion.SideStatus.LOSER
            }
            // The other side's status mirrors mine: winner and loser swap, while playing and draw
            // stay as they are.
            val theirStatus = when (myStatus) {
                SideScore.Companion.SideStatus.WINNER -> SideScore.Companion.SideStatus.LOSER
                SideScore.Companion.SideStatus.LOSER -> SideScore.Companion.SideStatus.WINNER
                SideScore.Companion.SideStatus.PLAYING -> SideScore.Companion.SideStatus.PLAYING
                SideScore.Companion.SideStatus.DOGFALL -> SideScore.Companion.SideStatus.DOGFALL
            }
            // The other side is the first entry whose prid differs from myPrid. If the list holds
            // only my entry, theirData is null, and toSideScore then gives an empty side.
            val myData = it.list.orEmpty().find { it.prid == myPrid }
            val theirData = it.list.orEmpty().find { it.prid != myPrid }

            RoomBattleScore(
                myData.toSideScore(myStatus),
                theirData.toSideScore(theirStatus)
            )
        }
        .distinctUntilChanged()

    override fun getScoreFlow() = scoreFlow

    companion object
}
