package com.elnoro.chat.room.vipseat.switch_

import android.os.Bundle
import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.elnoro.chat.room.live.main.bottom.removeFragment
import com.elnoro.chat.room.vipseat.switch_.price.VipSeatPriceFragment

/**
 * Taps on the owner's VIP seat settings, told apart by [action]: 0 the switch (on: asks to close
 * the seat, off: opens it at the current price), 1 back, 2 the price (opens the price dialog while
 * the seat is open), 3 the close dialog's confirm button.
 */
internal class SeatClickListener(private val fragment: VipSeatSwitchFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        val viewModel = fragment.viewModel
        when (action) {
            0 -> if (viewModel.configState.value.hasGameid) {
                viewModel.events.tryEmit(VipConfigEvent.EndVipSeatConfirmEvent)
            } else {
                viewModel.startVipSeat()
            }
            1 -> fragment.removeFragment()
            2 -> {
                val config = viewModel.configState.value
                val gameId = config.gameId ?: return
                VipSeatPriceFragment().apply {
                    arguments = Bundle().apply {
                        putString("prid", viewModel.prid)
                        putString("gameId", gameId)
                        putLong("price", config.price)
                    }
                }.show(fragment.childFragmentManager, "vip_seat_price")
            }
            3 -> viewModel.endVipSeat()
        }
    }
}
