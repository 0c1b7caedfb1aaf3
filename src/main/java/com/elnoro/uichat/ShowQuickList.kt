/*
 * Loads lead-in messages and fills the quick-reply area with the first one or two, hiding the area
 * and its close button when the list is empty.
 */
package com.elnoro.uichat

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.elnoro.baselibrary.extension.gone
import com.elnoro.baselibrary.extension.visible
import com.elnoro.chat.ld.LdElnoro
import kotlinx.coroutines.launch

fun ElnoroMessageFragment.showQuickList() {
    lifecycleScope.launch {
        val leadInMsgs = viewModel.loadLeadInMsgs()
        if (leadInMsgs.isEmpty()) {
            binding?.secondLayout.gone()
            binding?.closeImage.gone()
            return@launch
        }
        // Exposure is tracked only when the area is not yet visible, so calls made while it is
        // already shown report nothing.
        var isFirst = binding?.secondLayout?.visibility == View.VISIBLE
        if (!isFirst) {
            // 引导区域尚未显示时上报曝光
            LdElnoro.track(context, "chat_intro_sw", null)
        }
        binding?.secondLayout.visible()
        binding?.closeImage.visible()
        // The click hides only secondLayout, and the close image itself stays visible.
        binding?.closeImage?.setOnClickListener {
            binding?.secondLayout.gone()
        }
        binding?.firstTitleText?.setOnClickListener {
            binding?.secondLayout.gone()
        }
        binding?.fourthTitleText?.setOnClickListener {

        }
        binding?.fifthTitleText?.setOnClickListener {

        }
        binding?.fourthTitleText?.text = leadInMsgs[0]
        // With one message the fifth title is hidden, and messages beyond the second are never
        // shown.
        if (leadInMsgs.size < 2) {
            binding?.fifthTitleText.gone()
        } else {
            binding?.fifthTitleText.visible()
            binding?.fifthTitleText?.text = leadInMsgs[1]
        }
    }
}
