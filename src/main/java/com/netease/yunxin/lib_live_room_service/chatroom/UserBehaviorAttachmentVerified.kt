/*
 * Holds the sender profile and text of one user-behaviour message: level, charm, fan, guard and
 * VIP badges, plus a fold flag.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import androidx.annotation.Keep
import com.bralefen.bean.FansNameplate
import com.bralefen.bean.GuradNameplate
import com.bralefen.bean.VipInfoResultBean

/**
 * Keep stops code shrinking from removing or renaming this class, so its property names survive.
 */
@Keep
data class UserBehaviorAttachmentVerified(
    val level: Int,
    val level_name: String,
    val user_name: String,
    val isAnchor: Boolean = false,
    val charm_level: Int = 1,
    val charm_name: String? = null,
    val text: String,
    val uid: String,
    val fansNameplate: FansNameplate? = null,
    val guardInfo: List<GuradNameplate>? = null,
    val vipInfo: VipInfoResultBean?,
    val fold: Boolean,
)
