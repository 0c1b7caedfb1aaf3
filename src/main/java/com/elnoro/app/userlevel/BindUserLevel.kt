package com.elnoro.app.userlevel

import android.widget.TextView

/** Shows the user's level in the label beside the name. */
fun bindUserLevel(view: TextView, level: UserLevel) = view.setUserLevel(level)

/** Shows the user's level in a badge row's level label. */
fun com.elnoro.app.userlevel.databinding.UlViewLevelLabelBinding.bindUserLevel(level: UserLevel) = bindUserLevel(levelLabel, level)
