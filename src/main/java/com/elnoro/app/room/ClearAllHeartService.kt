/*
 * Defines the singleton service that sends ClearAllHeartParam to the clear-all-heart-value
 * endpoint and yields a BaseBean.
 */
package com.elnoro.app.room

import com.google.gson.Gson
import com.bralefen.HttpGetHelper
import com.bralefen.LiveServiceNetX
import com.bralefen.network.HttpConstant
import com.lidroid.xutils.BaseBean
import org.json.JSONObject

/**
 * The response JSON is turned back into text and parsed by Gson, and errors go to the shared live
 * failure handler.
 */
object ClearAllHeartService : LiveServiceNetX<BaseBean, ClearAllHeartParam>(
    HttpConstant.VoiceRoom.clearAllHeartValue,
    { json: JSONObject ->
        Gson().fromJson(
            json.toString(),
            BaseBean::class.java
        )
    },
    BaseBean::class.java,
    { httpError, errno, errmsg, errdata ->
        HttpGetHelper.defaultFailureFunLive(
            httpError, errno, errmsg, errdata
        )
    },
    1
)
