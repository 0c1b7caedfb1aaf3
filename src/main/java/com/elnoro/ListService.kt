/*
 * Singleton endpoint that POSTs params to the live list URL and parses the JSON reply into a
 * YunXinListWrapper.
 */
package com.elnoro

import com.engine.utils.JSONUtils
import com.bralefen.LiveServiceNetX
import com.bralefen.kotlin.Params
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpRequest

object ListService : LiveServiceNetX<YunXinListWrapper, Params>(
    url = "https://${HttpConstant.HOST_ELNORO_LIVE}/live/v1/list",
    parse = {
        JSONUtils.fromJson(YunXinListWrapper::class.java, it.toString())
    },
    classInfo = YunXinListWrapper::class.java,
    method = HttpRequest.POST
)
