/*
 * Wraps a prid string into the request parameter map under the key "prid".
 */
package com.elnoro.app.room

import com.bralefen.kotlin.Params

data class ClearAllHeartParam(

    val prid: String
) : Params() {
    init {
        map["prid"] = prid
    }

}
