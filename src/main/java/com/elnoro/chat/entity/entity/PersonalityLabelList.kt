/*
 * Wraps a list of PersonalityLabel groups in one category container.
 */
package com.elnoro.chat.entity.entity

import androidx.annotation.Keep

@Keep
data class PersonalityLabelList(
    var category: List<PersonalityLabel>
)
