/*
 * Holds a start and len paired with a uid and nickname, all defaulted.
 */
package com.bralefen.bean

import androidx.annotation.Keep

@Keep
data class LiveAit(val start: Int = 0,
                   val len: Int = 0,
                   val uid: String? = "",
                   val nickname: String? = "")
