/*
 * Marks the service as joined before notifying its listener, so the listener already sees joined
 * as true.
 */
package com.elnoro.app.room.audience.ui

internal suspend fun handleJoinSuccess(service: AudienceService) {
    service.joined = true
    service.listener?.onJoinSuccess()
}
