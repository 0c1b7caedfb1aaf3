/*
 * Sends PushStartParam to /live/v2/pushStart on the live host and parses each response into a
 * plain BaseBean. Unlike the pubStream service, it also passes a failure lambda that forwards to
 * HttpGetHelper.defaultFailureFunLive, and a trailing argument of 1.
 */
package com.elnoro.app.room.live

import com.bralefen.HttpGetHelper
import com.bralefen.LiveServiceNetX
import com.bralefen.network.HttpConstant
import com.elnoro.app.charge.first.JsonModelParser
import com.lidroid.xutils.BaseBean

class PushStartService : LiveServiceNetX<BaseBean, PushStartParam>(
    "https://${HttpConstant.HOST_LIVING}/live/v2/pushStart",
    {
        JsonModelParser.parseJson(
            it,
            "it",
            BaseBean::class.java,
            "fromJson(it.toString(), BaseBean::class.java)"
        ) as BaseBean
    },
    BaseBean::class.java,
    { error, code, msg, bean ->
        HttpGetHelper.defaultFailureFunLive(error, code, msg, bean)
    },
    1
) {
    companion object {
        @JvmField
        val instance = PushStartService()
    }
}
