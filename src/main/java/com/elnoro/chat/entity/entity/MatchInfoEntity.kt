/*
 * Holds match details as raw strings and exposes typed views that are recomputed on every read.
 */
package com.elnoro.chat.entity.entity

import com.elnoro.chat.entity.audiocall.CallType
import com.elnoro.chat.entity.audiocall.parseCallType

data class MatchInfoEntity(
    val media_type: String? = null,
    val title: String? = null,
    val usersInfo: List<UserEntity>? = null,
    val match:String?="",
    val stop_push:Int?=0,
    val match_success_rate:Int?=0,
    val tab:String? = "",
    val use_call_card:String?="",
){
    /**
     * Each access calls parseCallType again, which also decides how a null media_type is handled.
     */
    val callType: CallType
        get() = parseCallType(media_type)

    val isCallCard: Boolean
            get() = use_call_card == "1"

    val isFull: Boolean
        get() = tab == "1"
}
