/*
 * Request parameters whose init fills the inherited map, adding prid always and the optional
 * fields only conditionally.
 */
package com.elnoro.app.room.live.proom

import com.bralefen.kotlin.Params

data class ProomEntryParams(
    val prid: String,
    val from: String?,
    val passwd: String?
) : Params() {
    init {
        map["prid"] = prid
        // A null or empty value adds no key, so from = "" leaves the map without "from".
        from.takeIf { it?.isNotEmpty() == true }?.let {
            map["from"] = it
        }
        passwd.takeIf { it?.isNotEmpty() == true }?.let {
            map["passwd"] = it
        }
    }
}
