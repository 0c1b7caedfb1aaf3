/*
 * Counts down a mutable total; decrease returns the value held before the decrement, so 3 returns
 * 3 and leaves 2.
 */
package com.bralefen.network

class Counter(var count: Int) {
    fun decrease(): Int {
        return this.count--
    }

    fun decreaseAndIsZero(): Boolean {
        this.decrease()
        return this.isZero()
    }

    fun isZero(): Boolean {
        return count == 0
    }
}
