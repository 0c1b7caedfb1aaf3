package com.elnoro.app.room

import com.bralefen.kotlin.ParamsAny
import com.bralefen.user.UserUtils

object LiveBoxCheckParam: ParamsAny() {

    /**
     * Runs once, on first use of the object, so every later check reuses that uid.
     */
    init {
        val userId = UserUtils.getUser().uid
        map["uid"] = userId
    }

}
