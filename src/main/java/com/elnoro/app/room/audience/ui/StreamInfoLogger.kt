/*
 * While the service is streaming, logs stream info for the main and backup players every five
 * seconds until streaming stops or the coroutine is cancelled.
 */
package com.elnoro.app.room.audience.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

internal suspend fun
        CoroutineScope.watchStreamInfo(service: AudienceService) {
    // The streaming flag is checked only once per cycle, so one more round may run up to five
    // seconds after it turns false.
    while (service.streaming) {
        ensureActive()
        service.rtcEngineUtils()?.run {
            mediaPlayer?.logStreamInfo()
            backupPlayer?.logStreamInfo()
        }
        delay(5000)
    }
}
