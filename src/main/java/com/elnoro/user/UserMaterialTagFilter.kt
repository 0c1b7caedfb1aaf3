package com.elnoro.user

import com.elnoro.chat.core.call.CallFailed
import kotlinx.coroutines.flow.FlowCollector

class UserMaterialTagFilter(
    private val collector: FlowCollector<CallFailed>
) : FlowCollector<CallFailed> {
    // Only forwards failures raised from the user material screen
    override suspend fun emit(value: CallFailed) {
        // This is an exact, case-sensitive match. Any other tag, including null, is dropped.
        if (value.callEventTag == "UserMaterial") collector.emit(value)
    }
}
