/*
 * Mutable counter; decreaseAndIsZero decrements, then reports whether count is exactly zero.
 */
package com.bralefen

class Counter(var count:Int) {
    fun decrease() =count--

    fun decreaseAndIsZero():Boolean {
        decrease()
        return  isZero()
    }

    fun isZero() =count==0
}
