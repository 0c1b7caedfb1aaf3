/*
 * Request parameters for a list query, copied into the inherited map as strings when the object is
 * constructed.
 */
package com.elnoro

import androidx.annotation.Keep

import com.bralefen.kotlin.Params

@Keep
data class ListParam constructor(
    val roomType: Int,
    val liveStatus: Int? = null,
    val pageNum: Int,
    val pageSize: Int
) : Params() {

    init {
        map["roomType"] = roomType.toString()
        // A null liveStatus is still written, as an empty string, rather than left out of the map.
        map["liveStatus"] = liveStatus?.toString() ?: ""
        map["pageNum"] = pageNum.toString()
        map["pageSize"] = pageSize.toString()
    }

    companion object {
        const val LIVE_STATUS = 1
        const val ROOM_TYPE = 2
    }
}
