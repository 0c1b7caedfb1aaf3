/*
 * When run, sets service.selfJoined to true before calling onSelfJoined(true) on the listener, if
 * one is set.
 */
package com.elnoro.app.room.audience.ui

/**
 * 自己加入房间成功事件
 */
internal class SelfJoinSuccessTask(val service: AudienceService) {
    fun run() {
        service.selfJoined = true
        service.listener?.onSelfJoined(true)
    }
}
