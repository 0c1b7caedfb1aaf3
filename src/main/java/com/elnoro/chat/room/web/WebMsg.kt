package com.elnoro.chat.room.web

/** A message of the room for its H5 overlay: the JSON text the page's liveSocket receives. */
data class WebMsg(val text: String)
