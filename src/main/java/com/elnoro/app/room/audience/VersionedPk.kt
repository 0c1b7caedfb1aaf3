package com.elnoro.app.room.audience

import com.elnoro.app.room.Versioned

/**
 * One value of a room sync key (pk_info, pk_scores, link_room, ...) with the version the server
 * gave it; linkPkSync is null when the key holds nothing now.
 */
data class VersionedPk<T>(val v: Long, val linkPkSync: T) : Versioned {
    override val version: Long
        get() = v
}
