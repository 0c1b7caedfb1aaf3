/*
 * Pairs a url with display text; toString prints both fields.
 */
package com.bralefen.bean

import androidx.annotation.Keep

@Keep
data class FansTarget (
        var url: String = "",
        var text: String = ""
    ) {
        override fun toString(): String {
            return "FansTarget(url=$url, text=$text)"
        }
    }
