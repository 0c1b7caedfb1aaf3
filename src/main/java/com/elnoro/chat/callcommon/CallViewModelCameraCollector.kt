/*
 * Logs each local-video mute value and, only when the view model has both a call id and a remote
 * uid, launches callCamera in the view model's scope, so emit returns without waiting for it.
 */
package com.elnoro.chat.callcommon

import androidx.lifecycle.viewModelScope
import com.elnoro.baselibrary.utils.logDebug
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

@InternalCoroutinesApi
class CallViewModelCameraCollector(
    private val scope: CoroutineScope,
    private val viewModel: CallViewModel
) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        scope.logDebug("muteLocalVideoState:$value")
        // The emitted flag is only logged; callCamera gets the view model, call id and remote uid,
        // not the flag.
        viewModel.callId?.let { callId ->
            viewModel.remoteUid?.let { remoteUid ->
                viewModel.viewModelScope.launch {
                    callCamera(viewModel, callId, remoteUid)
                }
            }
        }
    }
}
