/*
 * Builds the parameters for opening a treasure box: the box id, the related feed id and the
 * current user's uid.
 */
package com.elnoro.app.room

import com.bralefen.kotlin.ParamsAny
import com.bralefen.user.UserUtils

data class LiveBoxOpenParam(

    val boxId: String,
    val feedId: String

) : ParamsAny() {

    init {
        map["treasure_box_id"] = boxId
        map["relate_id"] = feedId
        val userId = UserUtils.getUser().uid
        map["uid"] = userId
    }
}
