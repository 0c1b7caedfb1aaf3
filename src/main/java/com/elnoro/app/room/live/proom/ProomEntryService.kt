/*
 * Configures the voice room entry request: the response is turned into a string and parsed as
 * ProomEntryEntity, and failure details are stringified into a Failure.FailureWrapper.
 */
package com.elnoro.app.room.live.proom

import com.bralefen.LiveServiceNetX
import com.bralefen.kotlin.Failure
import com.bralefen.network.HttpConstant
import com.engine.utils.JSONUtils

/**
 * 进入实时语音直播间
 */
class ProomEntryService : LiveServiceNetX<ProomEntryEntity,ProomEntryParams>(
    url = "https://${HttpConstant.HOST_LIVING}/PublicRoom/VoiceRoom/entry",
    parse = { it ->
        JSONUtils.fromJson(it.toString(), ProomEntryEntity::class.java)
    },
    classInfo = ProomEntryEntity::class.java,
    failureFun = { exception, id, message, cache ->
        Failure.FailureWrapper(exception.toString(), id.toString(), message, cache.toString())
    }
) {

    companion object {

        /**
         * One shared instance, visible to Java as a static field.
         */
        @JvmField
        val instance = ProomEntryService()
    }
}
