/*
 * Four call states; CallInfo.canCommunicate checks Communicating for receivers.
 */
package com.elnoro.chat.callcommon

/**
 * 通话的状态定义
 */
enum class CallState {
    Preparing,
    Connecting,
    Communicating,
    Finished
}
