package com.elnoro.uichat.gamebanner

import com.elnoro.baselibrary.entity.CardsEntity
import kotlinx.coroutines.suspendCancellableCoroutine

// Resumes with null when the request fails.
suspend fun fetchGameBanner(position: String): CardsEntity? = suspendCancellableCoroutine { continuation ->
    GameBannerService.run(GameBannerParam(position), GameBannerFetchCallback(continuation))
}
