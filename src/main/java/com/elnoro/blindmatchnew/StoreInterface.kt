package com.elnoro.blindmatchnew

interface StoreInterface {
    fun put(key: String, value: String)
    /**
     * The result is nullable, so callers must handle a missing value.
     */
    fun get(key: String): String?
    fun remove(key: String)
}
