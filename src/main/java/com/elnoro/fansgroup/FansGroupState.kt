package com.elnoro.fansgroup

import com.bralefen.bean.FansInfo
import kotlinx.coroutines.flow.MutableSharedFlow

/** The user's membership of a host's fans club. */
enum class FansGroupState { JOINED, QUIT }

/** The user joined or quit the club of the host anchorUid; status is the server's answer code. */
data class AnchorFansGroupState(val anchorUid: String?, val state: FansGroupState, val status: Int, val info: FansInfo?)

/** What the fans club sheet tells the rooms: the clubs joined or quit, and the membership it loaded. */
object FansGroupStates {
    val states = MutableSharedFlow<AnchorFansGroupState>(extraBufferCapacity = 8)
    val infos = MutableSharedFlow<FansInfo>(extraBufferCapacity = 8)
}
