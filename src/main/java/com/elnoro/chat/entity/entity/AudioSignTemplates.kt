/*
 * Wraps a list of template strings; @Keep protects it from shrinking.
 */
package com.elnoro.chat.entity.entity

import androidx.annotation.Keep

@Keep
data class AudioSignTemplates(
    var list: List<String>
)
