/*
 * Wraps an upstream flow so that each collection runs through BlindBoxCallFailedCollector, and the
 * caller's collector receives only BlindBox-tagged failures.
 */
package com.elnoro.chat.maintabs.recommend

import com.elnoro.chat.core.call.CallFailed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BlindBoxCallFailedFlow(private val upstream: Flow<CallFailed>) : Flow<CallFailed> {
    override suspend fun collect(collector: FlowCollector<CallFailed>) {
        upstream.collect(BlindBoxCallFailedCollector(collector))
    }
}
