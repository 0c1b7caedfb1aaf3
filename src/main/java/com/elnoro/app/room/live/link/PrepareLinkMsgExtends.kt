/*
 * Groups a link room's id and name with its stream settings.
 */
package com.elnoro.app.room.live.link

import androidx.annotation.Keep

@Keep
data class PrepareLinkMsgExtends constructor(val link_room_id: String, val room_name: String, val stream: StreamSetting) {


}
