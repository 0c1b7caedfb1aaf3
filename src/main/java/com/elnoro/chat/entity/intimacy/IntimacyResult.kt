/*
 * Pairs a non-null uid with its Double intimacy value.
 */
package com.elnoro.chat.entity.intimacy

data class IntimacyResult(
    val uid:String,
    val intimacy:Double)
