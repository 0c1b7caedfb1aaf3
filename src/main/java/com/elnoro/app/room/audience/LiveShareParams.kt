/*
 * Carries the anchor and live ids for a share-room request, copying both into the inherited Params
 * map at construction and comparing instances by both fields.
 */
package com.elnoro.app.room.audience

import com.bralefen.kotlin.Params

class LiveShareParams(
    val anchorId: String,
    val liveId: String
) : Params() {
    init {
        map["anchorId"] = anchorId
        map["liveId"] = liveId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveShareParams) return false

        if (anchorId != other.anchorId) return false
        if (liveId != other.liveId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = anchorId.hashCode()
        // Folds in the second hash with multiplier 31, so params that are equal under equals
        // always hash alike.
        result = 31 * result + liveId.hashCode()
        return result
    }

    override fun toString(): String {
        return "LiveShareParams(anchorId=$anchorId, liveId=$liveId)"
    }
}
