package com.elnoro.uichat

/**
 * What the chat screen loads before its messages go out: the send-check rules that
 * isAllowSendMessage reads (SendCheckedUtils).
 */
object MessageEvent {
    suspend fun initMessageEvent() {
        initSendChecked()
    }
}
