/*
 * Suspends until SendCheckedUtils.getSendChecked finishes, discarding its result.
 */
package com.elnoro.uichat

import com.elnoro.uichat.input.SendCheckedUtils

internal suspend fun initSendChecked() {
    SendCheckedUtils.getSendChecked()
}
