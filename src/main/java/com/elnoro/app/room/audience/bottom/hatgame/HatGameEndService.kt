/*
 * Sends end-game requests through one shared instance to the hatChampion end path on the living
 * host; the parser ignores its input and returns an empty HatGameEndResult.
 */
package com.elnoro.app.room.audience.bottom.hatgame

import com.bralefen.LiveServiceNetX
import com.bralefen.network.HttpConstant

class HatGameEndService : LiveServiceNetX<HatGameEndResult, HatGameEndParam>(
    "https://${HttpConstant.HOST_LIVING}/publicRoom/games/hatChampion/end",
    { HatGameEndResult(Unit) },
    HatGameEndResult::class.java,
) {
    companion object {
        val instance: HatGameEndService = HatGameEndService()
    }
}
