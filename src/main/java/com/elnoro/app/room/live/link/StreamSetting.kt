/*
 * Holds publish and subscribe flags with the push URL, RTC app id, token and channel name.
 */
package com.elnoro.app.room.live.link

import androidx.annotation.Keep

@Keep
data class StreamSetting (val subscribe: Boolean, val publish: Boolean, val push_url: String, val rtcAppID: String,
                     val rtcToken: String, val channel_name: String) {


}
