package com.elnoro.app.room.live.proom

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.elnoro.app.R
import com.bralefen.user.UserUtils
import com.elnoro.app.mine.utils.OnXiaMaiClickAction
import com.elnoro.app.room.audience.bottom.ClickDispatcher
import com.elnoro.app.room.live.proom.sync.ProomSeatSyncWrapper
import kotlinx.coroutines.launch

/**
 * A voice room's seats on its page: the host's seat and the guests' seats as the room's sync gives
 * them (through its view model's [PRoomViewModel.syncChannel]); tapping an empty seat asks for it,
 * tapping one's own seat leaves it.
 */
class PRoomFragment : Fragment() {

    /** The seats' model of the page this fragment sits in. */
    fun proomViewModel(): PRoomViewModel = ViewModelProvider(requireParentFragment()).get(PRoomViewModel::class.java)

    private var row: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply { orientation = LinearLayout.HORIZONTAL }.also { row = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch { proomViewModel().syncChannel.collect { showSeats(it) } }
    }

    override fun onDestroyView() {
        row = null
        super.onDestroyView()
    }

    /** One view per seat, the host's first: who sits there, or an empty seat to ask for. */
    fun showSeats(seats: ProomSeatSyncWrapper) {
        val row = row ?: return
        row.removeAllViews()
        (listOfNotNull(seats.mcSeat.sealedSeat) + seats.seats).forEach { seat ->
            row.addView(TextView(row.context).apply {
                setTextColor(Color.WHITE)
                setPadding(0, 0, 24, 0)
                if (seat is SealedProomSeat.ProomSeat) {
                    text = seat.name
                    if (seat.uid == UserUtils.getUserId()) setOnClickListener {
                        OnXiaMaiClickAction(it.context, proomViewModel().prid, seat.linkid, seat.name).invoke()
                    }
                } else {
                    text = getString(R.string.proom_empty_seat, seat.seatIndex)
                    setOnClickListener(ClickDispatcher(ProomSeatViewManager(ApplySeatListener(seat.seatIndex))))
                }
            })
        }
    }

    /** An empty seat's tap: the viewer asks for that seat. */
    private inner class ApplySeatListener(private val seatIndex: Int) : ProomSeatViewManager.Listener {
        override fun onSeatClick() {
            val model = proomViewModel()
            val link = model.proomEntry?.link_room_info?.id ?: return
            viewLifecycleOwner.lifecycleScope.launch { model.tryApplyLink(link, seatIndex) }
        }
    }
}
