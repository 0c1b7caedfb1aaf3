/*
 * Fixed request parameters that always ask for banners at position live_banner.
 */
package com.elnoro.app.room.audience.gamebanner

import com.bralefen.kotlin.Params

object GameBannerParam : Params() {
    init {
        map["position"] = "live_banner"
    }
}
