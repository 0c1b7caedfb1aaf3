/*
 * Reports whether streaming is on, along with the current CDN and RTC states, and either state may
 * be null.
 */
package com.elnoro.chat.roomlive

import com.elnoro.chat.roomlive.video.CdnStates
import com.elnoro.chat.roomlive.video.RtcStates

interface LiveStateCollect {
    val isStreaming: Boolean

    fun getCdnStates(): CdnStates?

    fun getRtcStates(): RtcStates?
}
