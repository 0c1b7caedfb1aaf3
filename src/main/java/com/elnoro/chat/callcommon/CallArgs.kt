/*
 * Bundles the parties, the incoming message and the display options for a call into a Parcelable,
 * so it can be passed between Android components.
 */
package com.elnoro.chat.callcommon

import android.os.Parcelable
import com.elnoro.chat.entity.audiocall.CallMsgEntity
import com.elnoro.chat.entity.entity.UserEntity
import com.elnoro.chat.entity.message.CallSense
import kotlinx.parcelize.Parcelize

@Parcelize
data class CallArgs(
    val initiator: CallUserInfo,
    var receiver: CallUserInfo?,
    val hasAccept: Boolean = false,
    val callMsgEntity: CallMsgEntity? = null,
    var match_way: String = "entrance",
    val usersInfo: List<UserEntity>? = null,
    val callEventTag: String = "",
    val fullVideo: Boolean = false,
    val isCloseCamera: Boolean = false,
    val sense: CallSense? = null,
    val use_call_card: String? = "", //是否是卡片通话:  "0":不是:"1":是
    val match_uid: String? = ""

) : Parcelable {

    /**
     * Only the exact string "1" counts, so null, "" and "0" all return false.
     */
    fun isCallCard(): Boolean {
       return use_call_card == "1"
    }
}
