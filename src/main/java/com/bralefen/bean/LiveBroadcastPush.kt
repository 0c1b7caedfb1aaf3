/*
 * Carries one push's sender details, url, liveid, content and type as nullable strings that
 * default to empty.
 */
package com.bralefen.bean

import androidx.annotation.Keep

@Keep
data class LiveBroadcastPush(val uid: String? = "",
                             val avatar: String? = "",
                             val nickname: String? = "",
                             val url: String? = "",
                             val liveid: String? = "",
                             val content: String? = "",
                             val type: String? = "")
