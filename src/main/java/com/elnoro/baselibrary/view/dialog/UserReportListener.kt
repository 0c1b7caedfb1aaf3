package com.elnoro.baselibrary.view.dialog

/**
 * Callbacks for the report dialog; implementers handle report, block, share and cancel.
 */
interface UserReportListener {
    fun onReportClick()
    fun onBlockClick()
    fun onShareClick()
    fun onCancel() {}
}
