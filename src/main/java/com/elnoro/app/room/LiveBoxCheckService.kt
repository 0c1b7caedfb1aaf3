/*
 * Defines the singleton service that fetches the current treasure box for the signed-in user and
 * parses it into LiveBoxInfo.
 */
package com.elnoro.app.room

import com.google.gson.Gson
import com.bralefen.PaymentServiceX
import com.bralefen.kotlin.Failure
import com.elnoro.baselibrary.entity.LiveBoxInfo
import org.json.JSONObject

/**
 * The error callback wraps its values as strings in a FailureWrapper, so callers can read msg.
 */
object LiveBoxCheckService :
    PaymentServiceX<LiveBoxInfo, LiveBoxCheckParam>(
        "/treasureBox/getCurrentBox?f=android_new",
        { json: JSONObject ->
            Gson().fromJson(
                json.toString(),
                LiveBoxInfo::class.java
            )
        }, { httpError, errorCode, msg, data ->
            Failure.FailureWrapper(httpError.toString(), errorCode.toString(), msg, data.toString())
        }
    )
