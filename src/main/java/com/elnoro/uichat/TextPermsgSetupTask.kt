/*
 * Loads the user's quick messages and either shows the empty label or fills a horizontal list with
 * them. Tapping an item copies its content into the input panel, with null content giving empty
 * text, and logs chat_fastmsg_ck. The adapter's second callback presents ShortcutsListFragment.
 */
package com.elnoro.uichat

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnoro.baselibrary.extension.hide
import com.elnoro.baselibrary.extension.show
import com.elnoro.baselibrary.utils.isWithinInterval

class TextPermsgSetupTask(private val fragment: ElnoroMessageFragment) {
    suspend fun run() {
        val msgs = fragment.viewModelOf().loadUserQuickMsgs(true)
        if (msgs.isNullOrEmpty()) {
            show(fragment.bindingOf()?.fourthLabel)
            hide(fragment.bindingOf()?.secondRecyclerView)
        } else {
            hide(fragment.bindingOf()?.fourthLabel)
            show(fragment.bindingOf()?.secondRecyclerView)
            // 设置适配器
            fragment.bindingOf()?.secondRecyclerView?.apply {
                layoutManager = LinearLayoutManager(
                    context, RecyclerView.HORIZONTAL, false
                )
                // The adapter is assigned only once the fragment's lifecycle reaches resumed, so
                // the list has no adapter until then.
                fragment.lifecycleScope.launchWhenResumed {
                    adapter = LableAdapter(msgs, {
                        // A click for which isWithinInterval(1000) is true is dropped.
                        if (isWithinInterval(1000)) return@LableAdapter
                        fragment.inputPanel?.setText(it.content.orEmpty())
                        fragment.ldElnoroEvent("chat_fastmsg_ck")
                    }) {
                        fragment.present(ShortcutsListFragment.newInstance(0), 0)
                    }
                }
            }
        }
    }
}
