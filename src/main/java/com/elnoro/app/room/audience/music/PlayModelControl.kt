/*
 * Wraps two lambdas that give the current play mode and an index on demand.
 */
package com.elnoro.app.room.audience.music

class PlayModelControl(val modeProvider: () -> PlayModel, val indexProvider: () -> Int)
