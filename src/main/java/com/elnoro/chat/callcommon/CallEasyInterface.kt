/*
 * A call prompt shown with a view model and accept and reject callbacks; reject defaults to a
 * no-op.
 */
package com.elnoro.chat.callcommon

interface CallEasyInterface {
    fun setVisible(visible: Boolean)
    fun show(viewModel: CallViewModel?, onAccept: () -> Unit, onReject: () -> Unit = {})
    fun getViewModel(): CallViewModel?
    fun getCallId(): String?
}
