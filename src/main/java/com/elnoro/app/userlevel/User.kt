/*
 * Kept data class holding a user's display data, with every field defaulted: levels, names,
 * avatar, guard and fan nameplates, and VIP info.
 */
package com.elnoro.app.userlevel

import androidx.annotation.Keep
import com.bralefen.bean.FansNameplate
import com.bralefen.bean.GuradNameplate
import com.bralefen.bean.VipInfoResultBean

@Keep
data class User(
    val level: Int = 1,
    val level_name: String? = null,
    val user_name: String? = null,
    val avatar: String? = null,
    val isAnchor: Boolean = false,
    val charmLevelName: String? = null,
    val charmLevel: Int = 1,
    val guardType: String? = null,
    val guardAvatar: String? = null,
    val guardName: String? = null,
    val guardUid: String? = "",
    val text:String? = null,
    val uid:String? = null,
    val spanName:Boolean? = false,
    val fansNameplate: FansNameplate? = null,
    val guardInfo:List<GuradNameplate>? = null,
    val vipInfo:VipInfoResultBean? = null,
) {
    /**
     * A user is a guard only when guardUid is non-null and non-empty, so the default empty string
     * gives false.
     */
    fun isGuard(): Boolean {
        return !guardUid.isNullOrEmpty()
    }
}
