/*
 * Holds one live-room user's identity, room and level data, with equality and hashing that ignore
 * the mutable profile fields.
 */
package com.elnoro.chat.entity.entity

data class LiveUserEntity(
    var uid:String="",
    val accountId: String,
    val imAccid: String,
    val roomUid: Long?,
    var nickname: String,
    var avatar: String,
    val roomCheckSum: String?,
    val userLevel: Int = 1,
    val level_name: String? = "",
    val charmLevel: Int =1,
    val charmLevelName: String? = "",
    val reward: Long = 0L
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || LiveUserEntity::class.java != other.javaClass) return false
        other as com.elnoro.chat.entity.entity.LiveUserEntity
        // Users are equal only when both imAccid and accountId match, so nickname or avatar edits
        // never change equality.
        return imAccid == other.imAccid && accountId == other.accountId
    }

    override fun hashCode(): Int {
        // Hashing accountId alone stays consistent with equals, because equal users always share
        // accountId.
        return accountId.hashCode()
    }
}
