/*
 * Logs a failed say-hi response, null included, under the UserViewModel tag.
 */
package com.elnoro.user

import com.elnoro.baselibrary.utils.log
import com.elnoro.chat.entity.entity.Response

/**
 * 打招呼失败
 */
fun logSayHiFailure(response: Response<Unit>?) {
    log("UserViewModel", "sayHello failed:$response")
}
