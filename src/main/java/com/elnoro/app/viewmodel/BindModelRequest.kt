package com.elnoro.app.viewmodel

import android.view.View
import com.bralefen.network.HttpError
import com.bralefen.network.Request.ModelRequestListener
import com.bralefen.user.UserUtils
import com.elnoro.baselibrary.http.BaseResult
import com.lidroid.xutils.BaseBean

/**
 * The answer to binding or changing the signed-in user's phone (Login.Bind / Login.ChangeMobile):
 * the button is usable again either way; on success the phone is the user's, a refusal (errno,
 * message) goes on.
 */
class BindModelRequest(
    private val view: View?,
    private val phone: String,
    private val success: () -> Unit,
    private val fail: (BaseResult<Any>) -> Unit,
) : ModelRequestListener<BaseBean> {

    override fun onAsyncResponse(model: BaseBean?) {}

    override fun onResponse(model: BaseBean?) {
        view?.isEnabled = true
        UserUtils.setUserPhoneNumber(phone)
        success()
    }

    override fun onFailure(e: HttpError?, errno: Int, msg: String?, model: BaseBean?) {
        view?.isEnabled = true
        fail(BaseResult(errno = errno, errmsg = msg))
    }
}
