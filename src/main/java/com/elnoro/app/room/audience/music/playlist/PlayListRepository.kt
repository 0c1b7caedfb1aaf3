/*
 * Declares an empty singleton object with no members or state.
 */
package com.elnoro.app.room.audience.music.playlist

object PlayListRepository
