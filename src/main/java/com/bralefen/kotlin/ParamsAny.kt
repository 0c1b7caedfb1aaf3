package com.bralefen.kotlin

/**
 * Parameters of an encrypted request, whose values keep their JSON types.
 */
open class ParamsAny {
    val map: HashMap<String, Any> = HashMap()
}
