package com.elnoro.app.room.live.proom

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.user.UserUtilsLite
import com.lidroid.xutils.BaseBean
import kotlinx.coroutines.flow.MutableSharedFlow
import com.elnoro.app.room.audience.AudSync
import com.elnoro.app.room.audience.ui.AudienceService
import com.elnoro.app.room.live.proom.sync.PRoomLinkSync
import com.elnoro.app.room.live.proom.sync.ProomSeatSyncWrapper

/**
 * A voice room's seats as this user sees them: who is on them (the room's link_room sync), asking
 * for a seat, the owner taking someone on, closing or opening a member's microphone, and a link
 * ending (a member leaving, or the owner taking them off).
 */
class PRoomViewModel : ViewModel() {

    val myId: String = UserUtilsLite.getUserId()

    val linkSync = PRoomLinkSync(viewModelScope, myId.toIntOrNull() ?: 0)

    var prid: String? = null

    /** The owner's page, told how many wait for a seat. */
    var listener: Listener? = null

    /** How many wait for a seat, as the server tells the owner. */
    val applyCounts = ProomApplyCounts.totalApplyCountsFlow

    /** The voice room as this user entered it. */
    var proomEntry: ProomEntryEntity? = null

    /** What the voice room's page is to show: the seat application dialog, an anchor's seat. */
    val events = MutableSharedFlow<ProomEvent>(extraBufferCapacity = 8)

    /** The seats as the room's sync gives them, for the page's seat view (PRoomFragment). */
    val syncChannel = MutableSharedFlow<ProomSeatSyncWrapper>(extraBufferCapacity = 8)

    /** The invitation handed with a seat application. */
    val linkInvite = ProomLinkInvite()

    /**
     * Follows the seats of voice room [prid], whose link room is [linkRoomId], through [sync].
     */
    fun bindSeats(prid: String, linkRoomId: String, sync: AudSync) {
        this.prid = prid
        linkSync.linkRoomId = linkRoomId
        linkSync.audSync = sync
        linkSync.linkSync.bindAudSync(sync, linkRoomId)
        AudienceService.audSyncRef.set(sync)
    }

    fun applySeat(onResult: (Either<out Failure, ApplySeatResult>) -> Unit) {
        ApplySeatService.instance.run(ApplySeatParam(prid ?: ""), onResult)
    }

    /** An anchor of the room goes onto a seat without waiting to be taken on. */
    fun anchorLink(seatIndex: Int) {
        ApplySeatService.instance.run(ApplySeatParam(prid ?: "")) { events.tryEmit(ProomEvent.AnchorApplyEvent(it)) }
    }

    fun acceptApply(uid: String, onResult: (Either<out Failure, AcceptSeatResult>) -> Unit) {
        AcceptSeatService.instance.run(AcceptSeatParam(prid ?: "", uid), onResult)
    }

    fun toggleMute(uid: String, mute: Boolean) {
        MuteMicService.instance.run(MuteMicParam(prid ?: "", uid, mute), ToggleMuteEitherHandler)
    }

    /** Ends the link with id [sn] (the stream its member pushes). */
    fun endLink(sn: String, onResult: (Either<out Failure, BaseBean>) -> Unit) {
        LinkEndService.instance.run(LinkEndParam(sn), onResult)
    }

    interface Listener {
        fun onApplyCountChanged(count: Int)
    }

    override fun onCleared() {
        linkSync.reset()
    }
}
