/*
 * Formats location and age into one slash-joined display line.
 */
package com.elnoro.chat.entity.blindbox

/**
 * Empty parts drop out, so (null, 25) gives "25岁" and age 0 or null is omitted.
 */
fun joinInfoTxt(location: String?, age: Int?) =
    arrayOf(location ?: "", if (age == null || age == 0) "" else "${age}岁")
        .filter { it.isNotEmpty() }.joinToString("/")
