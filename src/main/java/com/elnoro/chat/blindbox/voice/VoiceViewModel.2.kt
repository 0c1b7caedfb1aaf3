package com.elnoro.chat.blindbox.voice

import com.elnoro.chat.entity.blindbox.BlindBoxListItemEntity
import com.elnoro.chat.entity.common.GenderEnum

/**
 * Maps a list entry to a row model. Missing fields fall back to empty strings, age 20, price 0,
 * and offline and not calling.
 */
fun BlindBoxListItemEntity.toVoiceLoveUser(isSelected: Boolean): VoiceLoveUser {
    voice_lover?.type_list?.mapNotNull { it.title }
    return VoiceLoveUser(
        uid = uid,
        avatar = avatar ?: "",
        name = nickname ?: "",
        GenderEnum.maleOf(gender),
        age = age ?: 20,
        distance = distance ?: "",
        tags = voice_lover?.type_list ?: listOf(),
        textSign = voice_lover?.text?.content ?: "",
        audioSign = voice_lover?.audio,
        price = audio_call_price ?: 0,
        isSelected = isSelected,
        isOnline = online ?: false,
        is1v1Calling = is_1v1_calling ?: false,
    )
}
