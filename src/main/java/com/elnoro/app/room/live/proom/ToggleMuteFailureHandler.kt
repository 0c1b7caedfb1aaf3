/*
 * Logs a failed mute toggle through FailureLogger under the "PRoomVM" tag, and nothing is
 * rethrown.
 */
package com.elnoro.app.room.live.proom

import com.bralefen.kotlin.Failure
import com.elnoro.app.charge.first.FailureLogger

internal object ToggleMuteFailureHandler : (Failure) -> Unit {
    override fun invoke(it: Failure) {
        FailureLogger.logFailure(it, "it", "toggleMute failued:", it, "PRoomVM")
    }
}
