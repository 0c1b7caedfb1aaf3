/*
 * Collects the shared toastFlow with a ToastCollector, suspending until the flow completes or the
 * calling coroutine is cancelled.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.toastFlow

internal suspend fun AgoraAudienceFragment.collectToasts() {
    toastFlow.collect(ToastCollector())
}
