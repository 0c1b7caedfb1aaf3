/*
 * Holds the MediaStore column names that AddMusicFragment reads by position.
 */
package com.elnoro.app.room.audience.music

import com.elnoro.baselibrary.activity.BaseViewModel

class MusicViewModel : BaseViewModel() {
    val columns = arrayOf("_id", "_data", "mime_type", "duration", "title")
}
