/*
 * Zero-argument callback that finishes the fragment's host activity, when one is attached.
 */
package com.elnoro.chat.voicecall

class FinishActivityAction(
    private val fragment: VoiceCallFragment
) : () -> Unit {
    override fun invoke() {
        fragment.activity?.finish()
    }
}
