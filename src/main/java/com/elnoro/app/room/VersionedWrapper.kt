package com.elnoro.app.room

/**
 * A synced value with the version the server gave it.
 */
data class VersionedWrapper<T>(val v: Long, val data: T) : Versioned {
    override val version: Long
        get() = v

    val value: T
        get() = data
}
