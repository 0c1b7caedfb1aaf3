/*
 * Turns each emitted set of user IDs into whether it contains the view model's otherUid, read at
 * that moment, and sends the result downstream.
 */
package com.elnoro.uichat

import kotlinx.coroutines.flow.FlowCollector

class ContainsOtherUidCollector(
    private val collector: FlowCollector<Boolean>,
    private val model: ElnoroMessageViewModel
):FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) {
        collector.emit(value.contains(model.otherUid))
    }
}
