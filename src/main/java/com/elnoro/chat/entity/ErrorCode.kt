/*
 * Pairs named status outcomes with the integer codes they carry.
 */
package com.elnoro.chat.entity

enum class ErrorCode(val code: Int) {
    // 通用
    SUCCESS(0),

    // 直播
    LIVE_CLOSE(1505)


}
