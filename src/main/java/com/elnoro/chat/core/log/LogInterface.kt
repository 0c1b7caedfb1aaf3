package com.elnoro.chat.core.log

interface LogInterface {

    fun log(tag: String, message: String)
}

/**
 * Assign before first read, or access throws UninitializedPropertyAccessException.
 */
lateinit var logImpl: LogInterface
