/*
 * Holds a seat's x and y position plus a width count, defaulting to zero.
 */
package com.elnoro.app.room.live.proom

data class SeatCoordinate(val x: Float, val y: Float, val widthCount: Int = 0)
