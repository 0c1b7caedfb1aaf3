/*
 * Removes the shortcut at a position fixed at construction from a fragment's adapter, then saves
 * the remaining list as JSON through the view model once the fragment is resumed.
 */
package com.elnoro.uichat

import androidx.lifecycle.lifecycleScope
import com.elnoro.baselibrary.utils.GsonUtils

internal class RemoveShortcutAction(
    private val fragment: TextShortcutsListFragment,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        fragment.mAdapter.removeAt(position)
        // The list is serialized after removal, so the saved JSON leaves out the removed item.
        val updateContent = GsonUtils.toJson(fragment.mAdapter.data)
        fragment.lifecycleScope.launchWhenResumed {
            TextShortcutsListFragment.viewModelOf(fragment).updateUserQuickMsgs(updateContent)
        }
    }
}

class RemoveVoiceShortcutAction(private val fragment: VoiceShortcutsListFragment, private val position: Int) : (() -> Unit) {
    override fun invoke() {
        fragment.adapter.removeAt(position)
        val json = GsonUtils.toJson(fragment.adapter.data)
        fragment.lifecycleScope.launchWhenResumed {
            fragment.messageViewModel.updateUserVoiceQuickMsgs(json)
        }
    }
}
