/*
 * Defines an outgoing chat text message that carries the sender's role, levels, nameplates and VIP
 * data. It serializes itself with Gson under the SerializedName keys, so, for example, msg is
 * written as "message" and level as "elnoroLevel".
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.bralefen.bean.FansNameplate
import com.bralefen.bean.GuradNameplate
import com.bralefen.bean.VipInfoResultBean

/**
 * isAnchor, msg, elnoroName and uid have no defaults and must be passed. The levels default to 1
 * and the level names to empty text.
 */
class TextWithRoleAttachment(
    @SerializedName("isAnchor")
    var isAnchor: Boolean,
    @SerializedName("message")
    var msg: String?,
    @SerializedName("elnoroName")
    var elnoroName: String?,
    @SerializedName("elnoroLevel")
    var level: Int = 1,
    @SerializedName("level_name")
    var level_name: String = "",
    @SerializedName("uid")
    var uid: String?,
    @SerializedName("charmLevel")
    var charmLevel: Int = 1,
    @SerializedName("charmLevelName")
    var charmLevelName: String = "",
    @SerializedName("fans_nameplate")
    var fans_nameplate: FansNameplate? = null,
    @SerializedName("guardInfo")
    var guardInfo: List<GuradNameplate>? = null,
    @SerializedName("vipInfo")
    var vipInfo: VipInfoResultBean? = null

) :
    BaseCustomAttachment() {
    /**
     * Type 15 is fixed at construction for every instance.
     */
    init {
        setType(15)
    }

    /**
     * The send flag is ignored, so the same Gson JSON is produced in both cases.
     */
    override fun toJson(send: Boolean): String? {
        return Gson().toJson(this)
    }
}
