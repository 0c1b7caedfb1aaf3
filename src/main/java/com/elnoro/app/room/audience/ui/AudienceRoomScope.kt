/*
 * Polls a live-watch report for one room on a coroutine scope the caller supplies, and publishes
 * the latest result as a state flow. Set scope before calling launchLiveWatch; each report goes
 * through runService, whose second lambda overwrites liveWatchResult.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.baselibrary.utils.logError
import com.elnoro.chat.entity.entity.runService
import com.elnoro.chat.entity.room.liveuser.LiveWatchResult
import com.elnoro.chat.entity.servicecreator.living.LivingService
import com.elnoro.chat.entity.servicecreator.living.LivingServiceCreator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AudienceRoomScope(val roomId: String) {
    val liveWatchResult = MutableStateFlow<LiveWatchResult?>(null)
    val livingService: LivingService = LivingServiceCreator.service
    /**
     * While this is null, launchLiveWatch starts nothing. The loop never exits on its own, so
     * cancelling this scope is what stops it.
     */
    var scope: CoroutineScope? = null

    // Reports the watch once per interval, numbering the reports from 1.
    fun launchLiveWatch(params: LiveWatchParams) {
        scope?.launch {
            var count = 0
            // The first report comes only after a full interval (60 * 1000 = 60000 ms). count
            // advances even when a report fails, so no number is reused.
            delay(LIVE_WATCH_POLL_INTERVAL)
            while (true) {
                reportLiveWatch(++count, params)
                delay(LIVE_WATCH_POLL_INTERVAL)
            }
        }
    }

    private suspend fun reportLiveWatch(number: Int, params: LiveWatchParams) {
        runService(
            { livingService.liveWatch(number, params.anchorId, params.liveId, params.feedType) },
            {
                liveWatchResult.value = it
            },
            {
                logError("AudienceRoomScope", "liveWatch failed,response:$it")
            }
        )
    }

    companion object {
        const val LIVE_WATCH_POLL_INTERVAL = 60 * 1000L
    }
}
