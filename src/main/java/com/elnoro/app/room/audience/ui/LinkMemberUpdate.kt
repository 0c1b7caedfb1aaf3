/*
 * Copies the link-room sync value from a VersionedLink onto the service, changing nothing else.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.live.VersionedLink

internal suspend fun updateLinkSync(service: AudienceService, value: VersionedLink) {

    service.linkRoomSync = value.linkRoomSync

}
