package com.elnoro.app.room.audience.voice.teampk

import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.ToastExt
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

/**
 * When the view model's job is still active, no request is sent, and the failure toast shows.
 */
internal suspend fun StartTeamPkDialog.startPk() {
    val job = viewModel.job
    // A request that is still running is not started again
    val result: StartTeamPkResult? = if (job == null || !job.isActive) {
        // Recording this coroutine lets the check above treat the request as running.
        viewModel.job = coroutineContext[Job]
        val prid = viewModel.roomId
        val params = StartTeamPkParams(prid, viewModel.getSelectedDuration())
        suspendCancellableCoroutine<StartTeamPkResult?> { continuation ->
            StartTeamPkService.run(params) { either ->
                either.either({
                    if (continuation.isActive) continuation.resume(null)
                }) {
                    if (continuation.isActive) continuation.resume(it)
                }
            }
        }
    } else {
        null
    }
    if (result == null) {
        ToastExt.show("开启pk失败，请稍后重试")
        dismiss()
    } else {
        // Integer division, so 300 gives 5 and 90 gives 1.
        val mins = viewModel.getSelectedDuration() / 60
        val gameId = result.game_id
        val roomId = viewModel.roomId
        StatisticsUtils.onEvent(
            requireContext(), "audroom_vs_begin_sc",
            mapOf("audroom_vs_begin_sc___time" to mins, "audroom_vs_begin_sc___vsid" to gameId,
                "audroom_vs_begin_sc___roomid" to roomId)
        )
        dismiss()
    }
}
