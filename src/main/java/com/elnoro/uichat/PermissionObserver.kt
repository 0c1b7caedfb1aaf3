package com.elnoro.uichat

import androidx.lifecycle.Observer
import com.elnoro.baselibrary.utils.livepermissions.PermissionResult
import com.elnoro.uichat.databinding.FragmentShortcutsParentBinding

/**
 * Once the microphone question is answered, the quick-message page wires its two tabs (text, voice)
 * and opens the one it was asked for (index 1: voice).
 */
class PermissionObserver(
    private val fragment: ShortcutsListFragment,
    private val binding: FragmentShortcutsParentBinding
) : Observer<PermissionResult> {
    override fun onChanged(result: PermissionResult?) {
        binding.titleText.setOnClickListener { fragment.showTab(TextShortcutsListFragment::class.java.name) }
        binding.subtitleText.setOnClickListener { fragment.showTab(VoiceShortcutsListFragment::class.java.name) }
        binding.actionBar.setOnClickListener { fragment.onBackPressed() }
        fragment.showTab(
            if (fragment.index == 1) VoiceShortcutsListFragment::class.java.name
            else TextShortcutsListFragment::class.java.name
        )
    }
}
