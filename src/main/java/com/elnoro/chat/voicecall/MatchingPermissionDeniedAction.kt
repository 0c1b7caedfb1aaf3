/*
 * Function object that, when invoked, only writes a fixed debug message through logD.
 */
package com.elnoro.chat.voicecall

import com.elnoro.baselibrary.utils.logD

internal class MatchingPermissionDeniedAction(
    private val fragment: VoiceMatchingCallFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.logD("拒绝权限")
    }
}
