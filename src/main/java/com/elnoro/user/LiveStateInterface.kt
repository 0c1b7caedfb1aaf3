/*
 * Exposes two boolean queries about state: isLiveInfo and isCall.
 */
package com.elnoro.user

interface LiveStateInterface {
    fun isLiveInfo(): Boolean
    fun isCall(): Boolean
}
