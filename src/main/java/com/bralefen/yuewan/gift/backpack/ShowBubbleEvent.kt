/*
 * Keep-annotated data class holding one Int, recent_expire_num, defaulting to zero.
 */
package com.bralefen.yuewan.gift.backpack

import androidx.annotation.Keep

@Keep
data class ShowBubbleEvent(var recent_expire_num: Int = 0)
