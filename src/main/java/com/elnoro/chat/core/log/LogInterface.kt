/*
 * Defines the logging contract, where error falls back to log unless an implementation overrides
 * it; the logImpl holder must be assigned before use or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.elnoro.chat.core.log

interface LogInterface {

    fun log(tag: String, message: String)

    fun error(tag: String, message: String) = log(tag, message)
}

lateinit var logImpl: LogInterface
