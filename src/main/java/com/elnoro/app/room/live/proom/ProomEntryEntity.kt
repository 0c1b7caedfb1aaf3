/*
 * Holds a room entry response and answers flag and role questions about it, treating string flags
 * as set only when they equal "1" and exposing nested room and stream fields as read-through
 * getters.
 */
package com.elnoro.app.room.live.proom

import androidx.annotation.Keep

@Keep
data class ProomEntryEntity(
    val public_room: ProomEntryPublicRoom,
    val link_room_info: ProomEntryLinkRoomInfo,
    var my_favorite: Boolean,
    val fire_num: String? = "0",
    val roles: List<String>?
) {
    fun isSetPRoomPwd(): Boolean = public_room.is_set_passwd == "1"

    fun isLockPRoom(): Boolean = public_room.is_lock == "1"

    companion object {
        const val ADMIN = "admin"
        const val ANCHOR = "anchor"
    }

    /**
     * A null roles list counts as having no role, so this check and isAnchor return false.
     */
    fun isAdmin(): Boolean {
        return roles?.contains(ADMIN) ?: false
    }

    fun isAnchor(): Boolean {
        return roles?.contains(ANCHOR) ?: false
    }

    fun isFavorite(): Boolean {
        return my_favorite
    }

    /**
     * True only when both help title and help content are non-null and non-empty.
     */
    fun isProomGame() = help_title.isNullOrEmpty().not() && help_content.isNullOrEmpty().not()

    /**
     * Each getter reads the nested object on every access rather than holding its own value.
     */
    val channel_name: String get() = link_room_info.stream.channel_name
    val help_content: String? get() = public_room.help_content
    val help_title: String? get() = public_room.help_title
    val link_room_id: String get() = public_room.link_room_id
    val prid: String get() = public_room.prid
    val rtcToken: String get() = link_room_info.stream.rtcToken
}
