/*
 * Turns a live-room JSON object into an immutable, Serializable LiveMsg. Each field is read with
 * lenient opt* lookups, so absent keys become empty strings or zero instead of throwing. The
 * nested liveConfig object goes through getLiveConfigFromJSON.
 */
package com.netease.yunxin.lib_live_room_service.bean

import org.json.JSONObject
import java.io.Serializable

/**
 * Only a null input returns null; any non-null object, even an empty one, yields a LiveMsg filled
 * with default values.
 */
fun getLiveMsgfromJSON(jsonObject: JSONObject?): LiveMsg? {
    if (jsonObject == null) return null
    val roomId = jsonObject.optString("roomId")
    val roomTopic = jsonObject.optString("roomTopic")
    val type = jsonObject.optInt("type")
    val status = jsonObject.optInt("status")
    val liveStatus = jsonObject.optInt("liveStatus")
    val cover = jsonObject.optString("cover")
    val roomCid = jsonObject.optString("roomCid")
    val roomCname = jsonObject.optString("roomCname")
    val chatRoomId = jsonObject.optString("chatRoomId")
    val chatRoomCreator = jsonObject.optString("chatRoomCreator")
    val audienceCount = jsonObject.optInt("audienceCount")
    val liveConfig = getLiveConfigFromJSON(jsonObject.optJSONObject("liveConfig"))
    val rewardTotal = jsonObject.optLong("rewardTotal")
    val live_id = jsonObject.optString("live_id")
    // Arguments are positional, so they must stay in the same order as the LiveMsg constructor
    // parameters.
    return LiveMsg(
        roomId,roomTopic,type, status,liveStatus,cover,roomCid,roomCname,chatRoomId,
        chatRoomCreator,audienceCount,liveConfig,rewardTotal,live_id
    )
}

/**
 * 直播间信息
 */
data class LiveMsg(
    val roomId: String,
    val roomTopic: String,
    val type: Int,
    val status: Int,
    val liveStatus: Int,
    val cover: String,
    val roomCid: String,
    val roomCname: String,
    val chatRoomId: String,
    val chatRoomCreator: String,
    val audienceCount: Int,
    val liveConfig: LiveConfig,
    val rewardTotal: Long,
    val live_id: String,
) : Serializable
