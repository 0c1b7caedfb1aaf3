/*
 * Builds a RoomPraiseChat entry from each praise attachment, carrying its times, text and sender,
 * and emits it to the wrapped collector.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.elnoro.app.room.chat.RoomChat
import com.elnoro.app.room.chat.RoomUser
import com.elnoro.app.room.chat.roomChatId
import com.elnoro.app.userlevel.UserLevel
import com.netease.yunxin.lib_live_room_service.chatroom.PraiseAttachment
import kotlinx.coroutines.flow.FlowCollector

class RoomPraiseChatCollector(
	private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
	
	override suspend fun emit(value: Any?) {
		// Unchecked cast: a value of any other type throws ClassCastException.
		val value2 = value as PraiseAttachment
		
		val praise = RoomChat.RoomPraiseChat(
			roomChatId(""),
			value2.times,
			value2.text,
			RoomUser(
				value2.userid.orEmpty(),
				value2.nickname.orEmpty(),
				level = UserLevel(
					value2.level ?: 1, value2.level_name, nameplate = value2.fans_nameplate,
					guardInfo = value2.guardInfo, vipInfo = value2.vipInfo
				),
			)
		)
		
		collector.emit(praise)
	}
}
