/*
 * Packs the requested keys into one comma-joined module entry of map.
 */
package com.elnoro.app.control

import com.bralefen.kotlin.Params

/**
 * 控制参数类
 */
data class ControlParam(val keys: Collection<String>) : Params() {
    init {
        // For example, keys a and b become "a,b".
        map["module"] = keys.joinToString(separator = ",")
    }
}
