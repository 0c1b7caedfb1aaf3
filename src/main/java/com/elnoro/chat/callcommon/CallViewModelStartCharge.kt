/*
 * Counts down once per second, posting each remaining value: count 3 posts 2, 1, 0, and a count of
 * zero or less posts nothing.
 */
package com.elnoro.chat.callcommon

import kotlinx.coroutines.delay

//计费
internal suspend fun CallViewModel.startCharge(count: Int) {
    var charge = count
    while (charge > 0) {
        callChargeFlow.post(--charge)
        delay(1000)
    }
}
