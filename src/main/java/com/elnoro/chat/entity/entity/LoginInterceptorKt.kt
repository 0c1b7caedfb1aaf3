/*
 * Defines a login-related result code, which Java code reaches through the LoginInterceptorKt
 * class name.
 */
@file:JvmName("LoginInterceptorKt")

package com.elnoro.chat.entity.entity

const val CODE_LOGIN = 1104
