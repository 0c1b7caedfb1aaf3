/*
 * Fetches the given user's guard-login switch from the passport service and returns the result.
 */
package com.elnoro.uichat

import com.elnoro.chat.entity.servicecreator.passport.PassportServiceCreator

internal class GuardLoginSwitchCoroutine(
    private val userId: String
) {
    suspend fun execute() =
        PassportServiceCreator.passportService.getGuardLoginSwitch(userId)
}
