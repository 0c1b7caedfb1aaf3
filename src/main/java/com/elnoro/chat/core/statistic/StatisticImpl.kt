/*
 * Forwards each tracking event, with its optional context and attribute map, unchanged to
 * StatisticsUtils.onEvent.
 */
package com.elnoro.chat.core.statistic

import android.content.Context
import com.elnoro.baselibrary.utils.StatisticsUtils

object StatisticImpl : StatisticInterface {

    override fun track(context: Context?, key: String, map: Map<String, Any?>?) {
        StatisticsUtils.onEvent(context, key, map)
    }
}
