/*
 * Shared instance of the network call to linkRoom/pubStream on the living host; it parses the
 * response JSON into a PubStreamResult with JSONUtils.
 */
package com.elnoro.chat.roomlive.audience.rtc

import com.engine.utils.JSONUtils
import com.bralefen.LiveServiceNetX
import com.bralefen.network.HttpConstant

class PubStreamService: LiveServiceNetX<PubStreamResult, PubStreamParams>(
    "https://${HttpConstant.HOST_LIVING}/linkRoom/pubStream",
    { jsonObject -> JSONUtils.fromJson(PubStreamResult::class.java, jsonObject.toString()) },
    PubStreamResult::class.java
) {
    companion object {
        val instance = PubStreamService()
    }
}
