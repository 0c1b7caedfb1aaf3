/*
 * Wraps a nullable list of intimacy results, one entry per uid.
 */
package com.elnoro.chat.entity.intimacy

data class IntimacyEntity (
    val result:List<IntimacyResult>?
)
