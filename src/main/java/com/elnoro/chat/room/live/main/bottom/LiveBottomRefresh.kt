package com.elnoro.chat.room.live.main.bottom

/**
 * What the panel set has taken effect: the panel closes, and the room page under it shows the
 * change as the room sync brings it.
 */
fun LiveBottomInterface.refreshLiveBottom() = dismiss()
