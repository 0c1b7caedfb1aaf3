/*
 * Models the level-config response: error code and message, consume and time numbers, and a
 * nullable list of LevelExpConfig entries.
 */
package com.elnoro

import androidx.annotation.Keep

import com.bralefen.bean.LevelExpConfig

@Keep
data class LevelExpConfigBase(val errno: Int = 0,
                              val consume: Int = 0,
                              val time: Long = 0,
                              val errmsg: String? = "",
                              val data: List<LevelExpConfig>? = null)
