/*
 * Keeps the voice room's gift receivers and their selection in step with the seat syncs. Assigning
 * seatFlow cancels the previous collection, seeds the selection with anchorId and starts
 * collecting; each sync rebuilds the seat list, drops selections of users no longer seated and
 * republishes. toggleSelected changes the selection and republishes, so userFlow and users always
 * come from the latest publish. Set anchorId before seatFlow, or the anchor is not preselected.
 */
package com.elnoro.app.gift

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.room.live.proom.SealedProomSeat
import com.elnoro.app.room.live.proom.sync.ProomSeatSyncWrapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The receivers of the gift panel in a voice room: the "all" entry, then every seated user but
 * oneself, as the seats sync. The anchor the panel was opened for starts selected; the "all"
 * entry selects or clears every seat.
 */
class GiftDialogViewModel : ViewModel() {
    var anchorId = ""

    private val selected = mutableSetOf<String>()
    private var seats: List<SealedProomSeat.ProomSeat> = emptyList()
    /**
     * The collection of the current seatFlow, cancelled when another flow is assigned.
     */
    private var seatJob: Job? = null
    private val entries = MutableStateFlow<List<GiftUserItem>>(emptyList())

    val userFlow: StateFlow<List<GiftUserItem>> = entries

    /** The selected seated users. */
    val users: List<GiftUserItem> get() = entries.value.filter { it.isOnSeat && it.index > -1 }

    var seatFlow: Flow<ProomSeatSyncWrapper>? = null
        set(value) {
            field = value
            // Stops the old collection so two flows never write seats at once.
            seatJob?.cancel()
            if (anchorId.isNotEmpty()) {
                // The anchor is added only here, so an anchorId set after seatFlow is never
                // preselected.
                selected.add(anchorId)
            }
            seatJob = value?.let { flow ->
                viewModelScope.launch {
                    flow.collect { wrapper ->
                        val me = UserUtilsLite.getUserId()
                        // The host seat comes first, then the other seats; seat kinds other than
                        // ProomSeat and this user's own seat are left out.
                        seats = (listOfNotNull(wrapper.mcSeat.sealedSeat) + wrapper.seats)
                            .filterIsInstance<SealedProomSeat.ProomSeat>()
                            .filter { it.uid != me }
                        // A selected user who left the seats, or an anchor who is not seated, is
                        // unselected on this sync.
                        selected.retainAll(seats.map { it.uid }.toSet())
                        publish()
                    }
                }
            }
        }

    fun toggleSelected(item: GiftUserItem) {
        if (item.index < 0) {
            // The "all" entry clears when every seat is selected and otherwise selects all; with 3
            // seats and 2 selected, it selects all 3.
            if (selected.size == seats.size) selected.clear() else selected.addAll(seats.map { it.uid })
        } else if (!selected.remove(item.uid)) {
            selected.add(item.uid)
        }
        publish()
    }

    private fun publish() {
        if (seats.isEmpty()) {
            entries.value = emptyList()
            return
        }
        // With 3 seats and 3 selected, the "all" entry shows as selected; with 2 of 3 it does not.
        entries.value = listOf(GiftUserItem("", "", "全麦", -1, seats.isNotEmpty() && selected.size == seats.size)) +
            seats.map { GiftUserItem(it.uid, it.avatar, it.name, it.index, it.uid in selected) }
    }
}
