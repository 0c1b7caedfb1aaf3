/*
 * Function object that, when invoked, only writes a fixed debug message.
 */
package com.elnoro.chat.voicecall

import com.elnoro.baselibrary.utils.logD

internal class InitView11Lambda2(
    private val fragment: VoiceMatchingCallFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.logD("拒绝权限")
    }
}
