/*
 * Holds three counters defaulting to zero, zero and false; only rest_count can be reassigned.
 */
package com.elnoro.chat.entity.blindmatch

data class BlindMatchCount(
    val total_count: Int = 0,
    var rest_count: Int = 0,
    val inf_count: Boolean = false
)
