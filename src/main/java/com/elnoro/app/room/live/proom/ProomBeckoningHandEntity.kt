/*
 * Holds the result of a beckoning step (match flag, time flag, heart value and tip text) as an
 * immutable value that compares by content, written out by hand the way a data class would
 * generate it.
 */
package com.elnoro.app.room.live.proom

class ProomBeckoningHandEntity(
    val matchSuccess: Boolean = false,
    val isTime: Boolean = false,
    val heartLiveValue: Int = 0,
    val tips: String = "",
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProomBeckoningHandEntity) return false

        if (matchSuccess != other.matchSuccess) return false
        if (isTime != other.isTime) return false
        if (heartLiveValue != other.heartLiveValue) return false
        if (tips != other.tips) return false

        return true
    }

    override fun hashCode(): Int {
        // Hash folds each field with a multiplier of 31; for (true, false, 5, "") it is
        // ((1*31+0)*31+5)*31+0 = 29946.
        var result = if (matchSuccess) 1 else 0
        result = 31 * result + (if (isTime) 1 else 0)
        result = 31 * result + heartLiveValue
        result = 31 * result + tips.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProomBeckoningHandEntity(match_success=$matchSuccess, isTime=$isTime, heart_live_value=$heartLiveValue, tips=$tips)"
    }


}
