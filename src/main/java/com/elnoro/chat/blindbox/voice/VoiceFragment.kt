package com.elnoro.chat.blindbox.voice

import com.elnoro.chat.blindbox.R
import com.elnoro.chat.entity.common.GenderEnum

/**
 * Unknown shares the female background, so only Male gets a distinct one.
 */
fun GenderEnum.genderBackgroundRes() = when (this) {
    GenderEnum.Male -> R.drawable.voice_sign_male_bg
    GenderEnum.Female, GenderEnum.Unknown -> R.drawable.voice_sign_female_bg
}
