/*
 * Asks the server to create the host's live room. CreateRoomParam turns the host's choices into
 * request fields. The single shared CreateRoomService sends those fields to the create address and
 * parses the reply into a RoomInfo. createRoom suspends the caller until that service reports back
 * through the result handler.
 */
package com.elnoro.app.room.live

import com.bralefen.LiveServiceNetX
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.kotlin.Params
import com.bralefen.network.HttpConstant
import com.elnoro.app.charge.first.JsonModelParser
import kotlinx.coroutines.suspendCancellableCoroutine

class CreateRoomParam(title: String, cover: String?, category: String?, city: String?, type: LiveType) : Params() {
    init {
        map["title"] = title
        // A missing cover, category or city is still sent as a field, holding an empty string.
        map["cover"] = cover ?: ""
        map["category"] = category ?: ""
        map["city"] = city ?: ""
        // The live type is sent as its ordinal, so reordering LiveType changes the value the
        // server receives.
        map["type"] = type.ordinal.toString()
    }
}

/**
 * Creates the host's live room: its live id and sn, stream and chat room.
 */
class CreateRoomService : LiveServiceNetX<RoomInfo, CreateRoomParam>(
    "https://${HttpConstant.HOST_LIVING}/live/v2/create",
    {
        JsonModelParser.parseJson(
            it,
            "it",
            RoomInfo::class.java,
            "fromJson(it.toString(), RoomInfo::class.java)"
        ) as RoomInfo
    },
    RoomInfo::class.java,
    method = 1
) {
    companion object {
        @JvmField
        val instance = CreateRoomService()
    }
}

suspend fun createRoom(param: CreateRoomParam): Either<Failure, RoomInfo> =
    suspendCancellableCoroutine { CreateRoomService.instance.run(param, CreateRoomSuspendResultHandler(it)) }
