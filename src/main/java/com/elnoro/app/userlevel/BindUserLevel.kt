package com.elnoro.app.userlevel

import android.widget.TextView

/** Shows the user's level in the label beside the name. */
fun bindUserLevel(view: TextView, level: UserLevel) = view.setUserLevel(level)
