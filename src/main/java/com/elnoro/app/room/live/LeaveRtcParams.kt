/*
 * Provides the request parameters for leaving the link room; the class has no fields, so equality
 * depends only on type.
 */
package com.elnoro.app.room.live

import com.bralefen.kotlin.Params

class LeaveRtcParams : Params() {
    // 所有实例都视为相等
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null and any other type, including other Params subclasses, are unequal.
        if (other !is LeaveRtcParams) return false
        return true
    }

    // 不支持计算哈希值
    override fun hashCode(): Int = throw NullPointerException()

    override fun toString(): String = "LeaveRtcParams(link_room_id=null, live_id=null)"
}
