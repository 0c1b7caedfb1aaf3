/*
 * Handles a parsed pickup result. It first records an analytics event tagged with the other user's
 * uid, then hands the callback either a success or a failure Response.
 */
package com.elnoro.user

import com.elnoro.baselibrary.BaseApp
import com.elnoro.baselibrary.utils.logd
import com.elnoro.chat.entity.blindbox.BoxGiftEntity
import com.elnoro.chat.entity.entity.Response
import com.elnoro.chat.ld.LdElnoro

internal class PickupGiftSuccess(
	private val otherUid: String,
	private val viewModel: UserViewModel,
	private val callback: (com.elnoro.chat.entity.entity.Response<com.elnoro.chat.entity.blindbox.BoxGiftEntity>) -> Unit
) {
	operator fun invoke(result: com.elnoro.chat.entity.blindbox.BoxGiftEntity) {
					// This event is sent before the gift_id check, so it is recorded even when the
					// callback then reports failure.
					LdElnoro.onEvent(BaseApp.getApp(), "photowall_sayhi_sc", mapOf("other_uid" to otherUid))
	
					// A result with a null or empty gift_id counts as failure and is logged with
					// code -1. Otherwise the result is wrapped with code 0.
					if (result.gift_id.isNullOrEmpty()) {
						viewModel.logd("pickupGift:$result")
						callback(Response<BoxGiftEntity>(-1, "请求失败"))
					} else {
						callback(Response<BoxGiftEntity>(0, data = result))
					}
				}
}
