package com.bralefen.bean

import androidx.annotation.Keep

/**
giftid: 礼物id
giftname: string类型，礼物名称
gift_pic: 礼物图标
icon: 主播勋章
amount: 礼物数量
giftheart: int类型，飞屏效果
 */
@Keep
data class HZHearbeatGift(
         val giftid                        :String?=null,
         val giftname                      :String?=null,
         val gift_pic                      :String?=null,

         val icon                      :String?=null,
         val amount                      :Int,
         val giftheart                      :Int
        )
