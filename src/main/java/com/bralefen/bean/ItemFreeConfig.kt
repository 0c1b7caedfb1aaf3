/*
 * Immutable text, desc and time strings; time defaults to "0", not empty.
 */
package com.bralefen.bean

import androidx.annotation.Keep

@Keep
data class ItemFreeConfig(
    val text: String? = "",
    val desc: String? = "",
    val time:String? = "0"
)
