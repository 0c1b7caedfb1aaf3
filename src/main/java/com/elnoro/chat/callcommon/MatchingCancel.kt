/*
 * Spaces out cancel-call requests: doCancel stamps the time and sends the cancel through the user
 * service, and delayForFrequency, awaited before a later cancel, suspends until 3 s have passed
 * since that stamp.
 */
package com.elnoro.chat.callcommon

import android.os.SystemClock
import com.elnoro.baselibrary.utils.log
import com.elnoro.chat.entity.entity.launchService
import com.elnoro.chat.entity.user.UserServiceCreator
import kotlinx.coroutines.delay

object MatchingCancel {

    private var lastCancelTime = 0L

    //连续请求取消接口时, 保证请求间隔大于3s
    suspend fun delayForFrequency() {
        // No cancel has been sent yet, so there is nothing to wait for.
        if (lastCancelTime == 0L) return
        val time = SystemClock.elapsedRealtime() - lastCancelTime
        if (time > 3000) return
        log("MatchingCancel", "delayForFrequency:$time")
        // For example, a cancel 1200 ms ago gives delay(1800); at exactly 3000 ms this becomes
        // delay(0).
        delay(3000 - time)
    }

    suspend fun doCancel(roomId: String?, cancelCode: String?) {
        lastCancelTime = SystemClock.elapsedRealtime()
        launchService({
            UserServiceCreator.service.cancelCall(roomId, cancelCode)
        })
    }

}
