/*
 * Stop-PK request parameters; construction copies both fields into the inherited map under
 * snake_case keys.
 */
package com.elnoro.app.room.live

import com.bralefen.kotlin.Params

data class StopPkParams(
    val linkPkId: String,
    val uid: String,
) : Params() {

    init {

        map["link_pk_id"] = linkPkId
        map["uid"] = uid
    }

    override fun toString(): String = "StopPkParams(link_pk_id=$linkPkId, uid=$uid)"
}
