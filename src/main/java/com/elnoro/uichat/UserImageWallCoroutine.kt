/*
 * Loads the other user's image wall, stores it on the user-info message's attachment when that is
 * a ChatUserInfoAttachment, then pushes the current user entity to its state.
 */
package com.elnoro.uichat

import com.elnoro.chat.entity.entity.runServiceResult
import com.elnoro.chat.entity.user.UserServiceCreator
import com.elnoro.uichat.message.ChatUserInfoAttachment

internal class UserImageWallCoroutine(
    private val model: ElnoroMessageViewModel
) {
    suspend fun execute() {
        // The first wall entry is skipped, as are null entries.
        val detail = runServiceResult {
            UserServiceCreator.getService().getUserImageWall(model.otherUid)
        }.let { it?.wallDetail?.mapIndexedNotNull { index, wall -> if (index == 0) null else wall } }
        model.userInfoMessage?.attachment?.let { attachment ->
            (attachment as? ChatUserInfoAttachment)?.let {
                // A null result or null wallDetail sets imageWall to null, replacing any earlier
                // wall.
                it.imageWall = detail.let {
                    detail?.toCollection(ArrayList())
                }
            }
        }
        model.userEntity?.run {
            model.userEntityState.update(this)
        }
    }

}
