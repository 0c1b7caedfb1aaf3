package com.elnoro.baselibrary.view.dialog

/**
 * Callbacks for the report dialog; implementers handle submit, dismiss and cancel.
 */
interface UserReportListener {
    fun onSubmit()
    fun onDismiss()
    fun onCancel()
}
