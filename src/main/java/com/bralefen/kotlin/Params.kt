package com.bralefen.kotlin

/**
 * Parameters of a request, sent as strings.
 */
open class Params {
    val map: HashMap<String, String> = HashMap()
}
