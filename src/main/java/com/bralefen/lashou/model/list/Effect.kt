/*
 * Describes a downloadable effect asset by extension, url and version, with completeness and type
 * checks.
 */
package com.bralefen.lashou.model.list

import android.text.TextUtils
import androidx.annotation.Keep

@Keep
data class Effect(
    var ext: String? = "",
    var url: String? = "",
    var ver: String? = ""
) {
    val isNull: Boolean
        get() = ext.isNullOrEmpty() || url.isNullOrEmpty() || ver.isNullOrEmpty()

    /**
     * Only lowercase "png" or "jpg" match, because the comparison is case-sensitive.
     */
    val isValidPng: Boolean
        get() = ("png" == ext || "jpg" == ext) && !TextUtils.isEmpty(url)

    val isValidZip: Boolean
        get() = ext == "zip" && !TextUtils.isEmpty(url)

    override fun toString(): String = "Effect(ext=$ext, url=$url)"
}
