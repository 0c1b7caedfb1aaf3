/*
 * Loads an image wall for the given user id and returns the service response as is.
 */
package com.elnoro.user

import com.bralefen.user.UserUtils
import com.elnoro.chat.entity.entity.Response
import com.elnoro.chat.entity.entity.UserImageWallDetail

suspend fun UserViewModel.fetchUserImageWall(userId: String): Response<UserImageWallDetail> {
    val userid = userId
    // Ids matching UserUtils.getUserId() get the extra "1" argument.
    return if (userid == UserUtils.getUserId()) {
        userService.getUserImageWall(userid, "1")
    } else {
        userService.getUserImageWall(userid)
    }
}
