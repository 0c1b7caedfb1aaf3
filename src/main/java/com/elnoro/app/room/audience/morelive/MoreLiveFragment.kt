package com.elnoro.app.room.audience.morelive

import androidx.fragment.app.Fragment

/** The viewer's "more live rooms" page; its close button tells [listener]. */
class MoreLiveFragment : Fragment() {
    lateinit var listener: Listener

    interface Listener {
        fun onClose()
    }
}
