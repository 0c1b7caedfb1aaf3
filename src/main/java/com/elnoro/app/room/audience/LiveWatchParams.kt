/*
 * Holds the four fields of a watch report and copies each into the inherited Params map when
 * constructed. Instances compare and hash by all four fields.
 */
package com.elnoro.app.room.audience

import com.bralefen.kotlin.Params

class LiveWatchParams(
    val minutes: Int,
    val anchorId: String,
    val liveId: String,
    val feedType: Int
) : Params() {
    init {
        // The integer fields are stored as decimal text; for example, minutes 5 is stored as "5".
        map["minutes"] = minutes.toString()
        map["anchorId"] = anchorId
        map["liveId"] = liveId
        map["feedType"] = feedType.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveWatchParams) return false

        if (minutes != other.minutes) return false
        if (anchorId != other.anchorId) return false
        if (liveId != other.liveId) return false
        if (feedType != other.feedType) return false

        return true
    }

    override fun hashCode(): Int {
        // Seeds the hash with minutes itself, then folds in the other fields with multiplier 31,
        // covering the same fields that equals compares.
        var result = minutes
        result = 31 * result + anchorId.hashCode()
        result = 31 * result + liveId.hashCode()
        result = 31 * result + feedType
        return result
    }

    override fun toString(): String {
        return "LiveWatchParams(minutes=$minutes, anchorId=$anchorId, liveId=$liveId, feedType=$feedType)"
    }
}
