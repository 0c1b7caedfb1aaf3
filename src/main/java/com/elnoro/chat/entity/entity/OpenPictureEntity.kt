/*
 * Image, schema and date strings, plus showTime defaulting to 3 and isSkip false.
 */
package com.elnoro.chat.entity.entity

data class OpenPictureEntity(
    val image: String? = "",
    val schema: String? = "",
    val startDate: String? = "",
    val endDate: String? = "",
    val showTime: Int = 3,
    val isSkip: Boolean = false
)
