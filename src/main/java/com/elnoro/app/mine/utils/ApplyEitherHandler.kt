/*
 * Routes a seat application result: a Failure goes to ApplyFailureHandler, and an ApplySeatResult
 * goes to ApplySuccessHandler bound to the same dialog utils.
 */
package com.elnoro.app.mine.utils

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.elnoro.app.room.live.proom.ApplySeatResult

internal class ApplyEitherHandler(
    private val utils: MiniApplyShangMaiDialogUtils,
) : (Either<Failure, ApplySeatResult>) -> Unit {
    override fun invoke(either: Either<Failure, ApplySeatResult>) {
        either.either(ApplyFailureHandler, ApplySuccessHandler(utils))
    }
}
