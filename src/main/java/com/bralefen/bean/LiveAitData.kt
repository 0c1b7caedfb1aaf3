/*
 * Holds an id, count, isAnchor flag and roomId, each with a default, so it can be built empty.
 */
package com.bralefen.bean

import androidx.annotation.Keep

@Keep
data class LiveAitData(val id: String? = "",
                       val count: Int = 0,
                       val isAnchor: Boolean = false,
                       val roomId: String? = "")
