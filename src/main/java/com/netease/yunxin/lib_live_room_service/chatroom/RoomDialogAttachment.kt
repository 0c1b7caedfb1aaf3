package com.netease.yunxin.lib_live_room_service.chatroom

import org.json.JSONObject

/** A dialog the server asks a room to show (COMMAND_DIALOG): the message as received, which parseRoomDialog reads. */
class RoomDialogAttachment(val content: JSONObject) : ReceivedOnlyAttachment()
