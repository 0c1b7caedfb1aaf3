package com.elnoro.app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.HttpRequest
import com.bralefen.network.Request.ModelRequest
import com.bralefen.network.Request.ModelRequestListener
import com.elnoro.baselibrary.activity.BaseViewModel
import com.lidroid.xutils.BaseBean

/**
 * The sign-in screens' view model: asks the server to send the login sms code.
 */
class LoginViewModel : BaseViewModel() {

    /** The result of asking for a code: success moves the screen on to entering it. */
    val submit = MutableLiveData<Result<Unit>>()

    /** Tells the screen the code went out. */
    val sendCode = MutableLiveData<Result<Unit>>()

    /**
     * Asks the server to send a login code to the phone.
     */
    fun submit(phone: String) {
        val request = ModelRequest<BaseBean>(HttpRequest.POST, SEND_CODE, object : ModelRequestListener<BaseBean> {
            override fun onAsyncResponse(model: BaseBean?) {}

            override fun onResponse(model: BaseBean?) {
                submit.value = Result.success(Unit)
                sendCode.value = Result.success(Unit)
            }

            override fun onFailure(e: HttpError?, errno: Int, msg: String?, model: BaseBean?) {
                submit.value = Result.failure(Exception(msg))
            }
        })
        request.addPostParameter("mobile", phone)
        request.addPostParameter("type", "login")
        httpTask.add(HttpClient.addRequest(request))
    }

    companion object {
        val SEND_CODE = "https://" + HttpConstant.HOST_USERS + "/login/sendCode"
    }
}
