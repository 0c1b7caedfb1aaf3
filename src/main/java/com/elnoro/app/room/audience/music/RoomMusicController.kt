/*
 * Declares a single refreshMusic hook for implementers to provide.
 */
package com.elnoro.app.room.audience.music

interface RoomMusicController {
    fun refreshMusic()
}
