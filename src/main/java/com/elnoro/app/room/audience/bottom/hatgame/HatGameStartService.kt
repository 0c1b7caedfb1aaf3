/*
 * Sends start-game requests through one shared instance to the hatChampion start path on the
 * living host; the reply is turned into a string and mapped by Gson onto HatGameStartResult, whose
 * game_id feeds HatGameEndParam.
 */
package com.elnoro.app.room.audience.bottom.hatgame

import com.google.gson.Gson
import com.bralefen.LiveServiceNetX
import com.bralefen.network.HttpConstant

class HatGameStartService : LiveServiceNetX<HatGameStartResult, HatGameStartParam>(
    "https://${HttpConstant.HOST_LIVING}/publicRoom/games/hatChampion/start",
    { Gson().fromJson(it.toString(), HatGameStartResult::class.java) },
    HatGameStartResult::class.java,
) {
    companion object {
        val instance: HatGameStartService = HatGameStartService()
    }
}
