/*
 * Declares one no-argument refresh operation that implementers must supply.
 */
package com.elnoro.chat.maintabs

interface HomeTabPageInterface {

    fun refresh()
}
