/*
 * Implements the pickupGift callback type as a file-private object whose invoke ignores every
 * response.
 */
package com.elnoro.chat.blindbox

import com.elnoro.chat.entity.blindbox.BoxGiftEntity
import com.elnoro.chat.entity.entity.Response

private object PickupGiftNoopCallback : (Response<BoxGiftEntity>) -> Unit {
  override fun invoke(p1: Response<BoxGiftEntity>) {
  }
}
