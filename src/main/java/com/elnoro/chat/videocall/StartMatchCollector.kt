/*
 * Starts matching on the fragment whenever the flow emits true; false and null are ignored.
 */
package com.elnoro.chat.videocall

import kotlinx.coroutines.flow.FlowCollector

class StartMatchCollector(private val fragment: VideoMatchingCallFragment)
    :FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        if (value == true) {
            fragment.startMatch()
        }
    }
}
