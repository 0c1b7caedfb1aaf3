/*
 * Holds an optional face_icons list, with a shared empty-list instance for fallbacks.
 */
package com.elnoro.app.room.live.proom.sync

import androidx.annotation.Keep

@Keep
data class PGameFaceIconWrapper(
    val face_icons: List<PGameFaceIcon>?
) {
    companion object {
        internal val EMPTY_ICON = PGameFaceIconWrapper(emptyList())
    }
}
