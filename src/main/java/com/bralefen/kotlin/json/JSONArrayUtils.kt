package com.bralefen.kotlin.json

import org.json.JSONArray

/**
 * Casts are unchecked, so a wrong T fails only where an element is used.
 */
fun <T> JSONArray.iterator(): Iterator<T> = sequence<T>().iterator()

// Lazily yields each element of the array, cast to T.
fun <T> JSONArray.sequence(): Sequence<T> = (0 until length()).asSequence().map { this[it] as T }
