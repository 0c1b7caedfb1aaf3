/*
 * Abstract subclass of Agora's RtcEngine that adds only an empty companion object.
 */
package com.elnoro.chat.roomlive.audience.rtc

import io.agora.rtc2.RtcEngine

abstract class MyRtcEngine() : RtcEngine() {
    companion object {

    }
}
