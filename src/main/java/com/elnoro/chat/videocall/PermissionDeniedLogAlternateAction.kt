/*
 * Invoking it does the same as PermissionDeniedLogAction: it logs the same message through the
 * binding and nothing else.
 */
package com.elnoro.chat.videocall

import com.elnoro.baselibrary.utils.log
import com.elnoro.chat.videocall.databinding.VocFragmentVideoCallMatchingBinding

class PermissionDeniedLogAlternateAction(private val binding: VocFragmentVideoCallMatchingBinding) : () -> Unit {
    override fun invoke() {
        binding.log("拒绝权限")
    }
}
