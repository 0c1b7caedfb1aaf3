/*
 * Carries a list of users, which may be null, with a total count.
 */
package com.elnoro.chat.entity.entity

data class LiveUserListEntity(
    val list: List<UserEntity>?,
    val total: Int
)
