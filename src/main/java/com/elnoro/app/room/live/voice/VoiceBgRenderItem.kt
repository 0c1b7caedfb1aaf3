package com.elnoro.app.room.live.voice

/**
 * One cell of the voice background panel: the upload button or a background picture.
 */
sealed class VoiceBgRenderItem {
    object Upload : VoiceBgRenderItem()

    data class VoiceBgPic(val url: String, val selected: Boolean) : VoiceBgRenderItem()
}
