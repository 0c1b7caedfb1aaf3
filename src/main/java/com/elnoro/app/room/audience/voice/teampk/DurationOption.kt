/*
 * One selectable pk duration, its display label and whether it's selected.
 */
package com.elnoro.app.room.audience.voice.teampk

data class DurationOption(val duration: Int, val text: String, val selected: Boolean)
