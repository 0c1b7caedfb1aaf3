package com.elnoro.app.room

/**
 * A synced value with the server's version of it; a newer version replaces an older one.
 */
interface Versioned {
    val version: Long
}
