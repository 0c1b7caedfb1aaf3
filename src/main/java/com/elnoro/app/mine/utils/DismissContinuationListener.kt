package com.elnoro.app.mine.utils

import com.elnoro.baselibrary.dialog.OnDismissListener

/**
 * Runs [dismissBlock] when a reminder's dialog goes away, so the reminder queue moves on. [index]
 * tells the callers' dialogs apart; each one gets the same handling.
 */
class DismissContinuationListener(
    private val dismissBlock: () -> Unit,
    private val index: Int = 0,
) : OnDismissListener {
    override fun onDismiss() {
        dismissBlock()
    }
}
