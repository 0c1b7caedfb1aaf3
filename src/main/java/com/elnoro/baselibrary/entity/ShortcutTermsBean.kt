/*
 * Holds one ShortcutListBean for video_room and one for voice_room; either defaults to null when
 * not passed.
 */
package com.elnoro.baselibrary.entity

import androidx.annotation.Keep

@Keep
data class ShortcutTermsBean(
    val video_room: ShortcutListBean? = null,
    val voice_room: ShortcutListBean? = null
)
