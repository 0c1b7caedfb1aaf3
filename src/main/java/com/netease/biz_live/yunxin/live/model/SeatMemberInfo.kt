/*
 * Holds whether a seat member is the local user, and is Serializable.
 */
package com.netease.biz_live.yunxin.live.model

import java.io.Serializable

class SeatMemberInfo(isSelf: Boolean = false) : Serializable {
    // 是否是自己
    var isSelf: Boolean = false

    /**
     * The constructor argument is copied into the var, so isSelf can still be changed afterwards.
     */
    init {
        this.isSelf = isSelf
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as SeatMemberInfo
        return true
    }

    override fun hashCode(): Int {
        return 1
    }

}
