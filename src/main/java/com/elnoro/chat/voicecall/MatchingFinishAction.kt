/*
 * Function object that calls the fragment's finishActivity each time it is invoked.
 */
package com.elnoro.chat.voicecall

internal class MatchingFinishAction(
    private val fragment: VoiceMatchingCallFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.finishActivity()
    }
}
