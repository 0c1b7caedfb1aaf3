/*
 * Holds one flag: whether the device model equals a fixed emulator name.
 */
package com.bralefen.video_render.utils

import android.os.Build
import android.text.TextUtils

object RenderUtils {
    val IS_ANDROIDSTUDIO_DESIGN = TextUtils.equals("AOSP on ARM Emulator", Build.MODEL)
}
