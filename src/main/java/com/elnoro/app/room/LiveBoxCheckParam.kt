package com.elnoro.app.room

import com.bralefen.kotlin.ParamsAny
import com.bralefen.user.UserUtils

class LiveBoxCheckParam: ParamsAny() {

    /**
     * Runs on each construction, so each check sends the uid signed in at that time.
     */
    init {
        val userId = UserUtils.getUser().uid
        map["uid"] = userId
    }

}
