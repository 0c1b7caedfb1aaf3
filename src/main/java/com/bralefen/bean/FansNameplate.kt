/*
 * Describes a fan-group nameplate badge. Its accessor methods swap null or empty colour and text
 * fields for fixed fallbacks.
 */
package com.bralefen.bean

import androidx.annotation.Keep

@Keep
data class FansNameplate(val level: Int = 0,
                         val background: String? = "",
                         val icon: String? = "",
                         val card_icon: String? = "",
                         val text: String? = "",
                         val level_color: String? = "#ffffff",
                         val text_color: String? = "#ffffff"
                         ) {
    /**
     * A null or empty level_color falls back to white, so callers always get a non-null colour
     * string.
     */
    fun levelColor(): String {
        return if (level_color.isNullOrEmpty()) "#ffffff" else level_color
    }

    fun textColor(): String {
        return if (text_color.isNullOrEmpty()) "#ffffff" else text_color
    }

    /**
     * A null or empty text falls back to a fixed label string.
     */
    fun textString(): String {
        return if (text.isNullOrEmpty()) "粉丝团" else text
    }

    override fun toString(): String {
        return "FansNameplate(level=$level, background=$background, icon=$icon, card_icon=$card_icon, text=$text, level_color=$level_color, text_color=$text_color)"
    }
}
