/*
 * Resolves the partner's id from the view model's other uid, then opens that partner's message
 * screen through the injected user interface, or hides the bottom layout.
 */
package com.elnoro.uichat

import androidx.lifecycle.lifecycleScope
import com.elnoro.baselibrary.extension.gone
import com.elnoro.uichat.databinding.FragmentLongmaomessage2Binding
import kotlinx.coroutines.launch

fun ElnoroMessageFragment.jumpToElnoroMessage(binding: FragmentLongmaomessage2Binding) {
    lifecycleScope.launch {
        // A null id becomes an empty string, so null and empty ids both hide the layout.
        var elnoroId: String = ElnoroNim.getElnoroId(viewModel.otherUid) ?: ""
        if (elnoroId.isNotEmpty()) {
            ChatInjectHelper.userInterface
                ?.jumpElnoroMessage(requireContext(), elnoroId, source)
        } else {
            binding.bottomLayout.gone()
        }
    }
}
