package com.elnoro.uichat

import android.app.Activity

/** A two-button confirmation: the cancel button calls onCancel, the other onOK. */
class AlertDialog(
    private val activity: Activity,
    private val cancelable: Boolean,
    private val cancelText: String,
    private val okText: String,
    private val content: String,
    private val listener: OnConfirmDialogListener
) {
    interface OnConfirmDialogListener {
        fun onCancel()
        fun onOK()
    }

    fun show() {
        android.app.AlertDialog.Builder(activity)
            .setMessage(content)
            .setCancelable(cancelable)
            .setNegativeButton(cancelText) { _, _ -> listener.onCancel() }
            .setPositiveButton(okText) { _, _ -> listener.onOK() }
            .show()
    }
}
