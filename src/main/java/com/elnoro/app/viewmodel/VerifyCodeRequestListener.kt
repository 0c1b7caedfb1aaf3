/*
 * Turns the outcome of an sms-code check into a BaseResult on the view model's verifyResult: errno
 * 0 with the entity on success, or the server's errno and message on failure.
 */
package com.elnoro.app.viewmodel

import com.bralefen.network.HttpError
import com.bralefen.network.Request.ModelRequestListener
import com.elnoro.baselibrary.http.BaseResult

/**
 * The answer to checking an sms code (Login.verifyCode), handed to the view model's verifyResult.
 */
class VerifyCodeRequestListener(private val viewModel: LoginViewModel) : ModelRequestListener<VerifyCodeEntity> {

    override fun onAsyncResponse(model: VerifyCodeEntity?) {}

    override fun onResponse(model: VerifyCodeEntity?) {
        viewModel.verifyResult.value = BaseResult(errno = 0, data = model)
    }

    override fun onFailure(e: HttpError?, errno: Int, msg: String?, model: VerifyCodeEntity?) {
        // The model that comes with a failure is not passed on.
        viewModel.verifyResult.value = BaseResult<VerifyCodeEntity>(errno = errno, errmsg = msg)
    }
}
