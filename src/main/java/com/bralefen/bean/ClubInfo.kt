/*
 * Holds a fan club's data, with both fees defaulting to 10. getFansName returns name when it is
 * set, and otherwise the title plus 粉丝团, so "Ann" gives "Ann粉丝团".
 */
package com.bralefen.bean

import androidx.annotation.Keep

@Keep
data class ClubInfo(
        var anchor_uid: String? = "",
        var cohesion: Int = 0, // 粉丝值
        var active_expire: Int = 0,
        var members: Int = 0, // 成员数
        var name: String? = "",
        var fee_light_on: Int = 10,
        var fee_join: Int = 10,
        var tasks: MutableList<FansTasksBean>? = null
) {
    /**
     * 粉丝团名字
     * 没有-主播昵称 + 粉丝团
     */
    fun getFansName(title: String? = ""): String? = if (name.isNullOrEmpty()) title + "粉丝团" else name
}
