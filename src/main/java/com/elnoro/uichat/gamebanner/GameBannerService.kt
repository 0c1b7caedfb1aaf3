/*
 * Service object for the living host's card endpoint, which parses each response through Gson into
 * a CardsEntity.
 */
package com.elnoro.uichat.gamebanner

import com.google.gson.Gson
import com.bralefen.LiveServiceNetX
import com.bralefen.network.HttpConstant
import com.elnoro.baselibrary.entity.CardsEntity

object GameBannerService : LiveServiceNetX<CardsEntity, GameBannerParam>(
    "https://${HttpConstant.HOST_LIVING}/card/getCards",
    {
        Gson().fromJson(it.toString(), CardsEntity::class.java)
    },
    CardsEntity::class.java
)
