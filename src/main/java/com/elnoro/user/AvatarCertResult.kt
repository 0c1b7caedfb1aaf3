/*
 * Holds an avatar certification reply, made of a message text and an integer result code.
 */
package com.elnoro.user

data class AvatarCertResult(val msg: String, val result: Int)
