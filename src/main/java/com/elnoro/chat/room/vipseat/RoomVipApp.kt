/*
 * Declares an empty class with no members, state or behavior.
 */
package com.elnoro.chat.room.vipseat

class RoomVipApp
