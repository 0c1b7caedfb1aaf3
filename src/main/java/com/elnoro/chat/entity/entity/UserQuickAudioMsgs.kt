/*
 * Wraps a mutable AudioMsgs list, which has no default and must be given.
 */
package com.elnoro.chat.entity.entity

import androidx.annotation.Keep

@Keep
data class UserQuickAudioMsgs(
        var list: MutableList<AudioMsgs>
)
