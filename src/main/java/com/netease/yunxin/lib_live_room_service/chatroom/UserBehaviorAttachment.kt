/*
 * Models a received user-behavior message whose fields sit in a nested UserExtends object.
 * Null-safe getters read those fields and supply defaults. verify() turns the message into a
 * verified form and fails only when uid is absent.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import androidx.annotation.Keep
import com.bralefen.bean.FansNameplate
import com.bralefen.bean.GuradNameplate
import com.bralefen.bean.VipInfoResultBean

class UserBehaviorAttachment() : ReceivedOnlyAttachment() {
    /**
     * Kept from code shrinking so the class and its members are not renamed or removed.
     */
    @Keep
    data class UserExtends(
        val level: Int = 1,
        val level_name: String? = null,
        val user_name: String? = null,
        val isAnchor: Boolean = false,
        val charmLevelName: String? = null,
        val charmLevel: Int = 1,
        val text: String? = null,
        val uid: String? = null,
        // 粉丝名牌
        val fansNameplate: FansNameplate? = null,
        // 守护信息
        val guardInfo: List<GuradNameplate>? = null,
        // 大船信息
        val vipInfo: VipInfoResultBean? = null,
        val fold: Boolean? = true,
    )

    /**
     * Stays null until filled. While it is null, every getter below returns its fallback: null for
     * most, 1 for both levels, false for isAnchor and true for fold.
     */
    var extends: UserExtends? = null
    val uid get() = extends?.uid
    val user_name get() = extends?.user_name
    val level get() = extends?.level ?: 1
    val level_name get() = extends?.level_name
    val charmLevel get() = extends?.charmLevel ?: 1
    val charmLevelName get() = extends?.charmLevelName
    val text get() = extends?.text
    val isAnchor get() = extends?.isAnchor ?: false
    val guardInfo get() = extends?.guardInfo
    val vipInfo get() = extends?.vipInfo
    val fansNameplate get() = extends?.fansNameplate
    /**
     * Falls back to true both when extends is null and when its fold is null.
     */
    val fold get() = extends?.fold ?: true
}

/**
 * Returns null when uid is missing and otherwise replaces absent strings with empty text. For
 * example, a null extends yields null, because uid is then null.
 */
fun UserBehaviorAttachment.verify(): UserBehaviorAttachmentVerified? {
    return UserBehaviorAttachmentVerified(
        uid = uid ?: return null,
        level = level,
        level_name = level_name ?: "",
        user_name = user_name ?: "",
        isAnchor = isAnchor,
        charm_level = charmLevel,
        charm_name = charmLevelName ?: "",
        text = text ?: "",
        fansNameplate = fansNameplate,
        guardInfo = guardInfo,
        vipInfo = vipInfo,
        fold = fold
    )
}
