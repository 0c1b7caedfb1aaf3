package com.elnoro.app.im.session

import androidx.annotation.Keep

/** One red packet sent in a chat; state 1 once it has been claimed. */
@Keep
data class RedPacketBean(
    var red_packet_id: String? = "",
    var title: String? = "",
    var amount: Long? = 0,
    var state: Int = 0
)
