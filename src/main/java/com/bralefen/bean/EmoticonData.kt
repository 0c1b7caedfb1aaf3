package com.bralefen.bean

import androidx.annotation.Keep

/**
- id: 主键id
- title: 标题
- type: 分类
- webp: webp地址
- result_url : 静态图地址
 */
@Keep
data class EmoticonData (
         var id :String?=null,
         var title  :String?=null,
         var type :String? =null,
         var webp :String? =null,
         var result_url  :String? =null,
        /**
         * 展示时间
         * */
        val duration:Int=0,
)
