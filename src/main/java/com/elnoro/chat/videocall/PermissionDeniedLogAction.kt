/*
 * Callback for a denied permission that only writes a log entry through the binding's log
 * extension and changes no UI.
 */
package com.elnoro.chat.videocall

import com.elnoro.baselibrary.utils.log
import com.elnoro.chat.videocall.databinding.VocFragmentVideoCallMatchingBinding

class PermissionDeniedLogAction(private val binding: VocFragmentVideoCallMatchingBinding) : () -> Unit {
    override fun invoke() {
        binding.log("拒绝权限")
    }
}
