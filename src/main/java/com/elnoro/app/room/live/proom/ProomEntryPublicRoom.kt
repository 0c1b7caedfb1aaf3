/*
 * Holds a public room's entry data as strings; cover, prname, prid and link_room_id are non-null,
 * and every other field is nullable.
 */
package com.elnoro.app.room.live.proom

import androidx.annotation.Keep

@Keep
data class ProomEntryPublicRoom(
    val cover:String,
    val prname:String,
    val prid:String,
    val link_room_id: String, //连麦的房间号
    val help_content: String?,
    val help_title: String?,
    val notice_content: String?,
    val freq: String?,
    val out_id: String?,
    val is_lock: String?,
    val is_set_passwd: String?,
)
