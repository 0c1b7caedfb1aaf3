package com.elnoro.app.room.live.proom.sync

import androidx.annotation.Keep

@Keep
data class PGameFaceIcon(
    val uid: String?,
    val icon: String?
) : Comparable<PGameFaceIcon> {
    // Icons are ordered by uid; a missing uid counts as empty.
    override fun compareTo(other: PGameFaceIcon): Int {
        // Null and empty uids compare equal and sort before all others.
        return (uid ?: "").compareTo(other.uid ?: "")
    }
}
