package com.elnoro.uichat

import com.elnoro.baselibrary.utils.FollowUtils
import com.elnoro.baselibrary.utils.eventBus

internal class AddFollowCoroutine(private val fragment: MessageInfoFragment) {
    suspend operator fun invoke() {
        // The caller must launch this; event and result 202 follow only a successful addFollow.
        if (fragment.messageViewModel().addFollow(fragment.userEntity?.uid ?: "")) {
            eventBus<Any>("EVENT_KEY_FOLLOW").post(FollowUtils.Follow(fragment.userEntity?.uid ?: "", true))
            fragment.setResult(202, null)
        }
    }
}
