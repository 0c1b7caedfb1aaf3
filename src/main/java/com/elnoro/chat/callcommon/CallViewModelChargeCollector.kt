/*
 * For each charge value, dismisses call dialogs, publishes the value on callChargeFlow, then
 * starts charging in a view-model coroutine whose job is kept in callChargeJob.
 */
package com.elnoro.chat.callcommon

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class CallViewModelChargeCollector(private val viewModel: CallViewModel) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        CallApp.callInterface.dismissDialogs()
        viewModel.callChargeFlow.post(value)
        viewModel.callChargeJob = viewModel.viewModelScope.launch {
            viewModel.startCharge(value)
        }
    }
}
