/*
 * Starts one avatar view's scale animation after a delay of 200 ms times index, so avatars start
 * one after another.
 */
package com.elnoro.chat.voicecall

import android.view.animation.ScaleAnimation
import kotlinx.coroutines.delay

suspend fun matchAvatarAnimation(
    index: Int,
    fragment: VoiceMatchingCallFragment,
    i: Int,
    anim: ScaleAnimation
) {
    delay(index * 200L)
    fragment.avatarViews[i].startAnimation(anim)
}
