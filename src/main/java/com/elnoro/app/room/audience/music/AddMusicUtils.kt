/*
 * Holds one process-wide mutable list of AddMusicBean items in a singleton object.
 */
package com.elnoro.app.room.audience.music

object AddMusicUtils {
    val selectedMusics = arrayListOf<AddMusicBean>()
}
