/*
 * Sets up the close-live endpoint and turns its reply into CloseRoomBean; the companion holds one
 * shared instance.
 */
package com.elnoro.app.room.live

import com.google.gson.Gson
import com.bralefen.LiveServiceNetX
import com.bralefen.network.HttpConstant
import com.netease.yunxin.lib_live_room_service.repository.CloseRoomBean

class CloseRoomService: LiveServiceNetX<CloseRoomBean, CloseRoomParam>(
    "https://${HttpConstant.HOST_LIVING}/live/v2/close", {
        /**
         * Gson reads the reply's string form, so it must be JSON matching CloseRoomBean.
         */
        Gson().fromJson(it.toString(), CloseRoomBean::class.java)
    }, CloseRoomBean::class.java, method = 1
) {
    companion object {
        /**
         * Built once, when the companion is first accessed.
         */
        val instance = CloseRoomService()
    }
}
