/*
 * No-argument callback that runs finishCall; it is passed as the match dialog's second action.
 */
package com.elnoro.chat.callcommon

class CallViewModelEndCallAction(private val viewModel: CallViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.finishCall()
    }
}
