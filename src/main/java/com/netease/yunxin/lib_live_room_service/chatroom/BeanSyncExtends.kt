/*
 * Sync payload: a count that defaults to zero, plus a nullable live id.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

data class BeanSyncExtends(val num: Long = 0, val liveid: String?)
