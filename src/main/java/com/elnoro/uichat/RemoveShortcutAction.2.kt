package com.elnoro.uichat

import androidx.lifecycle.lifecycleScope
import com.elnoro.baselibrary.utils.GsonUtils

/**
 * Removes one row and saves the full remaining list as JSON. position must be a valid adapter
 * index.
 */
class RemoveShortcutAction(private val fragment: VoiceShortcutsListFragment, private val position: Int) : (() -> Unit) {
    override fun invoke() {
        fragment.adapter.removeAt(position)
        val json = GsonUtils.toJson(fragment.adapter.data)
        fragment.lifecycleScope.launchWhenResumed {
            fragment.messageViewModel.updateUserVoiceQuickMsgs(json)
        }
    }
}
