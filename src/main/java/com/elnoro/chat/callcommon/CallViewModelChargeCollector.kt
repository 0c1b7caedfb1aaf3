package com.elnoro.chat.callcommon

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

@InternalCoroutinesApi
class CallViewModelChargeCollector(private val viewModel: CallViewModel) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Open dialogs are dismissed before the new charge time is posted and charging starts.
        CallApp.callInterface.dismissDialogs()
        viewModel.chargeTime.post(value)
        viewModel.chargeJob = viewModel.viewModelScope.launch {
            startCharge(value, viewModel)
        }
    }
}
