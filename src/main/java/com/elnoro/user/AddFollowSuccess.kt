package com.elnoro.user

import com.elnoro.blindmatchnew.open.score.BlindBoxScoreScene

internal class AddFollowSuccess(private val viewModel: UserViewModel) : () -> Unit {
    override fun invoke() {
        // Posted, not set, so this callback may run on any thread.
        viewModel.isLoadingA.tryEmit(true)
        val path = viewModel.lastUploadPath
        // The score scene is reported only when an upload path exists and a handler is registered.
        if (path != null) {
            UserInjectHelper.blindBoxUserHandler?.handleScoreScene(BlindBoxScoreScene.FOLLOW, path)
        }
    }
}
