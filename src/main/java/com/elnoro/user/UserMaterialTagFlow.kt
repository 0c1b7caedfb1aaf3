/*
 * Wraps a call-failure flow so collectors receive only failures tagged UserMaterial, filtered
 * through UserMaterialTagFilter.
 */
package com.elnoro.user

import com.elnoro.chat.core.call.CallFailed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserMaterialTagFlow(
    private val flow: Flow<CallFailed>
) : Flow<CallFailed> {
    override suspend fun collect(collector: FlowCollector<CallFailed>) {
        flow.collect(UserMaterialTagFilter(collector))
    }
}
