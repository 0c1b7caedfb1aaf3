/*
 * Holds parsed sync data for incoming messages; serializing it yields an empty string.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.elnoro.app.sync.MultiSyncData

class MultiSyncDataAttachment(val multiSyncData: MultiSyncData) : BaseCustomAttachment(){
    override fun toJson(send: Boolean): String {
        return ""
    }
}
