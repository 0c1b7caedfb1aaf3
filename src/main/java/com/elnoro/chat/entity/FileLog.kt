/*
 * Defines the logging sink that EntityApp stores during config.
 */
package com.elnoro.chat.entity

interface FileLog {

    fun log(tag: String, message: String)
}
