/*
 * Wraps the gift pickup callback so that it never gets null. A missing response is replaced by a
 * Response with code -1 and a fixed message.
 */
package com.elnoro.user

import com.elnoro.chat.entity.blindbox.BoxGiftEntity
import com.elnoro.chat.entity.entity.Response

internal class PickupGiftError(
	private val callback: (com.elnoro.chat.entity.entity.Response<com.elnoro.chat.entity.blindbox.BoxGiftEntity>) -> Unit
) {
	operator fun invoke(it: com.elnoro.chat.entity.entity.Response<com.elnoro.chat.entity.blindbox.BoxGiftEntity>?) {
					callback(it ?: Response<BoxGiftEntity>(-1, "请求失败"))
				}
}
