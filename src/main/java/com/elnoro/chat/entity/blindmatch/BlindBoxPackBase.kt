/*
 * Holds an optional blind_box pack, null by default.
 */
package com.elnoro.chat.entity.blindmatch

data class BlindBoxPackBase(
    var blind_box: BlindBoxPackEntity? = null
)
