/*
 * Fetches this user's image wall through runService, handing the result to publish or error
 * handlers.
 */
package com.elnoro.user

import com.elnoro.chat.entity.entity.runService

suspend fun UserMaterialFragment.loadUserImageWall()
{
    viewModel.run {
        runService({ fetchUserImageWall(userId) }, { publishImageWallDetail(it) }, { onImageWallError(it) })
    }
}
