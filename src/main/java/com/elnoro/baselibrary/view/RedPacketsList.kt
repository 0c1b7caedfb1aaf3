package com.elnoro.baselibrary.view

import androidx.annotation.Keep
import com.lidroid.xutils.BaseBean

/**
 * 红包列表
 */
@Keep
data class RedPacketsList(
    val list: MutableList<RedPackets>? = null,
    val red_packet_info: RedPackets? = null,
) : BaseBean()
