/*
 * Reacts to call-state changes. Every state except Preparing stops the call audio through the
 * optional gift interface. Communicating starts the timer and report coroutines in the view
 * model's scope. Finished clears the connection fields of callArgs. Other states need nothing
 * beyond the audio stop.
 */
package com.elnoro.chat.callcommon

import androidx.lifecycle.viewModelScope
import com.elnoro.baselibrary.utils.logDebug
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

@InternalCoroutinesApi
class CallViewModelStateCollector(private val viewModel: CallViewModel) :
    FlowCollector<CallInfo> {
    override suspend fun emit(value: CallInfo) {
        if (value.state != CallState.Preparing) {
            CallApp.callGiftInterface?.stopCallAudio()
        }
        when (value.state) {
            CallState.Communicating -> {
                // Cancelling the stored timer job first keeps a repeated Communicating state from
                // running two timers at once.
                viewModel.timerJob?.cancel()
                viewModel.timerJob = viewModel.viewModelScope.launch {
                    viewModel.startTimer()
                }
                viewModel.logDebug("startReport:$viewModel")
                viewModel.viewModelScope.launch {
                    viewModel.startReport()
                }
            }
            // copy keeps every other argument field; only the connected and answered flags and the
            // call id are reset.
            CallState.Finished -> {
                viewModel.callArgs = viewModel.callArgs.copy(
                    isConnected = false,
                    isAnswered = false,
                    callId = ""
                )
            }
            else -> {
            }
        }
    }
}
