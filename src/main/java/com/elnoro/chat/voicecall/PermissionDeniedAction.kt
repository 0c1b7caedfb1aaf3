/*
 * Zero-argument callback that writes a permission-denied message to the log through the fragment.
 */
package com.elnoro.chat.voicecall

import com.elnoro.baselibrary.utils.log

class PermissionDeniedAction(
    private val fragment: VoiceCallFragment
) : () -> Unit {
    override fun invoke() {
        fragment.log("拒绝权限")
    }
}
