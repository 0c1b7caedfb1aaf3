/*
 * Immutable nameplate record whose properties are all nullable Strings defaulting to empty.
 */
package com.bralefen.bean

import androidx.annotation.Keep

@Keep
data class GuradNameplate(
    val uid: String? = "",
    val guardUid: String? = "",
    val guardName: String? = "",
    val back: String? = "",
    val icon: String? = ""
)
