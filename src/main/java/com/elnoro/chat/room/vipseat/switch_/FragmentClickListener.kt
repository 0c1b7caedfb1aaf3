package com.elnoro.chat.room.vipseat.switch_

import android.content.DialogInterface

/** The close-seat dialog of [fragment] going away: the page forgets it, so a later ask shows a new one. */
internal class FragmentClickListener(private val fragment: VipSeatSwitchFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        fragment.seatDialog = null
    }
}
