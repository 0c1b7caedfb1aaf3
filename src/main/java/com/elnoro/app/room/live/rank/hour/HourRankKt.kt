/*
 * Hides the hour-rank container unless a control flag enables it; otherwise shows it and advances
 * the switcher every five seconds.
 */
package com.elnoro.app.room.live.rank.hour

import android.view.View
import android.view.ViewGroup
import android.widget.ViewSwitcher
import com.elnoro.app.control.fetchControl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun checkVisibilityAndAnim(
    scope: CoroutineScope,
    container: ViewGroup,
    switcher: ViewSwitcher,
) {
    scope.launch {
        // The hour rank is only shown when the cloud control flag is "1"
        if ("1" != fetchControl("room_hour_rank_show")?.value) {
            // A missing control or null value also hides it.
            container.visibility = View.GONE
            return@launch
        }

        container.visibility = View.VISIBLE
        // Runs until the scope is cancelled, which delay observes.
        while (true) {
            delay(5_000)
            switcher.showNext()
        }
    }
}
