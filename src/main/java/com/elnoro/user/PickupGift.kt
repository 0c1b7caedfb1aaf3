/*
 * Requests a gift pickup via MessageServiceCreator's service, bypassing the view model's own
 * services.
 */
package com.elnoro.user

import com.elnoro.chat.entity.entity.Response
import com.elnoro.chat.entity.blindbox.BoxGiftEntity
import com.elnoro.chat.entity.message.MessageServiceCreator

suspend fun UserViewModel.pickupGift(): Response<BoxGiftEntity> {
    return MessageServiceCreator.service.pickupGift()
}
