package com.elnoro.app.room

/** A dialog the server asks a room to show: its title, text and the confirm button's text. */
data class RoomDialog(val title: String, val content: String, val btn: String)
