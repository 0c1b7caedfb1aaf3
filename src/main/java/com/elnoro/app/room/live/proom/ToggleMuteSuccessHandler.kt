/*
 * Logs a successful mute toggle under "PRoomVM" and ignores the result value.
 */
package com.elnoro.app.room.live.proom

import com.elnoro.baselibrary.utils.log

internal object ToggleMuteSuccessHandler : (MuteMicResult) -> Unit {
    override fun invoke(result: MuteMicResult) {
        log("PRoomVM", "toggleMute successed!")
    }
}
