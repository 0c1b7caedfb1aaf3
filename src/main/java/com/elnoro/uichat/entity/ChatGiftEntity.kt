package com.elnoro.uichat.entity

import java.io.Serializable

data class ChatGiftEntity(
    val giftid: String? = "",
    val giftname: String? = "",
    val amount: String? = "",
    val discount: String? = "",
    val gifticon: String? = "",
    val intimacy: String? = "",
    val num: String? = ""
) : Serializable
