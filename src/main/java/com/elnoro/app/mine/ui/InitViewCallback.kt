/*
 * Toasts msg on each call; only when type is 0 it also reloads fans for the fragment's userId and
 * posts fansType on EVENT_KEY_REFRESH_TAB.
 */
package com.elnoro.app.mine.ui

import com.elnoro.baselibrary.utils.eventBus
import com.elnoro.baselibrary.utils.toast

internal class InitViewCallback(
    private val fragment: ViewPageListFragment
) : (Int, String) -> Unit {
    override fun invoke(type: Int, msg: String) {
        toast(msg)
        if (type == 0) {
            fragment.viewModel.getFans(fragment.userId)
            eventBus("EVENT_KEY_REFRESH_TAB").post(fragment.fansType)
        }
    }

}
