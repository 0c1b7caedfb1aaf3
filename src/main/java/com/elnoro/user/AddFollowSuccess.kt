package com.elnoro.user

import com.elnoro.blindmatchnew.open.score.BlindBoxScoreScene

internal class AddFollowSuccess(private val viewModel: UserViewModel) : () -> Unit {
    override fun invoke() {
        // Posted, not set, so this callback may run on any thread.
        viewModel.followAdded.tryEmit(true)
        val blindBoxId = viewModel.blindBoxId
        // The score scene is reported only when a blind box id exists and a handler is registered.
        if (blindBoxId != null) {
            UserInjectHelper.blindBoxUserHandler?.handleScoreScene(BlindBoxScoreScene.FOLLOW, blindBoxId)
        }
    }
}
