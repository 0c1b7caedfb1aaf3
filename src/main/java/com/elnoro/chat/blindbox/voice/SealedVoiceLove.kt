/*
 * Base type for list items; toggleAudioPlaying returns the same item unless overridden.
 */
package com.elnoro.chat.blindbox.voice

sealed class SealedVoiceLove {

    open fun toggleAudioPlaying(playing: Boolean? = null): SealedVoiceLove {
        return this
    }
}
