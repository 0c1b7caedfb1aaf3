/*
 * On a true emission, posts an unfollow event for fragment.userId on the EVENT_KEY_FOLLOW bus,
 * clears isFollowed and refreshes the follow button; false emissions do nothing.
 */
package com.elnoro.user

import com.elnoro.baselibrary.utils.FollowUtils
import com.elnoro.baselibrary.utils.eventBus
import kotlinx.coroutines.flow.FlowCollector

internal class FollowCancelCollector(private val fragment: UserMaterialFragment) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            eventBus("EVENT_KEY_FOLLOW")
                .post(FollowUtils.Follow(fragment.userId, false))
            fragment.isFollowed = false
            fragment.updateFollowButton()
        }
    }
}
