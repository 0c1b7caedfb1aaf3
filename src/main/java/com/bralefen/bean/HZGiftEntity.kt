package com.bralefen.bean

import androidx.annotation.Keep

/**
 * gift_id: 同liveroom页面
gift_name: 同liveroom页面
gift_pic: 同liveroom页面
gift_icon: 同liveroom页面
count_num: [已领取]第…次
 */
@Keep
data class HZGiftEntity(
        val gift_id:String?=null,
        val gift_name  :String?=null,
        val gift_pic:String?=null,
        val gift_icon:String?=null,
        val count_num:Int)
