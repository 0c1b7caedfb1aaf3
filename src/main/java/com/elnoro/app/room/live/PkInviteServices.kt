package com.elnoro.app.room.live

import com.bralefen.LiveServiceNetX
import com.bralefen.kotlin.Params
import com.bralefen.network.HttpConstant

/** Host of live room liveId invites host receiver to a PK. */
data class PkInviteParams(val liveId: String, val receiver: String) : Params() {
    init {
        map["live_id"] = liveId
        map["receiver"] = receiver
    }
}

/** The invitation's link PK id, which the answers and the PK carry. */
data class PkInviteResult(val linkPkId: String?)

class PkInviteService : LiveServiceNetX<PkInviteResult, PkInviteParams>(
    "https://${HttpConstant.HOST_LIVING}/pk/linkPk/invite",
    { PkInviteResult(it.optString("link_pk_id")) },
    PkInviteResult::class.java,
    method = 1
) {
    companion object {
        @JvmField
        val instance = PkInviteService()
    }
}

/** The invited host's answer to (or the inviter's taking back of) invitation linkPkId from live room liveId. */
data class PkAnswerParams(val linkPkId: String, val liveId: String) : Params() {
    init {
        map["link_pk_id"] = linkPkId
        map["live_id"] = liveId
    }
}

class PkAnswerService(path: String) : LiveServiceNetX<Unit, PkAnswerParams>(
    "https://${HttpConstant.HOST_LIVING}$path",
    { },
    Unit::class.java,
    method = 1
) {
    companion object {
        @JvmField
        val accept = PkAnswerService("/pk/linkPk/accept")

        @JvmField
        val refuse = PkAnswerService("/pk/linkPk/refuse")

        @JvmField
        val cancel = PkAnswerService("/pk/linkPk/cancel")
    }
}
