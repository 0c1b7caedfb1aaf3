/*
 * Wraps a list of weekly gift records in a BaseBean subclass.
 */
package com.elnoro.app.gift

import androidx.annotation.Keep
import com.lidroid.xutils.BaseBean

@Keep
data class WeekStarRankList(val list: List<WeekStarGift>) : BaseBean()
