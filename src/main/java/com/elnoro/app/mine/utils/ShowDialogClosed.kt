package com.elnoro.app.mine.utils

/**
 * A shared no-argument callback that does nothing when invoked.
 */
object ShowDialogClosed : () -> Unit {
    override fun invoke() {
        // nothing to do
    }
}
