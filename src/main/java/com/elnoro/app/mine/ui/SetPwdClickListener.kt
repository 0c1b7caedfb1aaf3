/*
 * Handles the clicks of the verification step in a SetPwdFragment, chosen by caseIndex. One index
 * builds a verify-code POST by hand, and another asks the fragment's login view model to send an
 * SMS code. Both use the phone number from UserUtils and the type "login". Results come back
 * through VerifyCodeRequestListener and the view model.
 */
package com.elnoro.app.mine.ui

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.bralefen.env.AppEnvLite
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpRequest
import com.bralefen.network.HttpUtilsLite
import com.bralefen.network.Request.ModelRequest
import com.bralefen.user.UserUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.elnoro.app.fragment.CodeMissFragment
import com.elnoro.app.viewmodel.VerifyCodeEntity
import com.elnoro.app.viewmodel.VerifyCodeRequestListener
import com.netease.biz_live.R

/**
 * SetPwdFragment 中的点击事件，按 caseIndex 分发：
 *   case 0 -> 跳转 CodeMissFragment
 *   case 1 -> 提交验证码校验请求（type="login"）
 *   case 2、3 -> 返回上一页
 *   其他 -> 向当前用户手机号发送登录验证码
 */
class SetPwdClickListener(private val fragment: SetPwdFragment, private val caseIndex: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (caseIndex) {
            0 -> {
                Tracker.onClick(v)
                fragment.present(CodeMissFragment())
            }

            1 -> {
                Tracker.onClick(v)
                // An empty code is sent if the binding or code view is null.
                val code = fragment.binding?.codeView?.vertifyCode ?: ""
                val viewModel = fragment.getLoginViewModel()
                // The network check runs before any request is built, so no request is created
                // while offline.
                if (!HttpUtilsLite.isNetworkConnected(AppEnvLite.getContext())) {
                    ToastUtils.showToast(StringUtils.getString(R.string.network_unavailable))
                    return
                }
                // VerifyCodeRequestListener gets the view model, so the response goes back to the
                // view model rather than to this listener.
                val request: HttpRequest<*> = ModelRequest<VerifyCodeEntity>(
                    HttpRequest.POST, HttpConstant.Login.verifyCode,
                    VerifyCodeRequestListener(viewModel)
                )
                request.addPostParameter("mobile", UserUtils.getUserPhoneNumber())
                request.addPostParameter("type", "login")
                request.addPostParameter("code", code)
                val httpTask = viewModel.httpTask
                // The queued request's handle is added to the view model's httpTask collection.
                httpTask.add(HttpClient.addRequest(request))
            }

            // Indices 2 and 3 both just pop the page.
            2 -> {
                Tracker.onClick(v)
                fragment.pop()
            }

            3 -> {
                Tracker.onClick(v)
                fragment.pop()
            }

            else -> {
                Tracker.onClick(v)
                val viewModel = fragment.getLoginViewModel()
                // The confirm button is passed along with the stored phone number and type
                // "login".
                viewModel.sendSmsCode(fragment.binding?.confirmButton, UserUtils.getUserPhoneNumber(), "login")
            }
        }
    }
}
