package com.elnoro.uichat.gamebanner

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.elnoro.baselibrary.entity.CardsEntity
import kotlinx.coroutines.suspendCancellableCoroutine

/** The banner cards of [position] from the server, or null when the request fails. */
@Suppress("UNCHECKED_CAST")
internal suspend fun fetchGameBanner(position: String): CardsEntity? = suspendCancellableCoroutine { cont ->
    val callback = GameBannerFetchCallback(cont)
    GameBannerService.run(GameBannerParam(position)) { callback(it as Either<Failure, CardsEntity>) }
}
