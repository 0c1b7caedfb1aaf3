/*
 * Holds one optional AudienceRoomScope for callers to set and read.
 */
package com.elnoro.app.room.audience.ui

class AudienceRoomScopeFactory {
    var scope: AudienceRoomScope? = null
}
