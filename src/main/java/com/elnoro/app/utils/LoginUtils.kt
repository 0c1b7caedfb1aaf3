package com.elnoro.app.utils

import android.app.Activity
import com.bralefen.bean.AuchorMeBean
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.Request.ModelRequest
import com.bralefen.network.Request.ModelRequestListener
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.LoginActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.tencent.tauth.IUiListener

/**
 * Sign-in helpers the screens share: refreshing the signed-in user on start, sending a user who
 * is not signed in to the login screen, and signing the stored account in to the IM.
 */
object LoginUtils {

    /**
     * The QQ sign-in listener of the login screen in progress; activity results of the QQ SDK are
     * handed to it.
     */
    var uiListener: IUiListener? = null

    /**
     * The WeChat sign-in in progress: WeChat's answer (the auth code, or why it failed) is handed to
     * it by WXEntryActivity.
     */
    var loginCallback: LoginCallback? = null

    interface LoginCallback {
        fun onSuccess(code: String, msg: String)

        fun onError(msg: String)
    }

    fun log(msg: String) {
        com.elnoro.baselibrary.utils.log("LoginUtils", msg)
    }

    /**
     * Fetches the signed-in user again (Login.GetMe) and stores it, then signs the account in to
     * the IM.
     */
    fun refreshLogin() {
        HttpClient.addRequest(ModelRequest<AuchorMeBean>(0, HttpConstant.Login.GetMe, RefreshLoginListener()))
    }

    /**
     * Opens the login screen when nobody is signed in; from names the place that asked.
     */
    fun login(activity: Activity, from: String) {
        log("login:from:$from, isLogin:${UserUtilsLite.isLogin()}")
        if (!UserUtilsLite.isLogin()) {
            LoginActivity.start(activity)
        }
    }

    /**
     * Signs the stored account in to the IM with its yunxin account and token.
     */
    fun login(success: () -> Unit, fail: () -> Unit) {
        val yunxin = UserUtils.getUser()?.yunxin
        if (yunxin == null || yunxin.accountId.isNullOrEmpty()) {
            log("login:im:no account")
            fail()
            return
        }
        NIMClient.getService(AuthService::class.java)
            .login(LoginInfo(yunxin.accountId, yunxin.accessToken))
            .setCallback(object : RequestCallback<LoginInfo> {
                override fun onSuccess(param: LoginInfo?) {
                    success()
                }

                override fun onFailed(code: Int) {
                    log("login:im:failed:$code")
                    fail()
                }

                override fun onException(exception: Throwable?) {
                    log("login:im:exception:${exception?.message}")
                    fail()
                }
            })
    }

    /**
     * Stores the refreshed user off the main thread; once it is stored the IM login follows.
     */
    private class RefreshLoginListener : ModelRequestListener<AuchorMeBean> {
        override fun onAsyncResponse(model: AuchorMeBean?) {
            model?.let { UserUtils.saveUser(it) }
        }

        override fun onResponse(model: AuchorMeBean?) {
            login({}, {})
        }

        override fun onFailure(e: HttpError?, errno: Int, msg: String?, model: AuchorMeBean?) {
            log("refreshLogin:failed:$errno, $msg")
        }
    }
}
