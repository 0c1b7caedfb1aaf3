/*
 * Reloads user info by passing this fragment's userId to the view model.
 */
package com.elnoro.user

suspend fun UserMaterialFragment.refreshUserInfo() {
    viewModel.loadUserInfo(userId)
}
