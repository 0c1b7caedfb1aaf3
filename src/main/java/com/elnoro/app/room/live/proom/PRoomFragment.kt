package com.elnoro.app.room.live.proom

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.elnoro.app.R
import com.bralefen.user.UserUtils
import com.elnoro.app.mine.utils.MiniShangMaiApplyListUtils
import com.elnoro.app.mine.utils.OnXiaMaiClickAction
import com.elnoro.app.mine.utils.ShangMaiApplyListDialogBinder
import com.elnoro.app.room.audience.bottom.ClickDispatcher
import com.elnoro.app.room.live.proom.sync.ProomSeatSyncWrapper
import com.elnoro.baselibrary.dialog.CustomDialog
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import kotlinx.coroutines.launch

/**
 * A voice room's seats on its page: the host's seat and the guests' seats as the room's sync gives
 * them (through its view model's [PRoomViewModel.syncChannel]); tapping an empty seat asks for it,
 * tapping one's own seat leaves it. The room's admin also sees how many ask for a seat; tapping it
 * opens their list, where agreeing takes one onto a seat.
 */
class PRoomFragment : Fragment(), PRoomViewModel.Listener {

    /** The seats' model of the page this fragment sits in. */
    fun proomViewModel(): PRoomViewModel = ViewModelProvider(requireParentFragment()).get(PRoomViewModel::class.java)

    private var row: FlexboxLayout? = null
    private var applies: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FlexboxLayout(inflater.context).apply { flexWrap = FlexWrap.WRAP }.also { row = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch { proomViewModel().syncChannel.collect { showSeats(it) } }
        val model = proomViewModel()
        if (model.proomEntry?.isAdmin() != true) return
        applies = TextView(view.context).apply {
            setTextColor(Color.WHITE)
            setOnClickListener { showApplyList(model.prid.orEmpty()) }
        }.also { row?.addView(it) }
        model.listener = this
        viewLifecycleOwner.lifecycleScope.launch { model.tryCollectApplyCounts(model.prid.orEmpty()) }
    }

    override fun onApplyCountChanged(count: Int) {
        applies?.text = getString(R.string.proom_apply_count, count)
    }

    /** The list of who asks for a seat; once one is agreed to, the list is asked for again. */
    private fun showApplyList(prid: String) {
        CustomDialog.build(requireContext(), com.bralefen.R.layout.dialog_shangmai_apply_list,
            ShangMaiApplyListDialogBinder(requireContext(), prid) { if (it != null) MiniShangMaiApplyListUtils.binding?.recyclerView?.requestRefresh() })
            .setAlign(CustomDialog.ALIGN.BOTTOM).show()
    }

    override fun onDestroyView() {
        proomViewModel().takeIf { it.listener === this }?.listener = null
        row = null
        applies = null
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
        applies?.let(row::addView)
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
