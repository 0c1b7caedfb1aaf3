package com.meltalio.roomdance

import com.faceunity.fulivedemo.ui.seekbar.internal.OutlineHelper
import com.bralefen.LiveServiceNetX
import com.bralefen.network.HttpConstant
import com.lidroid.xutils.BaseBean

/**
 * - 创建舞蹈房 网络请求
 **/
object CreateDanceService:LiveServiceNetX<BaseBean,DanceCreateParam>(
    url = HttpConstant.LIVE.createTimer,
    classInfo = BaseBean::class.java,
    parse = {
        OutlineHelper.fromJsonChecked(
            it, "it", BaseBean::class.java,
            "fromJson(it.toString(), BaseBean::class.java)"
        ) as BaseBean
    },
    method = 1
)
