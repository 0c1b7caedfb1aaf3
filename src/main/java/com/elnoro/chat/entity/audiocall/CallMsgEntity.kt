/*
 * Parcelable call message holding media type, caller, room, members, payer and display fields. The
 * helper methods read these through null-safe chains, so a missing link yields null, an empty
 * string, 0 or false rather than throwing. getCallType and isMatch share parseCallType's mapping
 * of media_type.
 */
package com.elnoro.chat.entity.audiocall

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CallMsgEntity(
    var media_type: String?,
    var call_from: CallMsgCallFrom?,
    val call_room: CallMsgCallRoom?,
    val members: List<CallMsgCallRoomMembers>?,
    val payer: String? = null,
    val call_price: Int? = -1,
    var isVideoMatch: Boolean = false,
    val count_down_time: Int? = null,
    val title: String? = "",
    val desc: String? = "",
    val rest_seconds: Int? = 0,
    val sense: CallSense? = null
) : Parcelable {

    companion object {
        const val MEDIA_TYPE_VIDEO = "video"
        const val MEDIA_TYPE_VOICE = "audio"
        const val MEDIA_TYPE_MATCHVIDEO = "match_video"
        const val MEDIA_TYPE_MATCHAUDIO = "match_audio"
    }

    /**
     * Null if call_room, yun_xin or chatroom is missing.
     */
    fun requireRoomId(): String? = call_room?.yun_xin?.chatroom?.roomid

    fun isFull(): Boolean {
        // True whenever pre_video exists, whatever its contents.
        return call_room?.payload?.pre_video != null
    }

    fun getCallFromAvatar(): String {
        val s = call_from?.avatar
        return s ?: ""
    }

    fun linkId(): String {
        val s = call_room?.link_room_id
        return s?.toString() ?: ""
    }

    // 根据uid 拿到对面的 头像
    fun callOtherAvatar(me: String): String? {
        // The first member whose uid string differs from me wins, so with more than two members
        // the result follows list order.
        return members?.find { it.uid.toString() != me }?.avatar
    }

    fun memberId(uid: String): Int? {
        // Matches on the uid's string form but returns getTrueId(), not uid.
        return members?.find { it.uid.toString() == uid }?.getTrueId()
    }

    fun otherId(me: Int): Int? {
        // Compares uid as an Int, unlike the string matching above.
        return members?.find { it.uid != me }?.uid
    }

    fun getCallType(): CallType {
        return parseCallType(media_type)
    }

    fun isVoiceLoverSense(): Boolean {
        return sense?.sense_type == "voice_lover"
    }

    fun isCallCard(): Boolean {
        return call_room?.payload?.pre_video?.isCallCard() == true
    }

    fun getCall_id(): Int {
        return call_room?.call_id?: 0
    }

    fun amIPayer(userId: String): Boolean {
        // A null payer never matches a non-null userId.
        return userId==payer
    }

    fun isMatch() : Boolean{
        val callType = getCallType()
        return callType == CallType.MatchVideo || callType == CallType.MatchAudio
    }

    fun fromMe(userId: String) : Boolean{
        return call_from?.uid == userId
    }
}
