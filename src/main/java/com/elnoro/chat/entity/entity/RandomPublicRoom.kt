/*
 * Data holder carrying two optional string identifiers, both null by default.
 */
package com.elnoro.chat.entity.entity

data class RandomPublicRoom(
    val relateid: String? = null,
    val feedid: String? = null
)
