package com.elnoro.app.userlevel

import android.widget.TextView
import androidx.core.view.isVisible
import com.bralefen.bean.FansNameplate
import com.bralefen.bean.GuradNameplate
import com.bralefen.bean.ItemType
import com.bralefen.bean.VipInfoResultBean

/**
 * A user's level as rooms show it beside the name: wealth level and its name, anchor flag, charm
 * level, fans nameplate, guard and noble info.
 */
data class UserLevel(
    val level: Int = 1,
    val name: String? = null,
    val isAnchor: Boolean = false,
    val charmLevel: Int = 1,
    val charmLevelName: String? = null,
    val nameplate: FansNameplate? = null,
    val guardInfo: List<GuradNameplate>? = null,
    val vipInfo: VipInfoResultBean? = null,
) : ItemType()

/** Shows the level label ("Lv3" or the level's name); hidden for a user without a level. */
fun TextView.setUserLevel(level: UserLevel) {
    isVisible = level.level > 0
    text = level.name?.takeIf { it.isNotEmpty() } ?: "Lv${level.level}"
}
