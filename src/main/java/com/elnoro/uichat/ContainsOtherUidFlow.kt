/*
 * Adapts a flow of ID sets into a Boolean flow; each collect starts a new collection of the source
 * through ContainsOtherUidCollector.
 */
package com.elnoro.uichat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ContainsOtherUidFlow(private val source:Flow<Set<String>>,private val model:ElnoroMessageViewModel):Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ContainsOtherUidCollector(collector,model))
    }
}
