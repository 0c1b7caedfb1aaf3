package com.bralefen.bean

import androidx.annotation.Keep

/**
 * 等级信息
 */
@Keep
data class UserLevelNameplate(
    val levelName: String? = "",
    val userLevel: Int? = 0,
    val levelBackGround:String? = ""
)
