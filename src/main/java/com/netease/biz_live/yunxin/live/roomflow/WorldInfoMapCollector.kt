/*
 * Turns each world attachment into a RoomWorld.RoomWorldInfo built from its chatGift, then emits
 * it downstream. The info holds the relate id, author avatar and name, receiver name, gift name
 * and animation image, plus the world title and duration from the gift's Android properties. Any
 * missing nested part leaves its field null.
 */
package com.netease.biz_live.yunxin.live.roomflow

import com.elnoro.chat.Room.enter.RoomWorld
import com.netease.yunxin.lib_live_room_service.chatroom.WorldAttachment
import kotlinx.coroutines.flow.FlowCollector

class WorldInfoMapCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null value passes this cast but then throws at the later !!. A missing or non-numeric
        // worldDuration such as "abc" falls back to 10, while "15" gives 15.
        val attachment = value as WorldAttachment?
        collector.emit(
            RoomWorld.RoomWorldInfo(
                mRelateId = attachment?.chatGift?.mRelateId, //可能为空
                mAuthorAvatar = attachment?.chatGift?.mAuthorBean?.avatar,
                mAuthorName = attachment?.chatGift?.mAuthorBean?.nickname,
                mReceiverName = attachment?.chatGift?.mReceiver?.nickname,
                mGiftName = attachment?.chatGift?.mGiftBean?.giftname,
                worldTitle = attachment?.chatGift?.mGiftBean?.relativeInfo?.property?.property_android?.worldTitle,
                worldDuration = attachment?.chatGift?.mGiftBean?.relativeInfo?.property?.property_android?.worldDuration?.toIntOrNull()
                    ?: 10,
                mGiftGif = attachment?.chatGift?.mGiftBean?.animPic,
                event_type = attachment!!.chatGift.event_type ?: ""
            )
        )
    }
}
