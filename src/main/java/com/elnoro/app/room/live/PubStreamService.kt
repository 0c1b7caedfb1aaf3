/*
 * Sends PubStreamParams to /live/v2/pubStream on the live host and builds a PubStreamInfo from
 * each response through JsonModelParser; one instance is exposed as a static field.
 */
package com.elnoro.app.room.live

import com.bralefen.LiveServiceNetX
import com.bralefen.network.HttpConstant
import com.elnoro.app.charge.first.JsonModelParser

class PubStreamService : LiveServiceNetX<PubStreamInfo, PubStreamParams>(
    "https://${HttpConstant.HOST_LIVING}/live/v2/pubStream",
    {
        /**
         * The cast is unchecked, so a result that is not a PubStreamInfo throws
         * ClassCastException.
         */
        JsonModelParser.parseJson(
            it,
            "it",
            PubStreamInfo::class.java,
            "fromJson(it.toString(), PubStreamInfo::class.java)"
        ) as PubStreamInfo
    },
    PubStreamInfo::class.java
) {
    companion object {
        @JvmField
        val instance = PubStreamService()
    }
}
