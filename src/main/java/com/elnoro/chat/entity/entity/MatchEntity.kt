/*
 * Holds a match status and a gap string, where status 1 means matched.
 */
package com.elnoro.chat.entity.entity

data class MatchEntity(
    val status: Int = 0,
    val gap: String? = "60,100"
) {
    /**
     * Any status other than 1, including the default 0, counts as not matched.
     */
    fun isMatch() = status == 1
}
