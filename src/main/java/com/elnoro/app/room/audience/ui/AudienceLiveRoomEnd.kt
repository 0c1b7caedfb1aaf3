package com.elnoro.app.room.audience.ui

/** The anchor ended the live: the page learns of it, or the service leaves by itself. */
internal class AudienceLiveRoomEnd(private val service: AudienceService) {
    fun run() {
        service.listener?.onRoomDestroy() ?: service.stopSelf()
    }
}
