package com.elnoro.app.viewmodel

import com.bralefen.LiveServiceNetX
import com.bralefen.kotlin.Failure
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpRequest
import com.lidroid.xutils.BaseBean

/**
 * Sets the signed-in user's login password (POST /user/setPwd); a refusal becomes a
 * FailureWrapper with the server's errno and message.
 */
class SetPwdService : LiveServiceNetX<BaseBean, SetPwdParam>(
    url = "https://" + HttpConstant.HOST_USERS + "/user/setPwd",
    parse = { BaseBean() },
    classInfo = BaseBean::class.java,
    failureFun = { error, errorCode, errorMsg, bean ->
        Failure.FailureWrapper(
            httpError = error.toString(),
            errNo = errorCode.toString(),
            msg = errorMsg,
            objectStr = bean.toString(),
        )
    },
    method = HttpRequest.POST,
) {
    companion object {
        val instance = SetPwdService()
    }
}
