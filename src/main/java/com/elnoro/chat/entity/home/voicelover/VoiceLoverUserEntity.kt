/*
 * Holds a page of blind box items plus paging fields, all nullable.
 */
package com.elnoro.chat.entity.home.voicelover

import com.elnoro.chat.entity.blindbox.BlindBoxListItemEntity

data class VoiceLoverUserEntity(
	val list: List<BlindBoxListItemEntity>?,
	val more: Boolean?,
	val next_offset: String?,
	val valid_card_num: Long?
)
