/*
 * Suspend predicate that accepts zero and positive values, so 0 passes and -1 fails.
 */
package com.elnoro.chat.videocall

private suspend fun isNonNegative(value: Int): Boolean {
    return value >= 0
}
