/*
 * Turns every number the flow emits into a new fetch on the fragment, ignoring the value.
 */
package com.elnoro.chat.blindbox.vertical2

import kotlinx.coroutines.flow.FlowCollector

class BlindBoxRefreshCollector(private val fragment: BlindBoxVerticalFragment) : FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        fragment.fetchBlindBox()
    }

}
