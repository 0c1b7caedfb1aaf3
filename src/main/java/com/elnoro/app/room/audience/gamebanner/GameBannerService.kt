package com.elnoro.app.room.audience.gamebanner

import com.bralefen.LiveServiceNetX
import com.bralefen.network.HttpConstant
import com.elnoro.app.charge.first.JsonModelParser
import com.elnoro.baselibrary.entity.CardsEntity

/**
 * Loads cards from /card/getCards on the live host; the cast makes a wrongly typed parse result
 * throw.
 */
object GameBannerService :
    LiveServiceNetX<CardsEntity, GameBannerParam>("https://${HttpConstant.HOST_LIVING}/card/getCards", {
        JsonModelParser.parseJson(
            it,
            "it",
            CardsEntity::class.java,
            "fromJson(it.toString(), CardsEntity::class.java)"
        ) as CardsEntity
    }, CardsEntity::class.java)
