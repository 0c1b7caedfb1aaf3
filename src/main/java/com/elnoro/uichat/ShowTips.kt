/*
 * Shows the tip bar unless there is no tip text or the closed flag stored in MMKV is set, then
 * widens the tip text view to fit its content and starts tvAnim after awaiting layout.
 */
package com.elnoro.uichat

import androidx.lifecycle.lifecycleScope
import com.elnoro.app.ktx.awaitLayout
import com.elnoro.baselibrary.extension.gone
import com.elnoro.baselibrary.extension.visible
import com.elnoro.baselibrary.utils.MMKVUtils
import com.elnoro.baselibrary.utils.dp2px
import com.elnoro.baselibrary.utils.logD
import com.elnoro.uichat.databinding.FragmentLongmaomessage2Binding
import kotlinx.coroutines.launch

fun ElnoroMessageFragment.showTips(binding: FragmentLongmaomessage2Binding) {
    lifecycleScope.launch {
        val tips =
            ChatInjectHelper.userInterface?.fraudpreventiontips()
        val isCloseTips: Boolean =
            MMKVUtils.get().getBoolean("EVENT_KEY_CLOSE_MESSAGE_TIPS", false)
        if (tips.isNullOrEmpty() || isCloseTips) {
            binding.listContainerLayout.gone()
        } else {
            binding.listContainerLayout.visible()
            binding.tvTips.text = tips
            val textWidth = binding.tvTips.paint.measureText(binding.tvTips.text.toString())
            // The logged view width is read before the new width below is assigned.
            logD("tvTips:$textWidth , ${binding.tvTips.width}")
            // Width is the measured text width plus 16dp, so a text measuring 200px gets 200px
            // plus dp2px(16).
            binding.tvTips.layoutParams.width =
                textWidth.toInt() + dp2px(16)
            binding.tvTips.awaitLayout()
            tvAnim(this@showTips)
        }
    }
}
