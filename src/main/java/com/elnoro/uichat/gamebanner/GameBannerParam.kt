/*
 * Request parameters that store the banner position under the "position" key.
 */
package com.elnoro.uichat.gamebanner

import com.bralefen.kotlin.Params

data class GameBannerParam(val position: String) : Params() {
    init {
        map["position"] = position
    }
}
