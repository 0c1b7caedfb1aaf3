package com.elnoro.user

import kotlinx.coroutines.flow.FlowCollector

/**
 * Only true acts: it clears the blocked flag without refreshing the follow button.
 */
internal class BlockCanceledCollector(private val fragment: UserMaterialFragment) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.isBlocked = false
        }
    }
}
