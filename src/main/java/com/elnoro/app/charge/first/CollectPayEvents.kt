/*
 * Refreshes for the current user five seconds after every pay event. A Complete event first clears
 * the popup. The collect is typed Nothing, so it never returns normally.
 */
package com.elnoro.app.charge.first

import com.bralefen.user.UserUtilsLite
import com.elnoro.baselibrary.utils.PayUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect

internal suspend fun FirstCharge.collectPayEvents(): Nothing = PayUtils.eventFlow.collect {
    if (it is PayUtils.PayEvent.Complete) popupState.tryEmit(null)
    delay(5_000)
    refresh(UserUtilsLite.getUserId())
}
