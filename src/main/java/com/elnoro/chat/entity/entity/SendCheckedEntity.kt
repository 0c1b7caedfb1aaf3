/*
 * Message review settings: an on/off flag, a hint text and a user ID whitelist, each with
 * defaults.
 */
package com.elnoro.chat.entity.entity

data class SendCheckedEntity(
    /**
     * 是否开启了消息审核
     */
    val send_checked_message: Boolean = false,
    /**
     * 提示消息
     */
    val hint_message: String? = "",
    /**
     * 用户ID白名单
     */
    val white_list_userid: List<String>? = null
)
