/*
 * Lists three play modes: list loop, single loop and random.
 */
package com.elnoro.app.room.audience.music

enum class PlayModel {
    LoopList, LoopSingle, Random;
}
