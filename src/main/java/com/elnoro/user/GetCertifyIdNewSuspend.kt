/*
 * Suspending call that passes name to userService.getCertifyIdNew and returns its result.
 */
package com.elnoro.user

internal suspend fun getCertifyIdNewSuspend(viewModel: UserViewModel, name: String) =
    viewModel.userService.getCertifyIdNew(name)
