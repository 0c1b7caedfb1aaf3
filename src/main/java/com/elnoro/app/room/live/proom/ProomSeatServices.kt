package com.elnoro.app.room.live.proom

import com.bralefen.LiveServiceNetX
import com.bralefen.kotlin.Params
import com.bralefen.network.HttpConstant
import com.lidroid.xutils.BaseBean

/** A viewer asks the owner of voice room prid for a seat. */
data class ApplySeatParam(val prid: String) : Params() {
    init {
        map["prid"] = prid
    }
}

/** How many are waiting for a seat, this viewer included. */
data class ApplySeatResult(val applyCount: Int)

class ApplySeatService : LiveServiceNetX<ApplySeatResult, ApplySeatParam>(
    "https://${HttpConstant.HOST_LIVING}/linkRoom/apply",
    { ApplySeatResult(it.optInt("apply_count")) },
    ApplySeatResult::class.java,
    method = 1
) {
    companion object {
        @JvmField
        val instance = ApplySeatService()
    }
}

/** The owner of voice room prid takes user uid, who asked, onto a seat. */
data class AcceptSeatParam(val prid: String, val uid: String) : Params() {
    init {
        map["prid"] = prid
        map["uid"] = uid
    }
}

/** The link the accepted user is on the seats with. */
data class AcceptSeatResult(val linkId: String)

class AcceptSeatService : LiveServiceNetX<AcceptSeatResult, AcceptSeatParam>(
    "https://${HttpConstant.HOST_LIVING}/linkRoom/accept",
    { AcceptSeatResult(it.optString("link_id")) },
    AcceptSeatResult::class.java,
    method = 1
) {
    companion object {
        @JvmField
        val instance = AcceptSeatService()
    }
}

/** Closes (mute) or opens the microphone of seat member uid in voice room prid. */
data class MuteMicParam(val prid: String, val uid: String, val mute: Boolean) : Params() {
    init {
        map["prid"] = prid
        map["uid"] = uid
        map["mute"] = if (mute) "1" else "0"
    }
}

class MuteMicService : LiveServiceNetX<MuteMicResult, MuteMicParam>(
    "https://${HttpConstant.HOST_LIVING}/linkRoom/mute",
    { MuteMicResult(it.optString("uid"), it.optBoolean("mic")) },
    MuteMicResult::class.java,
    method = 1
) {
    companion object {
        @JvmField
        val instance = MuteMicService()
    }
}

/** Ends the seat link with id linkId. */
data class LinkEndParam(val linkId: String) : Params() {
    init {
        map["link_id"] = linkId
    }
}

class LinkEndService : LiveServiceNetX<BaseBean, LinkEndParam>(
    HttpConstant.VoiceRoom.linkEnd,
    { BaseBean() },
    BaseBean::class.java,
    method = 1
) {
    companion object {
        @JvmField
        val instance = LinkEndService()
    }
}

/** Whether user uid is an anchor of the voice room whose link room is linkRoomId. */
data class CheckAnchorParam(val linkRoomId: String, val uid: String) : Params() {
    init {
        map["link_room_id"] = linkRoomId
        map["uid"] = uid
    }
}

/** An anchor goes onto a seat without waiting to be taken on. */
data class CheckAnchorResult(val isAnchor: Boolean)

class CheckAnchorService : LiveServiceNetX<CheckAnchorResult, CheckAnchorParam>(
    "https://${HttpConstant.HOST_LIVING}/linkRoom/checkAnchor",
    { CheckAnchorResult(it.optBoolean("is_anchor")) },
    CheckAnchorResult::class.java
) {
    companion object {
        @JvmField
        val instance = CheckAnchorService()
    }
}
