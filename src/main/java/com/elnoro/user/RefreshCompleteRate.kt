/*
 * Refreshes the info completion rate through runService only on the user's own profile; other
 * profiles do nothing.
 */
package com.elnoro.user

import com.elnoro.chat.entity.entity.runService

suspend fun UserMaterialFragment.refreshCompleteRate() {
    if (isSelfProfile) {
        viewModel.run {
            runService({ GetInfoCompleteRateSuspend(this)() }, { GetInfoCompleteRateSuccess(this)(it) }, { GetInfoCompleteRateError(this)(it) })
        }
    }
}
