/*
 * Exposes CODE_CHARGE to Java as a static field of class ChargeInterceptorKt.
 */
@file:JvmName("ChargeInterceptorKt")

package com.elnoro.chat.entity.entity

const val CODE_CHARGE = 2202
