/*
 * Callback with no arguments that cancels matching first and then ends the call.
 */
package com.elnoro.chat.videocall

class CancelAndEndCallAction(private val fragment: VideoMatchingCallFragment) : () -> Unit {
    override fun invoke() {
        fragment.cancelMatch()
        fragment.endCall()
    }

}
