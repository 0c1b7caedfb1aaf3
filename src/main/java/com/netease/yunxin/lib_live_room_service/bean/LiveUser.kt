/*
 * Turns a room-user JSON object into a Serializable LiveUser. Missing keys fall back to empty
 * strings or zero through the opt* lookups, and only a null input gives null.
 */
package com.netease.yunxin.lib_live_room_service.bean

import org.json.JSONObject
import java.io.Serializable

fun getLiveUserFromJSON(jsonObject: JSONObject?): LiveUser? {
    if (jsonObject == null) return null
    val uid = jsonObject.optString("uid")
    val accountId = jsonObject.optString("accountId")
    val imAccid = jsonObject.optString("imAccid")
    val roomUid = jsonObject.optLong("roomUid")
    val nickname = jsonObject.optString("nickname")
    val avatar = jsonObject.optString("avatar")
    val roomCheckSum = jsonObject.optString("roomCheckSum")
    val userLevel = jsonObject.optInt("userLevel")
    // This key alone uses snake case, so renaming it to match the others would leave levelName
    // empty for the same payload.
    val levelName = jsonObject.optString("level_name")
    val charmLevel = jsonObject.optInt("charmLevel")
    val charmLevelName = jsonObject.optString("charmLevelName")
    val reward = jsonObject.optLong("reward")
    // Positional arguments must match the LiveUser constructor order; nickname and avatar are
    // nullable there but always receive non-null strings here.
    return LiveUser(uid,accountId,imAccid,roomUid,nickname,avatar,roomCheckSum,userLevel,levelName,
        charmLevel,charmLevelName,reward)
}

/**
 * 直播间用户信息; uid, nickname and avatar are vars because feed mappers copy the feed author onto
 * them.
 */
data class LiveUser(
    var uid: String,
    val accountId: String,
    val imAccid: String,
    val roomUid: Long,
    var nickname: String?,
    var avatar: String?,
    val roomCheckSum: String,
    val userLevel: Int,
    val levelName: String,
    val charmLevel: Int,
    val charmLevelName: String,
    val reward: Long,
) : Serializable
