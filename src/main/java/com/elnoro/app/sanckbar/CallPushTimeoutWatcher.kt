/*
 * Polls a shared call push notice once a second for about a minute and dismisses the snack bar
 * once its notification has shown and then disappears.
 */
package com.elnoro.app.sanckbar

import com.elnoro.app.utils.CallPushNotice
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

class CallPushTimeoutWatcher(
    private val callPush: Ref.ObjectRef<CallPushNotice?>,
    private val bar: TopSnackBar
) {
    suspend fun watch() {
        var count = 0
        var notificationWasShowing = false

        while (count < 60) {
            delay(1000)
            count++

            val callPush = callPush.element ?: continue
            val nowShowing = callPush.isNotificationShowing()
            if (nowShowing == true) notificationWasShowing = true

            if (notificationWasShowing && nowShowing == false) {
                bar.dismiss(3)
            }
        }

        bar.dismiss(3)
    }
}
