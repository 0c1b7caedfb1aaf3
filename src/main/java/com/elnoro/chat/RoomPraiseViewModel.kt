package com.elnoro.chat

import androidx.lifecycle.ViewModel
import com.bralefen.LiveServiceNetX
import com.bralefen.kotlin.Params
import com.bralefen.network.HttpConstant

/** The room's likes as the server counts them. */
class RoomPraiseViewModel : ViewModel() {

    /** Tells the server of [count] likes in the live room [roomId]; [isFirst] is 1 for the viewer's first batch in it. */
    fun sendPraise(roomId: String, count: Int, isFirst: Int) {
        PraiseService.run(PraiseParams(roomId, count, isFirst)) {}
    }

    class PraiseParams(liveId: String, count: Int, isFirst: Int) : Params() {
        init {
            map["live_id"] = liveId
            map["count"] = count.toString()
            map["is_first"] = isFirst.toString()
        }
    }

    private object PraiseService : LiveServiceNetX<Unit, PraiseParams>(
        "https://${HttpConstant.HOST_LIVING}/live/praise", {}, Unit::class.java, method = 1
    )
}
