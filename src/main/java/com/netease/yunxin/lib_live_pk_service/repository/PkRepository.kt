/*
 * Fetches a room's current PK record from the living host's /pk/getPkInfo and returns it from a
 * suspend call. RoomParams sends the room id as room_id. The service's callback fills a
 * ResponseElnoRo, which then resumes the waiting coroutine.
 */
package com.netease.yunxin.lib_live_pk_service.repository

import com.bralefen.LiveServiceNetX
import com.bralefen.kotlin.Failure
import com.bralefen.kotlin.Params
import com.bralefen.network.HttpConstant
import com.elnoro.app.charge.first.JsonModelParser
import com.netease.yunxin.lib_live_pk_service.bean.LongmaoPkInfo
import com.netease.yunxin.lib_network_kt.network.ResponseElnoRo
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The PK records the server keeps for the rooms.
 */
object PkRepository {

    private class RoomParams(roomId: String) : Params() {
        init {
            map["room_id"] = roomId
        }
    }

    private val pkInfoService = LiveServiceNetX<LongmaoPkInfo, RoomParams>(
        "https://${HttpConstant.HOST_LIVING}/pk/getPkInfo",
        { JsonModelParser.parseJson(it, "it", LongmaoPkInfo::class.java, "fromJson(it.toString(), LongmaoPkInfo::class.java)") as LongmaoPkInfo },
        LongmaoPkInfo::class.java
    )

    /**
     * The room's current PK; a failure keeps the server's errno and message.
     */
    suspend fun getElnoroPkInfo(roomId: String): ResponseElnoRo<LongmaoPkInfo> = suspendCancellableCoroutine { cont ->
        pkInfoService.run(RoomParams(roomId)) { either ->
            val response = ResponseElnoRo<LongmaoPkInfo>()
            either.either({
                // A MsgFailure supplies its own text; any other Failure falls back to its
                // toString.
                response.errmsg = (it as? Failure.MsgFailure)?.msg ?: it.toString()
            }, {
                // Errno 0 is what marks the response as a success for callers.
                response.errno = 0
                response.data = it
            })
            // Skips the resume once the coroutine is no longer active, as after a cancellation.
            if (cont.isActive) cont.resume(response)
        }
    }
}
