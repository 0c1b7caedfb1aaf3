/*
 * Holds one link room id; @Keep shields it from code shrinking.
 */
package com.elnoro.app.room.live.link

import androidx.annotation.Keep

@Keep
data class EndLinkMsg constructor(val link_room_id: String) {


}
