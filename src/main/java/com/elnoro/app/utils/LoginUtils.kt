package com.elnoro.app.utils

import android.app.Activity
import android.content.Intent
import com.bralefen.LogoutInterface
import com.bralefen.bean.AuchorMeBean
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpError
import com.bralefen.network.HttpRequest
import com.bralefen.network.Request.ModelRequest
import com.bralefen.network.Request.ModelRequestListener
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.App
import com.elnoro.app.LoginActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.tencent.tauth.IUiListener

/**
 * Sign-in helpers the screens share: refreshing the signed-in user on start, sending a user who
 * is not signed in to the login screen, signing the stored account in to the IM, and the logout
 * that LogoutProxy hands out when the server no longer accepts the session (errno 1104/1702).
 */
object LoginUtils : LogoutInterface {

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
        HttpClient.addRequest(ModelRequest<AuchorMeBean>(HttpRequest.GET, HttpConstant.Login.GetMe, RefreshLoginListener(true)))
    }

    /**
     * Fetches the signed-in user again (Login.GetMe) and stores it, e.g. after its phone changed.
     */
    fun updateUserInfo() {
        HttpClient.addRequest(ModelRequest<AuchorMeBean>(HttpRequest.GET, HttpConstant.Login.GetMe, RefreshLoginListener(false)))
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
     * Ends the session: clears the stored user (type 0 also forgets the phone number and the
     * password flag), signs out of the IM and opens the login screen in place of every screen.
     */
    override fun onFailureLogout(type: Int) {
        log("logout:type:$type")
        UserUtils.clearUser(type)
        NIMClient.getService(AuthService::class.java).logout()
        val context = App.getApp()
        context.startActivity(
            Intent(context, LoginActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    /**
     * Stores the refreshed user off the main thread; once it is stored the IM login follows when
     * imLogin is set.
     */
    private class RefreshLoginListener(private val imLogin: Boolean) : ModelRequestListener<AuchorMeBean> {
        override fun onAsyncResponse(model: AuchorMeBean?) {
            model?.let { UserUtils.saveUser(it) }
        }

        override fun onResponse(model: AuchorMeBean?) {
            if (imLogin) login({}, {})
        }

        override fun onFailure(e: HttpError?, errno: Int, msg: String?, model: AuchorMeBean?) {
            log("refreshLogin:failed:$errno, $msg")
        }
    }
}
