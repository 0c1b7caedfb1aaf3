package com.netease.biz_live.yunxin.live.audience.utils

import java.util.Locale

/** Counts shown in the room: plain under ten thousand, in 万 with one decimal above. */
object StringUtils {

    fun getAudienceCount(count: Int): String = getAudienceCount(count.toLong())

    fun getAudienceCount(count: Long): String = if (count < 10000) count.toString() else tenThousands(count)

    /** The anchor's beans in the top bar. */
    fun getCoinCount2(count: Long): String = if (count < 10000) count.toString() else tenThousands(count)

    private fun tenThousands(count: Long) = String.format(Locale.US, "%.1f万", count / 10000.0)
}
