/*
 * Configures a singleton LiveServiceNetX for the sendGiftTimer endpoint that parses replies into
 * BaseBean with Gson and maps errors to FailureWrapper.
 */
package com.meltalio.roomdance

import com.google.gson.Gson
import com.bralefen.LiveServiceNetX
import com.bralefen.kotlin.Failure
import com.bralefen.network.HttpConstant
import com.lidroid.xutils.BaseBean

object SendGiftDanceService : LiveServiceNetX<BaseBean, DanceCloseParam>(
    HttpConstant.LIVE.sendGiftTimer,
    { Gson().fromJson(it.toString(), BaseBean::class.java) },
    BaseBean::class.java,
    {
            // A null err or err.data becomes an empty string, and the current time in milliseconds
            // is appended to the result text.
            err, code, msg, result ->
        Failure.FailureWrapper(
            err?.data ?: "",
            code.toString(),
            msg,
            result.toString() + System.currentTimeMillis()
        )
    },
    1
    )
