/*
 * Reports foreground time to the user service while an observed lifecycle is resumed. onResume
 * sets up a fresh scope, reports a zero length at once, then every five minutes reports the
 * seconds since the previous report. onStop cancels that scope with the background marker, so the
 * completion handler sends the final stretch as background. Each report is sent on GlobalScope, so
 * it outlives the cancelled scope.
 */
package com.elnoro.app.online

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.elnoro.baselibrary.utils.logE
import com.elnoro.chat.entity.entity.runService
import com.elnoro.chat.entity.user.UserService
import com.elnoro.chat.entity.user.UserServiceCreator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object OnlineTimeReporter : DefaultLifecycleObserver {

    private var scope: CoroutineScope? = null

    private val userService: UserService by lazy { UserServiceCreator.service }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Cancels any earlier loop; its plain cause skips the final report.
        scope?.cancel()
        scope = CoroutineScope(SupervisorJob()).apply {
            // Shared by the loop and the completion handler, so each second is counted once.
            var lastTime = System.currentTimeMillis()
            reportOnLineTime(0, true)
            launch {
                delay(5 * 60 * 1000L)
                while (true) {
                    // First pass: 300000 ms since resume gives 300; division truncates
                    // milliseconds.
                    val duration = System.currentTimeMillis() - lastTime
                    lastTime = System.currentTimeMillis()
                    // 上报 前台 数据
                    reportOnLineTime((duration / 1000).toInt(), true)
                    delay(5 * 60 * 1000)
                }
            }.apply {
                // Stopped 120 s after the last report sends 120 as background; other causes send
                // nothing.
                invokeOnCompletion { cause ->
                    if (cause is BackgroundCancel) {
                        // 因进入后台而取消时 上报最后一段前台时长
                        reportOnLineTime(((System.currentTimeMillis() - lastTime) / 1000).toInt(), false)
                    }
                }
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        scope?.cancel(BackgroundCancel.BACKGROUND)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

    }

    private fun reportOnLineTime(length: Int, isForeground: Boolean) {
        GlobalScope.launch {
            // Epoch seconds, read when the coroutine runs rather than when called.
            val reportTime = System.currentTimeMillis() / 1000
            val position = if (isForeground) "foreground" else "background"
            runService(
                { userService.onlineTime(length, reportTime, position) },
                {
                    // 上报在线 成功
                },
                {
                    // 上报在线 错误
                    logE("OnlineTime", "onlineTime failed:" + it?.msg())
                }
            )
        }
    }
}
