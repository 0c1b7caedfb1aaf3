/*
 * Starts the audio player, then seeks it to playPosition. Each call is skipped if the player is
 * null.
 */
package com.elnoro.user

internal fun startAudioPlayback(fragment: UserMaterialFragment) {
    fragment.audioPlayer?.start(3)
    fragment.audioPlayer?.seekTo(fragment.playPosition)
}
