/*
 * Follows a user: execute only sends the add-follow call, while invoke follows through the
 * fragment's view model and, on success, posts a follow event.
 */
package com.elnoro.uichat

import com.elnoro.baselibrary.utils.FollowUtils
import com.elnoro.baselibrary.utils.eventBus
import com.elnoro.chat.entity.user.UserServiceCreator

internal class AddFollowCoroutine private constructor(
    private val userId: String,
    private val fragment: MessageInfoFragment?
) {
    constructor(userId: String) : this(userId, null)

    /** The chat settings page's follow button. */
    constructor(fragment: MessageInfoFragment) : this(fragment.userEntity?.uid ?: "", fragment)

    suspend fun execute() =
        UserServiceCreator.service.addFollow(userId, "", "")

    suspend operator fun invoke() {
        // When built from a user id alone, invoke returns at once.
        val fragment = fragment ?: return
        // The uid is read again from the fragment here rather than taken from the stored userId.
        if (fragment.messageViewModel().addFollow(fragment.userEntity?.uid ?: "")) {
            eventBus<Any>("EVENT_KEY_FOLLOW").post(FollowUtils.Follow(fragment.userEntity?.uid ?: "", true))
            fragment.setResult(202, null)
        }
    }
}
