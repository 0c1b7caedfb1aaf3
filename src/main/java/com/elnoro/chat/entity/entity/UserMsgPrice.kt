/*
 * A message price option holding a title, integer value and level.
 */
package com.elnoro.chat.entity.entity

import androidx.annotation.Keep

@Keep
data class UserMsgPrice(val title: String? = null,
                        val value: Int = 0,
                        val level:Int=0)
