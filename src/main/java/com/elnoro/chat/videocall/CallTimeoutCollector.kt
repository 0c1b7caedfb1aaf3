/*
 * Ends a call nobody answered. A non-null timeout emission, while the view model does not report
 * connected, logs the no-answer case and finishes the call.
 */
package com.elnoro.chat.videocall

import com.elnoro.baselibrary.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class CallTimeoutCollector(
    private val fragment: VideoMatchingCallFragment,
    private val scope: CoroutineScope
) : FlowCollector<Long?> {
    override suspend fun emit(value: Long?) {
        // Timer fired while the call is still not connected
        if (value != null && fragment.viewModel?.connected != true) {
            scope.log("没人接听")
            fragment.finishCall(true)
        }
    }
}
