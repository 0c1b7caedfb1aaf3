/*
 * Builds a new room chat fragment with an empty argument bundle on each call.
 */
package com.elnoro.app.room.live

import android.os.Bundle
import com.elnoro.app.room.chat.RoomChatFragment

internal val LiveMainRoomChatFragmentInfo = {
    val bundle = Bundle()
    RoomChatFragment().apply { arguments = bundle }
}
