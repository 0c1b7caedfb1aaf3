/*
 * Invoking it does the same as EndCallAction: it only calls the fragment's endCall.
 */
package com.elnoro.chat.videocall

class EndCallPreviewAction(private val fragment: VideoMatchingCallFragment) : () -> Unit {
    override fun invoke() {
        fragment.endCall()
    }

}
