/*
 * No-argument callback that runs the view model's stopMatch; it is passed to the match dialog.
 */
package com.elnoro.chat.callcommon

class CallViewModelCancelMatchAction(private val viewModel: CallViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.stopMatch()
    }
}
