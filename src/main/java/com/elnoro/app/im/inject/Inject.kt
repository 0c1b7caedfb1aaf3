package com.elnoro.app.im.inject

import android.media.MediaPlayer
import com.elnoro.baselibrary.utils.log

/**
 * Callbacks the app hands to the IM pieces it drives.
 */
object Inject {
    /**
     * A ring that fails to play is only logged; returning false lets the player finish as after a
     * normal end.
     */
    val onErrorListener = MediaPlayer.OnErrorListener { _, what, extra ->
        log("Inject", "audio error, what:$what, extra:$extra")
        false
    }
}
