package com.meltalio.roomdance

import com.faceunity.fulivedemo.ui.seekbar.internal.OutlineHelper
import com.bralefen.LiveServiceNetX
import com.bralefen.network.HttpConstant
import com.lidroid.xutils.BaseBean

/**
 * - 关闭舞蹈房 网络请求
 **/
object CloseDanceService : LiveServiceNetX<BaseBean,DanceCloseParam>(
    url = HttpConstant.LIVE.closeTimer,
    classInfo = BaseBean::class.java,
    parse = {
        OutlineHelper.fromJsonChecked(
            it, "it", BaseBean::class.java,
            "fromJson(it.toString(), BaseBean::class.java)"
        ) as BaseBean
    },
    method = 1
)
