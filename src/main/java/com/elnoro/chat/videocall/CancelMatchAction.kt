/*
 * Callback with no arguments that only cancels the fragment's matching and leaves the call alone.
 */
package com.elnoro.chat.videocall

class CancelMatchAction(private val fragment: VideoMatchingCallFragment) : () -> Unit {
    override fun invoke() {
        fragment.cancelMatch()
    }

}
