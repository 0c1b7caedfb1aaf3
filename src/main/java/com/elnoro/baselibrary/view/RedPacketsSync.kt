package com.elnoro.baselibrary.view

import androidx.annotation.Keep

/**
 * 同步红包状态
 */
@Keep
data class RedPacketsSync(
    val red_packets: MutableList<RedPackets>? = null
)
