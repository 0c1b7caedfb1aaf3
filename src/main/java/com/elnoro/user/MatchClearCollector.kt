package com.elnoro.user

import kotlinx.coroutines.flow.FlowCollector

/**
 * Only true acts: it clears the pending flag without refreshing the follow button.
 */
internal class MatchClearCollector(private val fragment: UserMaterialFragment) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.isMatchPending = false
        }
    }
}
