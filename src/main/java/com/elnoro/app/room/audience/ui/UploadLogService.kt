package com.elnoro.app.room.audience.ui

import com.bralefen.LiveServiceNetX
import com.bralefen.kotlin.Params
import com.bralefen.network.HttpConstant

/** Asks the server for the log of the room's anchor. */
class UploadParam(anchorId: String) : Params() {
    init {
        map["anchor_id"] = anchorId
    }
}

object UploadLogService : LiveServiceNetX<Unit, UploadParam>(HttpConstant.Other.uploadLog, {}, Unit::class.java, method = 1)
