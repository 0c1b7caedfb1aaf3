package com.elnoro.baselibrary.view.dialog

/**
 * Callbacks for the report dialog; implementers handle submit, block, dismiss and cancel.
 */
interface UserReportListener {
    fun onSubmit()
    fun onBlockClick()
    fun onDismiss()
    fun onCancel() {}
}
