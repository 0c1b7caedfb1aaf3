package com.elnoro.app.room.chat

/**
 *<p>
 *房间消息助手类
 * </p>
 */
object RoomChatInjectHelper {

    /**
     * Must be assigned before the first read, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var roomChatInterface: RoomChatInterface

}
