package com.elnoro.app.fragment

import android.view.View

/** Shared click actions of views that only need to take the tap. */
object ViewClickActions {
    /** Takes the tap so it does not reach the views under a page laid over them (the end page over the room). */
    val viewClickActionListener = View.OnClickListener { }
}
