/*
 * Wraps a raw blind box record and exposes its payload through getters, where a missing content
 * gives null text fields and 0 for the numbers.
 */
package com.elnoro.chat.entity.blindmatch

import java.io.Serializable

data class BlindBoxEntity(
    val id: String?,
    private val type_name: String?,
    private val content: BlindBoxContent?
) : Serializable {


    /**
     * The type is looked up again on each read, and an unknown or null type_name gives null.
     */
    val type get() = BlindBoxType.typeOf(type_name)

    val url get() = content?.url

    val text get() = content?.text

    val duration get() = (content?.duration ?: 0)

    val icon get() = content?.icon

    val num get() = (content?.num ?: 0)

    val value get() = (content?.value ?: 0)
}
