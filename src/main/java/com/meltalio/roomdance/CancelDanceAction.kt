/*
 * Cancels a timed dance by logging a statistics event with the time left until the synced end,
 * then asking the view model to close.
 */
package com.meltalio.roomdance

import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.TimeCalibrationUtils

        internal class CancelDanceAction(private val fragment: DanceFragment) : () -> Unit {
        override fun invoke() {
            val time = TimeCalibrationUtils.getRemainingTime(fragment.viewModel.danceSync.value?.end_at?.toLongOrNull())
            StatisticsUtils.onEvent(
                fragment.context,
                "dance_timing_cancel",
                mapOf("dance_timing_cancel___time" to (time / 1000).toInt()),
            )
            fragment.viewModel.close()
        }
    }
