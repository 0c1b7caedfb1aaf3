/*
 * Gender values, with a parser for one-letter codes.
 */
package com.elnoro.chat.entity.common

enum class GenderEnum {
    // 男
    Male,
    // 女
    Female,
    // 未知
    Unknown;

    companion object {
        /**
         * Null or any other string yields Unknown.
         */
        fun maleOf(s: String?): GenderEnum = when (s) {
            "M", "m" -> Male
            "F", "f" -> Female
            else -> Unknown
        }
    }
}
