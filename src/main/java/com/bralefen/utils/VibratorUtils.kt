/*
 * Vibrates for a given number of milliseconds, caching the system Vibrator on the first call for
 * later calls and the getter.
 */
package com.bralefen.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

object VibratorUtils {
    private var vib: Vibrator? = null

    /** The vibrator last used, to cancel a long vibration. */
    val vibrator: Vibrator? get() = vib

    fun vibrate(context: Context, time: Long) {
        if (vib == null) {
            vib = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
        // API 26 and up uses a one-shot effect at amplitude 100 out of 255.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vib?.vibrate(VibrationEffect.createOneShot(time, 100))
        } else {
            vib?.vibrate(time)
        }
    }
}
