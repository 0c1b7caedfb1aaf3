/*
 * Wraps a replaceable list of UserLabel entries; @Keep stops shrinkers removing it.
 */
package com.elnoro.chat.entity.entity

import androidx.annotation.Keep

@Keep
data class SaveUserPersonalityLabel(
    var personality_label: List<UserLabel>
)
