/*
 * Wraps a typed link message and exposes its room id and stream push URL, token and channel
 * directly.
 */
package com.elnoro.app.room.live.link

import androidx.annotation.Keep

@Keep
data class PrepareLinkMsg constructor(val type: Int, val extends: PrepareLinkMsgExtends) {


    /**
     * Each getter reads through non-null extends and stream fields.
     */
    fun getPushUrl() : String  = extends.stream.push_url

    fun getLinkRoomId(): String = extends.link_room_id

    fun getRtcToken(): String = extends.stream.rtcToken

    fun getChannelName(): String = extends.stream.channel_name


    companion object {
        const val TAG = "PrepareLinkMsg"
    }
}
