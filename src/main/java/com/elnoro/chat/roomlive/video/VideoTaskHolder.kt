package com.elnoro.chat.roomlive.video

import io.agora.rtc2.RtcEngine

/**
 * The anchor video page's engine teardown, run off the main thread once the page is gone.
 */
object VideoTaskHolder {
    val task = Runnable { RtcEngine.destroy() }
}
