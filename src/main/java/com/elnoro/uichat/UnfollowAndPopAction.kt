package com.elnoro.uichat

import com.elnoro.baselibrary.utils.FollowUtils
import com.elnoro.baselibrary.utils.eventBus

/**
 * Posts an unfollow event for the fragment's user without calling the view model, sets result 202,
 * then pops the fragment.
 */
internal class UnfollowAndPopAction(private val fragment: MessageInfoFragment) {
    operator fun invoke() {
        eventBus<Any>("EVENT_KEY_FOLLOW").post(FollowUtils.Follow(fragment.userEntity?.uid ?: "", false))
        fragment.setResult(202, null)
        fragment.pop()
    }
}
