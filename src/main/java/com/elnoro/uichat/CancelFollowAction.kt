/*
 * Unfollows the fragment's user: only when the view model's cancelFollow returns true does it post
 * an unfollow event on the follow bus and set result 202.
 */
package com.elnoro.uichat

import androidx.lifecycle.lifecycleScope
import com.elnoro.baselibrary.utils.FollowUtils
import com.elnoro.baselibrary.utils.eventBus

internal class CancelFollowAction(private val fragment: MessageInfoFragment) {
    operator fun invoke() {
        fragment.lifecycleScope.launchWhenResumed {
            if (fragment.messageViewModel().cancelFollow(fragment.userEntity?.uid ?: "")) {
                eventBus<Any>("EVENT_KEY_FOLLOW").post(FollowUtils.Follow(fragment.userEntity?.uid ?: "", false))
                fragment.setResult(202, null)
            }
        }
    }
}
