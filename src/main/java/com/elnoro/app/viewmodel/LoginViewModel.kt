package com.elnoro.app.viewmodel

import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.HttpRequest
import com.bralefen.network.Request.ModelRequest
import com.bralefen.network.Request.ModelRequestListener
import com.elnoro.baselibrary.activity.BaseViewModel
import com.elnoro.baselibrary.http.BaseResult
import com.lidroid.xutils.BaseBean
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The sign-in screens' view model: asks the server to send an sms code and tells what it answered
 * when a code is sent or checked.
 */
class LoginViewModel : BaseViewModel() {

    /** The result of asking for a code: success moves the screen on to entering it. */
    val submit = MutableLiveData<Result<Unit>>()

    /** Tells the screen the code went out. */
    val sendCode = MutableLiveData<Result<Unit>>()

    /** The answer to sendSmsCode. */
    val sendSmsResult = MutableLiveData<BaseResult<*>>()

    /** The answer to checking a code (Login.verifyCode, see VerifyCodeRequestListener). */
    val verifyResult = MutableLiveData<BaseResult<*>>()

    /**
     * Asks the server to send a code of the type to the phone; the view can't be tapped again until
     * the answer is in.
     */
    fun sendSmsCode(view: View?, phone: String, type: String) {
        view?.isEnabled = false
        val request = ModelRequest<BaseBean>(HttpRequest.POST, SEND_CODE, object : ModelRequestListener<BaseBean> {
            override fun onAsyncResponse(model: BaseBean?) {}

            override fun onResponse(model: BaseBean?) {
                view?.isEnabled = true
                sendSmsResult.value = BaseResult<Any>(errno = 0)
            }

            override fun onFailure(e: HttpError?, errno: Int, msg: String?, model: BaseBean?) {
                view?.isEnabled = true
                sendSmsResult.value = BaseResult<Any>(errno = errno, errmsg = msg)
            }
        })
        request.addPostParameter("mobile", phone)
        request.addPostParameter("type", type)
        httpTask.add(HttpClient.addRequest(request))
    }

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

    /** The answer to binding a phone (bindPhone): its data is set once the phone is bound. */
    val bindResult = MutableLiveData<BaseResult<*>>()

    /** Asks the server to send a code for binding the phone. */
    fun sendBindCode(phone: String) {
        sendSmsCode(null, phone, "bind")
    }

    /**
     * Binds the phone to the signed-in account with the code it received (Login.Bind); a refusal
     * (errno, message) goes to onError.
     */
    fun bindPhone(code: String, phone: String, onSuccess: () -> Unit, onError: (BaseResult<Any>) -> Unit) {
        val request = ModelRequest<BaseBean>(HttpRequest.POST, HttpConstant.Login.Bind, BindModelRequest(null, phone, {
            bindResult.value = BaseResult(errno = 0, data = phone)
            onSuccess()
        }, {
            bindResult.value = it
            onError(it)
        }))
        request.addPostParameter("rid", phone)
        request.addPostParameter("code", code)
        httpTask.add(HttpClient.addRequest(request))
    }

    /** The answer to checking a phone change's code: a ticket (VerifyCodeEntity) for binding the new phone. */
    val resultFlow = MutableSharedFlow<BaseResult<*>>(extraBufferCapacity = 1)

    /** Shows the phone in the view with its middle digits hidden, and sends it the code of the type. */
    fun showPhone(view: TextView?, phone: String?, type: String) {
        val number = phone ?: ""
        view?.text = if (number.length == 11) number.replaceRange(3, 7, "****") else number
        sendSmsCode(null, number, type)
    }

    /** Checks the code of the type sent to the phone (Login.verifyCode); the answer goes to resultFlow. */
    fun checkCode(phone: String, code: String, type: String) {
        val request = ModelRequest<VerifyCodeEntity>(HttpRequest.POST, HttpConstant.Login.verifyCode, object : ModelRequestListener<VerifyCodeEntity> {
            override fun onAsyncResponse(model: VerifyCodeEntity?) {}

            override fun onResponse(model: VerifyCodeEntity?) {
                resultFlow.tryEmit(BaseResult(errno = 0, data = model))
            }

            override fun onFailure(e: HttpError?, errno: Int, msg: String?, model: VerifyCodeEntity?) {
                resultFlow.tryEmit(BaseResult<VerifyCodeEntity>(errno = errno, errmsg = msg))
            }
        })
        request.addPostParameter("mobile", phone)
        request.addPostParameter("type", type)
        request.addPostParameter("code", code)
        httpTask.add(HttpClient.addRequest(request))
    }

    companion object {
        val SEND_CODE = "https://" + HttpConstant.HOST_USERS + "/login/sendCode"
    }
}
