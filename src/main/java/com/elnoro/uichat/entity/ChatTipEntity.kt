package com.elnoro.uichat.entity

import java.io.Serializable

data class ChatTipEntity(
    val content: String? = "",
    val colored_content: String? = "",
    var topic: String? = "",
    val contentType: String? = null,
    val url: String? = null,
    val rewards:     Rewards?=null,
    val pool_type: String? = ""
) : Serializable
