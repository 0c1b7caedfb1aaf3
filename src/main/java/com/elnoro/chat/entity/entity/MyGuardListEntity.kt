/*
 * Wraps a nullable list of MyGuardEntity items, which is null rather than empty when not supplied.
 */
package com.elnoro.chat.entity.entity

data class MyGuardListEntity(
    val list:List<MyGuardEntity>? = null
)
