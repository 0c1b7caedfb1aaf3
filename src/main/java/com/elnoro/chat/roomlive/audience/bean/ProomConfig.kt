/*
 * Identifies a voice room by its id, link room id and channel. It can be passed both as a
 * Serializable and as a Parcelize-generated Parcelable.
 */
package com.elnoro.chat.roomlive.audience.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class ProomConfig(
    val proomId: String,
    val link_room_id: String,
    val channel: String,
    val is_lock: String? = "0"
) : Serializable,
    Parcelable {

    /**
     * Checks only the three ids and ignores is_lock.
     */
    fun isData(): Boolean {
        return proomId.isNotEmpty() && link_room_id.isNotEmpty() && channel.isNotEmpty()

    }
}
