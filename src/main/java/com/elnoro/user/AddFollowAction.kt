/*
 * Forwards the fragment's user id to its view model's follow request.
 */
package com.elnoro.user

internal suspend fun addFollowAction(fragment: UserMaterialFragment) {
    val viewModel = fragment.viewModel
    val userId = fragment.userId
    viewModel.addFollow(userId)
}
