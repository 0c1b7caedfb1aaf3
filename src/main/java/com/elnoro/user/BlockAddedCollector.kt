package com.elnoro.user

import kotlinx.coroutines.flow.FlowCollector

/**
 * Only true acts: it marks the user blocked and clears isFollowed before refreshing the button.
 */
internal class BlockAddedCollector(private val fragment: UserMaterialFragment) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.isBlocked = true
            fragment.isFollowed = false
            fragment.updateFollowButton()
        }
    }
}
