/*
 * Holds rest_count and total_count, both required non-null integers.
 */
package com.elnoro.chat.entity.blindmatch

data class BlindBoxStates(
    val rest_count: Int,
    val total_count: Int,
)
