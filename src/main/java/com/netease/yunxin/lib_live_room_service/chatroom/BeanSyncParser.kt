/*
 * Turns a JSON string into a BeanSyncAttachment through JSONUtils.fromJson, mapping fields by
 * name.
 */
package com.netease.yunxin.lib_live_room_service.chatroom

import com.engine.utils.JSONUtils

/**
 * 星币， 主页数量同步
 */
object BeanSyncParser {

    fun parse(json: String?): BeanSyncAttachment? {
        return JSONUtils.fromJson(json, BeanSyncAttachment::class.java)
    }
}
