/*
 * An empty class with no members or behaviour.
 */
package com.elnoro.chat.room.web

class RoomWebApp {
}
