package com.elnoro.app.room.live

import com.elnoro.app.room.Versioned

/**
 * A room's link (seats on the microphone) as the sync gave it, with its version.
 */
data class VersionedLink(override val version: Long, val linkRoomSync: SealedLinkRoomSync) : Versioned
