/*
 * Returns the roomId from service's current room info, read again each time it is invoked.
 */
package com.elnoro.app.room.audience.ui

/**
 * proomReporter 使用的房间id
 */
internal class ProomReporterRoomId(val service: AudienceService) : () -> Any {
    override fun invoke() = service.roomOf().info.roomId
}
