/*
 * Builds a dark-themed tip dialog for a possibly null activity, applies cancelability, shows it at
 * once and returns it for later dismissal.
 */
package com.elnoro.baselibrary.dialog

import androidx.appcompat.app.AppCompatActivity

fun AppCompatActivity?.showTipDialog(message: String, waitDialog: Boolean = true, cancelable: Boolean = false): TipDialog {
    return TipDialog.build(this, message, waitDialog).apply {
        theme = DialogSettings.THEME.DARK
        setCancelable(cancelable)
        show()
    }
}
