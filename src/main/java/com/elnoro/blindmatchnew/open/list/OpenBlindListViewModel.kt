package com.elnoro.blindmatchnew.open.list

import com.elnoro.chat.entity.blindmatch.BlindBoxType
import com.elnoro.chat.entity.blindmatch.UnpackEntity
import com.elnoro.chat.entity.blindmatch.cardType
import com.elnoro.chat.entity.common.GenderEnum

/**
 * Returns null when the box has no type or a required field is missing. Video, audio and image
 * need a user and a non-empty url. Text needs a user.
 */
fun toBlindListItem(entity: UnpackEntity, position: Int): BlindListItem? {
    val type = entity.blind_box?.type ?: return null

    // Missing user fields become empty strings. A missing user_info leaves deliveryUser null.
    val deliveryUser = entity.user_info?.let {
        BlindDeliveryUser(it.uid ?: "",
            it.avatar ?: "",
            it.nickname ?: "",
            it.infoText(),
            GenderEnum.maleOf(it.gender))
    }
    val url: String? = entity.blind_box?.url
    val icon: String? = entity.blind_box?.icon
    val duration: Int = entity.blind_box?.duration ?: 0
    val text: String = entity.blind_box?.text ?: ""
    val blindBoxId: String = entity.blind_box?.id ?: ""
    val online = entity.user_info?.online ?: 0
    // There is no else branch, so a new BlindBoxType value needs a branch here before this
    // compiles.
    return when (type) {
        BlindBoxType.VIDEO -> {
            if (deliveryUser == null || url.isNullOrEmpty()) null
            else BlindListItem.VideoBlind(url, blindBoxId, deliveryUser, position, false, text, online)
        }

        BlindBoxType.AUDIO -> {
            if (deliveryUser == null || url.isNullOrEmpty()) null
            else BlindListItem.AudioBlind(url, duration, blindBoxId, deliveryUser, position, false,false, online)
        }

        BlindBoxType.IMAGE -> {
            if (deliveryUser == null || url.isNullOrEmpty()) null
            else BlindListItem.ImageBlind(url, blindBoxId, deliveryUser, position, false, text, online)
        }

        BlindBoxType.TEXT -> {
            if (deliveryUser == null) null
            else BlindListItem.TextBlind(text, deliveryUser, blindBoxId, position, online)
        }

        BlindBoxType.VOICE_CARD, BlindBoxType.CHAT_CARD, BlindBoxType.VIDEO_CARD -> {
            // Card items need no user. The result is null when cardType returns null for this
            // type.
            cardType(type)?.let {
                BlindListItem.ChatCardBlind(position, "", it, entity.blind_box?.num ?: 0, entity.blind_box?.value ?: 0)
            }
        }

    }
}
