/*
 * Outcome of trying to add a track to the play list: a success flag and a message that the caller
 * shows as a toast on failure. Three preset results cover success, a full list and a duplicate
 * track. Equality compares both fields, so a result built elsewhere with the same values equals a
 * preset.
 */
package com.elnoro.app.room.audience.music

class AddPlayResult(val success: Boolean, val message: String) {
    companion object {
        val SUCCESS = AddPlayResult(true, "")
        val TOO_MANY = AddPlayResult(false, "最多只能添加100首音乐")
        val ALREADY_ADDED = AddPlayResult(false, "此曲目已经添加")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddPlayResult) return false

        if (success != other.success) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        // Success true with message "" gives 31 * 1 + 0 = 31.
        var result = if (success) 1 else 0
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "AddPlayResult(success=$success, msg=$message)"
    }


}
