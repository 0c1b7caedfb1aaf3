/*
 * Holds two effect variants; mount picks effectWebm when it is complete, otherwise effect.
 */
package com.bralefen.lashou.model.list

import androidx.annotation.Keep

@Keep
data class MountResources(
    var effect: Effect? = null,
    var effectWebm: Effect? = null
) {
    val mount get() = if (effectWebm?.isNull != false) effect else effectWebm
}
