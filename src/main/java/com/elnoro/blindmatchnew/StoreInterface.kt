/*
 * A string key-value store. set delegates to put, so bracket assignment works.
 */
package com.elnoro.blindmatchnew

interface StoreInterface {
    fun put(key: String, value: String)
    operator fun get(key: String): String?
    fun remove(key: String)
    operator fun set(key: String, value: String) = put(key, value)
}
