/*
 * Defines the singleton service that opens a treasure box with LiveBoxOpenParam and parses the
 * reply into LiveBoxOpenInfo.
 */
package com.elnoro.app.room

import com.google.gson.Gson
import com.bralefen.PaymentServiceX
import com.bralefen.kotlin.Failure
import com.elnoro.baselibrary.entity.LiveBoxOpenInfo
import org.json.JSONObject

/**
 * The error callback builds a FailureWrapper with text fields, and fetchOpenLiveBox shows its msg
 * in a toast.
 */
object LiveBoxOpenService :
    PaymentServiceX<LiveBoxOpenInfo, LiveBoxOpenParam>(
        "/treasureBox/open?f=android_new",
        { json: JSONObject ->
            Gson().fromJson(
                json.toString(),
                LiveBoxOpenInfo::class.java
            )
        }, { httpError, errorCode, msg, data ->
            Failure.FailureWrapper(httpError.toString(), errorCode.toString(), msg, data.toString())
        }
    )
