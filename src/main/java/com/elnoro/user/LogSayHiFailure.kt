package com.elnoro.user

import com.elnoro.baselibrary.utils.LogUtilsKt
import com.elnoro.chat.entity.entity.Response

/**
 * 打招呼失败
 */
fun logSayHiFailure(response: Response) {
    // Top-level so it can be passed as a function reference.
    LogUtilsKt.b("UserViewModel", "sayHello failed:$response")
}
