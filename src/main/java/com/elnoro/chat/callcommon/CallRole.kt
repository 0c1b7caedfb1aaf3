package com.elnoro.chat.callcommon

/**
 * 角色定义
 *
 *  Initiator  主动开启通话
 *  Receiver   接收到邀请
 */
enum class CallRole {
    /**
     * 主动开启通话
     */
    Initiator,

    /**
     * 接收到邀请
     */
    Receiver
}
