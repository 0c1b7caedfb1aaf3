package com.elnoro.app.room.live.proom.autosayhi

import com.elnoro.app.control.Control
import com.elnoro.app.control.fetchControl

object AutoSayHiTip {

    var sayHiTipShown = false

    // The tip is enabled by the cloud control switch "show_sayhello_function" being "1"
    suspend fun canShowTip(): Boolean {
        val control: Control? = fetchControl("show_sayhello_function")
        // A missing control, or any value other than "1", keeps the tip hidden.
        return control?.value == "1"
    }
}
