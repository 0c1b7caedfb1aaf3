/*
 * Holds one gift's nullable details; hashCode defaults to the creation time in milliseconds, so
 * identical gift data built at different moments compares unequal.
 */
package com.meltalio.roomdance

import androidx.annotation.Keep

@Keep
data class GiftIdBean(val giftid: String?,
                      val icon:String?,
                      val giftname:String?,
                      val amount:Int?,
                      val hashCode: Long = System.currentTimeMillis()) {
    override fun toString(): String {
        return "GiftIdBean(giftid=$giftid, icon=$icon, giftname=$giftname, amount=$amount, hashCode=$hashCode)"
    }
}
