/*
 * Binds the card/getCards endpoint on HttpConstant.HOST_LIVING to GameBannerParam, parsing each
 * response's string form into a CardsEntity with JSONUtils.
 */
package com.elnoro.app.room.audience.gamebanner

import com.bralefen.LiveServiceNetX
import com.bralefen.network.HttpConstant
import com.elnoro.baselibrary.entity.CardsEntity
import com.engine.utils.JSONUtils

object GameBannerService :
    LiveServiceNetX<CardsEntity, GameBannerParam>("https://${HttpConstant.HOST_LIVING}/card/getCards", {
        JSONUtils.fromJson(it.toString(), CardsEntity::class.java) as CardsEntity
    }, CardsEntity::class.java)
