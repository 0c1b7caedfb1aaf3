/*
 * Passes to the wrapped collector only those call failures whose callEventTag equals "BlindBox";
 * every other failure is dropped without any effect.
 */
package com.elnoro.chat.maintabs.recommend

import com.elnoro.chat.core.call.CallFailed

import kotlinx.coroutines.flow.FlowCollector

class BlindBoxCallFailedCollector(private val downstream: FlowCollector<CallFailed>) :
    FlowCollector<CallFailed> {
    override suspend fun emit(value: CallFailed) {
        if (value.callEventTag == "BlindBox") {
            downstream.emit(value)
        }
    }
}
