/*
 * Holds an optional female and male entry; each stays null unless set.
 */
package com.elnoro.app.gift

import androidx.annotation.Keep
import com.lidroid.xutils.BaseBean

@Keep
data class WeekStarUserRank(var female: WeekStarBean? = null, var male: WeekStarBean? = null) : BaseBean()
