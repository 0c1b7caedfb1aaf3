package com.meltalio.roomdance

import com.faceunity.fulivedemo.ui.seekbar.internal.OutlineHelper
import com.bralefen.LiveServiceNetX
import com.bralefen.network.HttpConstant
import com.lidroid.xutils.BaseBean

/**
 * - 舞蹈房设置直播封面 网络请求
 **/
object DanceCoverService:LiveServiceNetX<BaseBean,DanceCoverParam>(
    url = HttpConstant.LIVE.setCover,
    classInfo = BaseBean::class.java,
    parse = {
        OutlineHelper.fromJsonChecked(
            it, "it", BaseBean::class.java,
            "fromJson(it.toString(), BaseBean::class.java)"
        ) as BaseBean
    },
    method = 1
)
