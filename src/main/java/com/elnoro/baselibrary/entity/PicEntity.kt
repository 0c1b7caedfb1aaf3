/*
 * Holds flie, path and text for one picture.
 */
package com.elnoro.baselibrary.entity

import androidx.annotation.Keep

@Keep
data class PicEntity(
    var flie: String? = null,
    var path: String? = null,
    var text: String =""
) {
    /**
     * True only when flie and path are both null or empty; text is ignored.
     */
    fun isNullOrEmpty(): Boolean {
        return flie.isNullOrEmpty() && path.isNullOrEmpty()
    }
}
