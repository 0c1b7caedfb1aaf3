/*
 * Defines the password login endpoint on HOST_USERS: Gson parses a success body into AuchorMeBean,
 * and a failure's error, code, message and body are turned into strings inside a
 * Failure.FailureWrapper.
 */
package com.elnoro.app.fragment

import com.google.gson.Gson
import com.bralefen.LiveServiceNetX
import com.bralefen.bean.AuchorMeBean
import com.bralefen.kotlin.Failure
import com.bralefen.network.HttpConstant

object LoginPwdService : LiveServiceNetX<AuchorMeBean, LoginPwdParam>(
    url = "https://" + HttpConstant.HOST_USERS + "/user/pwdLogin",
    parse = { Gson().fromJson(it.toString(), AuchorMeBean::class.java) },
    classInfo = AuchorMeBean::class.java,
    failureFun = { error, errorCode, errorMsg, bean ->
        Failure.FailureWrapper(
            httpError = error.toString(),
            errNo = errorCode.toString(),
            msg = errorMsg,
            objectStr = bean.toString(),
        )
    }
)
