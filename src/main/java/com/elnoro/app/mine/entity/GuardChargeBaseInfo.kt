/*
 * One guard tier's options: the current guard, the list of purchasable choices and the selectId.
 */
package com.elnoro.app.mine.entity

import androidx.annotation.Keep
import com.lidroid.xutils.BaseBean

@Keep
class GuardChargeBaseInfo : BaseBean(){
    val guard: GuardChargeInfo? = null
    val list = arrayListOf<GuardChargeInfo>()
    val selectId: String? = null
}
