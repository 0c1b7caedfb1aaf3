/*
 * Wraps the recharge packs as a list of ChargeEntity items in voice_bean.
 */
package com.elnoro.app.mine.entity

import androidx.annotation.Keep
import com.lidroid.xutils.BaseBean

/**
 * 功能描述：充值封装类
 */
@Keep
class ChargeBaseEntity : BaseBean(){
    val voice_bean = arrayListOf<ChargeEntity>()
}
