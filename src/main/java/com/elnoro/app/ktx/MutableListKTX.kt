package com.elnoro.app.ktx

/**
 * Replaces each element with what [transform] gives for its index and value, in place.
 */
inline fun <T> MutableList<T>.mapIndexedInPlace(transform: (index: Int, item: T) -> T) {
    for (index in indices) {
        this[index] = transform(index, this[index])
    }
}
