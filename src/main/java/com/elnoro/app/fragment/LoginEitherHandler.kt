/*
 * Handles the result of a password login, given as an Either. On failure, it stays silent when
 * there is no network, shows a dialog that sends unregistered numbers to code login, and otherwise
 * shows a message. On success, it checks uid, token and the yunxin account, then stores the user,
 * logs into NertcApp, sets ids for logging and analytics, and copies newbie flags and guide
 * settings into UserUtils. Last, it refreshes message state and posts true on the user event
 * channel. The fragment supplies the context and is popped from the dialog.
 */
package com.elnoro.app.fragment

import android.text.TextUtils
import com.bytedance.applog.AppLog
import com.faceunity.fulivedemo.ui.seekbar.internal.a_2
import com.bralefen.bean.AuchorMeBean
import com.bralefen.db.MessageDbManager
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.user.RookieGuideMgr
import com.bralefen.user.UserStatBean
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.elnoro.app.nertc.NertcApp
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.eventChannel
import com.elnoro.baselibrary.utils.isNetworkConnected
import com.elnoro.baselibrary.utils.show
import com.elnoro.baselibrary.view.dialog.showDialog
import com.elnoro.chat.ld.LdElnoro
import com.sentry.SentryStatisUtils

internal class LoginEitherHandler(private val fragment: LoginPwdFragment) :
    Function1<Either<Failure, AuchorMeBean>, Unit> {
    override fun invoke(result: Either<Failure, AuchorMeBean>) {
        result.either({ failure ->
            if (!fragment.context.isNetworkConnected()) {
                // With no network the failure is dropped without any message. Unit keeps this
                // branch's type the same as the others.
                Unit
            } else if ((failure as? Failure.FailureWrapper)?.errNo == "1187") {
                // 1187: the phone number has not been registered yet
                StatisticsUtils.onEvent(fragment.requireContext(), "login_password_dialog_sw", null)
                showDialog(
                    fragment.requireContext(),
                    "手机号未注册",
                    "请使用验证码注册登录后,\n再设置登录密码",
                    sure = {
                        if (fragment.context.isNetworkConnected()) {
                            a_2.n(
                                "login_password_dialog_ck___btn",
                                "验证码登录",
                                StatisticsUtils,
                                fragment.requireContext(),
                                "login_password_dialog_ck"
                            )
                            CoreActivity.start(fragment.requireContext(), LoginPhoneFragment::class.java)
                        }
                        fragment.pop()
                    },
                    sureText = "验证码登录",
                    cancelClick = {
                        if (fragment.context.isNetworkConnected()) {
                            a_2.n(
                                "login_password_dialog_ck___btn",
                                "取消",
                                StatisticsUtils,
                                fragment.requireContext(),
                                "login_password_dialog_ck"
                            )
                        }
                    }
                )
            } else {
                ((failure as? Failure.FailureWrapper)?.msg ?: "登录发生错误，请稍候重试").show()
                Unit
            }
        }, { data ->
            when {
                // The checks run in order. The first missing field is shown as a message, and
                // nothing is stored.
                data.uid.isNullOrEmpty() -> "uid is null".show()
                data.token.isNullOrEmpty() -> "token is null".show()
                data.yunxin == null -> "yunxin is null".show()
                // This runs only after the null check above, so yunxin is non-null here.
                data.yunxin.accountId.isNullOrEmpty() -> "accountId is null".show()
                else -> {
                    AppLog.b(data.uid)
                    UserUtils.saveUser(data)
                    NertcApp.login(data.yunxin)

                    LdElnoro.setUid(data.uid)
                    // This is placed after saveUser(data), so the getters it calls run once the
                    // user has been stored.
                    SentryStatisUtils.setUser(UserUtils.getUserId(), UserUtilsLite.getUserNickname())

                    UserUtils.setIsNewUser(data.isnew)
                    UserUtils.setIsNewUser2(data.isnew2)
                    UserUtils.setNewbie(data.newbiew)
                    UserUtils.setUserSource("mobile")
                    // When sun_task is null, the stored sun value is left unchanged.
                    data.sun_task?.let {
                        UserUtils.setSunTaskSun(it.sun)
                    }
                    // The guide values are written only when the URL is non-empty. Otherwise the
                    // earlier stored values remain.
                    if (!TextUtils.isEmpty(data.user2_guide_h5_url)) {
                        RookieGuideMgr.getInstance()
                            .bindGuideParams(data.show_new_user2_h5, data.user2_guide_h5_url)
                        UserUtils.setIsShowUser2H5(data.show_new_user2_h5)
                        UserUtils.setNewUser2H5Url(data.user2_guide_h5_url)
                    }
                    UserStatBean().from = "LogiActivity"
                    MessageDbManager.getInstance().refreshUserState(data.uid)
                    // The event is posted last, after all user state above has been stored.
                    eventChannel("EVENT_KEY_USER").post(true)
                }
            }
        })
    }
}
