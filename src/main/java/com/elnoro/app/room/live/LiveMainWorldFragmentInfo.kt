/*
 * Builds a new room world fragment with an empty argument bundle per call.
 */
package com.elnoro.app.room.live

import android.os.Bundle
import com.elnoro.app.room.world.RoomWorldFragment

internal val LiveMainWorldFragmentInfo = {
    val bundle = Bundle()
    RoomWorldFragment().apply { arguments = bundle }
}
