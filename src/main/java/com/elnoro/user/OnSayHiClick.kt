/*
 * Wires sayHiRequest, onSayHiSent and logSayHiFailure into one launchService call for a user id.
 */
package com.elnoro.user

import com.elnoro.chat.entity.entity.launchService

suspend fun UserViewModel.onSayHiClick(userId: String) {
    launchService(
        // 打招呼请求
        { sayHiRequest(userId) },
        // 打招呼请求成功
        { onSayHiSent(userId) },
        // 打招呼失败，记录日志
        ::logSayHiFailure
    )
}
