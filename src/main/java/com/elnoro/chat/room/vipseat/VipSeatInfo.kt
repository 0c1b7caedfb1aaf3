/*
 * Holds the seat occupant's avatar, which the fragment loads as an image, and the occupant's user
 * id.
 */
package com.elnoro.chat.room.vipseat

data class VipSeatInfo(
  val avatar: String,
  val uid: String
)
