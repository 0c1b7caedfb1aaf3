/*
 * Response bean holding one optional grabbed_red_packet, preserved by @Keep during code shrinking.
 */
package com.elnoro.baselibrary.view

import androidx.annotation.Keep
import com.lidroid.xutils.BaseBean

@Keep
data class OpenRedData(
    var grabbed_red_packet: OpenRedPackets? = null
) : BaseBean()
