/*
 * Nullable user profile fields, plus a one-line summary of location, age and astro.
 */
package com.elnoro.chat.entity.blindmatch

data class BlindBoxEntityUserInfo(
    val uid: String?,
    val nickname: String?,
    val avatar: String?,
    val location: String,
    val age: String?,
    val astro: String?,
    val gender: String?,
    val online: Int?
) {
    /**
     * Drops null or empty parts and joins the rest with " | ", e.g. "A", null, "B" gives "A | B".
     */
    fun infoText() = arrayOf(location, age, astro).filter { !it.isNullOrEmpty() }
        .joinToString(separator = " | ")
}
