/*
 * Defines a sealed family of world-channel payloads. Every subclass passes its event_type to the
 * base, so any RoomWorld exposes it, and @Keep stops shrinking tools from removing or renaming
 * these classes.
 */
package com.elnoro.chat.Room.enter

import androidx.annotation.Keep

@Keep
sealed class RoomWorld(open val event_type: String) {

    /**
     * Every field except event_type has a default, so an instance needs only event_type. Nullable
     * text fields default to empty strings, not null.
     */
    @Keep
    data class RoomWorldInfo(
        ////世界频道
        // 当前用户直播间
        val live_id: String = "",
        // 发送人头像
        val avatar: String? = "",
        // 发送人昵称
        val senderName: String? = "",
        // 收获人姓名
        val receiverName: String? = "",
        // 礼物名称
        val giftName: String? = "",
        // 消息内容
        val text: String? = "",
        // 展示时间
        val worldDuration: Int = 10,
        // 礼物图片
        val giftImg:String? = "",
        //事件类型
        override val event_type: String
    ) : RoomWorld(event_type)


    /**
     * Holds the same core fields as RoomWorldInfo but without sender, receiver or gift, and names
     * its display time duration instead of worldDuration.
     */
    @Keep
    data class RoomRankWorldInfo(
        ////世界频道
        // 当前用户直播间
        val live_id: String = "",
        // 发送人头像
        val avatar: String? = "",
        // 消息内容
        val text: String? = "",
        // 展示时间
        val duration: Int = 10,
        //事件类型
        override val event_type: String
    ) : RoomWorld(event_type)



    // 红包消息
    @Keep
    data class RedPacketWorldInfo(
        val sender: String = "",
        val avatar: String? = "",
        val nickname: String? = "",
        val icon: String? = "",
        val target: String? = "",
        val background: String? = "",
        val content: String? = "",
        val options: RedPacketWorldOptions? = null,
        override val event_type: String
    ) : RoomWorld(event_type)


}
