/*
 * Asks the service's audSync to refresh and does nothing when audSync is null.
 */
package com.elnoro.app.room.audience.ui

internal suspend fun refreshRoomInfo(service: AudienceService) {
    service.audSync?.refresh()
}
