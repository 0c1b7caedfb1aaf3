package com.elnoro.app.fragment

import com.google.gson.Gson
import com.bralefen.LiveServiceNetX
import com.bralefen.bean.AuchorMeBean
import com.bralefen.kotlin.Failure
import com.bralefen.network.HttpConstant

/**
 * Sends LoginPwdParam to /user/pwdLogin over HTTPS; errors become FailureWrapper with errorCode
 * stringified, which the result handler matches.
 */
object LoginPwdService : LiveServiceNetX<AuchorMeBean, LoginPwdParam>(
    url = "https://" + HttpConstant.HOST_USERS + "/user/pwdLogin",
    jsonObjectParser = { Gson().fromJson(it.toString(), AuchorMeBean::class.java) },
    defaultCallback = AuchorMeBean::class.java,
    customFailure = { error, errorCode, errorMsg, bean ->
        Failure.FailureWrapper(
            rawError = error.toString(),
            errNo = errorCode.toString(),
            msg = errorMsg,
            extraInfo = bean.toString(),
        )
    }
)
