/*
 * On a true emission, posts a follow event with true for fragment.userId on the EVENT_KEY_FOLLOW
 * bus, sets isFollowed and refreshes the follow button; false emissions do nothing.
 */
package com.elnoro.user

import com.elnoro.baselibrary.utils.FollowUtils
import com.elnoro.baselibrary.utils.eventBus
import kotlinx.coroutines.flow.FlowCollector

internal class FollowSuccessCollector(private val fragment: UserMaterialFragment) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            eventBus("EVENT_KEY_FOLLOW")
                .post(FollowUtils.Follow(fragment.userId, true))
            fragment.isFollowed = true
            fragment.updateFollowButton()
        }
    }
}
