package com.elnoro.staggered

/**
 * A home page that reacts when its tab is tapped again.
 */
interface HomeSubFragAction {
    fun onReselect()
}
