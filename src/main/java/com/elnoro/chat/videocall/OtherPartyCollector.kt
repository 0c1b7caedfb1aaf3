/*
 * Refreshes the fragment's call views when the other-party flag emits, but only while the call is
 * Communicating. Null values return before any check.
 */
package com.elnoro.chat.videocall

import com.elnoro.baselibrary.utils.logInScope
import com.elnoro.chat.callcommon.CallState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class OtherPartyCollector(private val fragment: VideoMatchingCallFragment,
                          private val scope: CoroutineScope
):
    FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        value ?: return
        // In any other state, the value is dropped without logging or refreshing.
        if (fragment.viewModel?.callState == CallState.Communicating) {
            scope.logInScope( "otherPartyFlow:$value")
            fragment.refreshCallViews()
        }
    }
}
