/*
 * Mutable filter settings for the blind-box list, where the constructor defaults mean no
 * filtering.
 */
package com.elnoro.chat.entity.blindbox

data class ScreenEntity(
    var same_city: Int = 0,
    var iscert: Int = 0,
    var online: Int = 0,
    var min_age: Int = 0,
    var max_age: Int = 33,
) {
    /**
     * True only when every field equals its constructor default, so the 33 here must match
     * max_age's default.
     */
    fun noFilter() = same_city == 0 && iscert == 0 && online == 0 && min_age == 0 && max_age == 33

    companion object {
        /**
         * A single shared instance with var fields, so any write to it changes what every reader
         * sees.
         */
        val DEFAULT_ENTITY = ScreenEntity()
    }
}
