/*
 * When run, suspends while sync.syncEntry completes, so it must be called from a coroutine.
 */
package com.elnoro.app.room.audience.ui

import com.elnoro.app.room.audience.AudSync

/**
 * 请求进房数据
 */
internal class RequestEntryTask(val sync: AudSync) {
    suspend fun run() {
        sync.syncEntry()
    }
}
