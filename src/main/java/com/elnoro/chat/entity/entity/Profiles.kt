/*
 * Holds a mutable list of wall strings and an integer first_image_face that defaults to zero.
 */
package com.elnoro.chat.entity.entity

import androidx.annotation.Keep

@Keep
class Profiles(
    val wall: MutableList<String>,
    val first_image_face: Int = 0
)
