package com.elnoro.user

import kotlinx.coroutines.flow.FlowCollector

/**
 * Only true acts: it marks the match pending and clears isFollowed before refreshing the button.
 */
internal class MatchPendingCollector(private val fragment: UserMaterialFragment) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.isMatchPending = true
            fragment.isFollowed = false
            fragment.updateFollowButton()
        }
    }
}
