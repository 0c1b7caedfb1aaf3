/*
 * When run, calls onJoinProomFailed on service's listener if one is set.
 */
package com.elnoro.app.room.audience.ui

/**
 * 加入房间失败
 */
internal class JoinProomFailedTask(val service: AudienceService) {
    fun run() {
        service.listener?.onJoinProomFailed()
    }
}
