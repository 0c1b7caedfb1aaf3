/*
 * Data holder whose optional extends payload carries the synced count and live id.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

data class BeanSyncAttachment(val extends: BeanSyncExtends?): ReceivedOnlyAttachment() {

}
