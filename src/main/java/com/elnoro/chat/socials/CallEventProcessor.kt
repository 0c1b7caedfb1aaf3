/*
 * Contract for anything that reacts to failed call attempts on request.
 */
package com.elnoro.chat.socials

interface CallEventProcessor {
    fun processCallEvent()
}
