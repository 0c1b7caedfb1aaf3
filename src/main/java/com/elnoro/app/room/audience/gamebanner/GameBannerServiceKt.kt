package com.elnoro.app.room.audience.gamebanner

import com.elnoro.baselibrary.entity.CardsEntity
import kotlinx.coroutines.suspendCancellableCoroutine

/** The room's game banner cards (position live_banner); null when they can't be had. */
suspend fun fetchGameBanner(): CardsEntity? = suspendCancellableCoroutine { continuation ->
    GameBannerService.run(GameBannerParam, FetchGameBannerEitherCallback(continuation))
}
