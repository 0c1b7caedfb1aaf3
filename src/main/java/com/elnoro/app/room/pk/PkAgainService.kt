package com.elnoro.app.room.pk

import com.bralefen.LiveServiceNetX
import com.bralefen.kotlin.Params
import com.bralefen.network.HttpConstant

/** Whether the two hosts of the ended PK of link room linkRoomId may play another round. */
data class PkAgainParam(val linkRoomId: String) : Params() {
    init {
        map["link_room_id"] = linkRoomId
    }
}

data class PkAgainResult(val success: Boolean)

class PkAgainService : LiveServiceNetX<PkAgainResult, PkAgainParam>(
    "https://${HttpConstant.HOST_LIVING}/pk/linkPk/again",
    { PkAgainResult(it.optBoolean("success")) },
    PkAgainResult::class.java
) {
    companion object {
        @JvmField
        val instance = PkAgainService()
    }
}
