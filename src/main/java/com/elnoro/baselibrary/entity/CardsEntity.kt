/*
 * A BaseBean subclass wrapping a nullable list of card entries, null by default.
 */
package com.elnoro.baselibrary.entity

import androidx.annotation.Keep
import com.lidroid.xutils.BaseBean

@Keep
data class CardsEntity(
    val cards: ArrayList<CardsInfoEntity>? = null
) : BaseBean()
