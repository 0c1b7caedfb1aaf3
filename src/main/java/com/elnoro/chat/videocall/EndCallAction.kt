/*
 * Callback with no arguments that ends the fragment's call without cancelling matching.
 */
package com.elnoro.chat.videocall

class EndCallAction(private val fragment: VideoMatchingCallFragment) : () -> Unit {
    override fun invoke() {
        fragment.endCall()
    }

}
