/*
 * Handles the result of a password login, as a function from Either to Unit. On failure, error
 * number "1187" opens a confirm dialog that points the user to LoginPhoneFragment, and any other
 * failure shows a toast. On success, the returned AuchorMeBean is saved through UserUtils and
 * passed to LdElnoro, NertcApp, SentryStatisUtils, RookieGuideMgr and MessageDbManager. An
 * EVENT_KEY_USER live event then posts true.
 */
package com.elnoro.app.fragment

import android.text.TextUtils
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
import com.elnoro.baselibrary.utils.liveEvent
import com.elnoro.baselibrary.utils.toast
import com.elnoro.baselibrary.view.dialog.showConfirmDialog
import com.elnoro.chat.ld.LdElnoro
import com.sentry.SentryStatisUtils

internal class LoginPwdResultHandler(
    private val fragment: LoginPwdFragment,
) : (Either<Failure, AuchorMeBean>) -> Unit {

    override fun invoke(either: Either<Failure, AuchorMeBean>) {
       either.either(
           { failure ->
               val wrapper = (failure as? Failure.FailureWrapper)
               if (wrapper?.errNo == "1187") {
                   StatisticsUtils.track(
                       fragment.requireContext(),
                       "login_password_dialog_sw",
                       null,
                   )
                   // Both buttons record the same event with the chosen button's label; confirm
                   // also opens LoginPhoneFragment in a CoreActivity and then pops this fragment.
                   showConfirmDialog(
                       fragment.requireContext(),
                       title = "手机号未注册",
                       message = "请使用验证码注册登录后,\n再设置登录密码",
                       sureClick = {
                           StatisticsUtils.track(
                               fragment.requireContext(),
                               "login_password_dialog_ck",
                               hashMapOf("login_password_dialog_ck___btn" to "验证码登录"),
                           )
                           CoreActivity.start(
                               fragment.requireContext(),
                               className = LoginPhoneFragment::class.java,
                           )
                           fragment.pop()
                       },
                       confirmText = "验证码登录",
                       cancelClick = {
                           StatisticsUtils.track(
                               fragment.requireContext(),
                               "login_password_dialog_ck",
                               hashMapOf("login_password_dialog_ck___btn" to "取消"),
                           )
                       },
                   )
               } else {
                   (wrapper?.msg ?: "登录发生错误，请稍候重试").toast()
               }
           },
           { bean: AuchorMeBean ->
               LdElnoro.accountLogin(bean.uid)
               UserUtils.saveUser(bean)
               NertcApp.setUser(bean.yunxin)
               // The id and nickname come from UserUtilsLite, not from bean, and are read after
               // saveUser has run.
               SentryStatisUtils.setUser(
                   UserUtilsLite.getUserId(),
                   UserUtilsLite.getUserNickname(),
               )
               UserUtils.setIsNewUser(bean.isnew)
               UserUtils.setIsNewUser2(bean.isnew2)
               UserUtils.setNewbie(bean.newbiew)
               UserUtils.setUserSource("mobile")
               // The sun value is stored only when bean carries a sun_task; when it is null,
               // nothing is set here.
               bean.sun_task?.apply {
                   UserUtils.setSunTaskSun(sun)
               }
               // The guide URL and flag are bound and stored only when the URL is non-empty, and
               // TextUtils.isEmpty treats null as empty too.
               if (!TextUtils.isEmpty(bean.user2_guide_h5_url)) {
                   RookieGuideMgr.instance.bindGuideParams(
                       bean.show_new_user2_h5,
                       bean.user2_guide_h5_url,
                   )
                   UserUtils.setIsShowUser2H5(bean.show_new_user2_h5)
                   UserUtils.setNewUser2H5Url(bean.user2_guide_h5_url)
               }
               UserStatBean().apply {
                   from = "LogiActivity"
               }
               // Last, the message state is refreshed for this uid and true is posted on
               // EVENT_KEY_USER, so observers of that key learn that the login finished.
               MessageDbManager.getInstance().refreshUserState(bean.uid)
               liveEvent("EVENT_KEY_USER")
                   .post(true)
           },
       )
    }
}
