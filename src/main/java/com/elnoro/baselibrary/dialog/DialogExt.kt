package com.elnoro.baselibrary.dialog

import androidx.appcompat.app.AppCompatActivity

/**
 * Forces the dark theme and shows immediately; the returned dialog is already visible.
 */
fun showTipDialog(activity: AppCompatActivity?, msg: String, waitDialog: Boolean): TipDialog {
    return TipDialog.build(activity, msg, waitDialog).apply {
        theme = DialogSettings.THEME.DARK
        show()
    }
}
