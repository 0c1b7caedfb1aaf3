/*
 * Names the two pages the room music screen can show.
 */
package com.elnoro.app.room.audience.music

enum class RoomMusicPage {
    PLAY_LIST, LOCAL_MUSIC
}
