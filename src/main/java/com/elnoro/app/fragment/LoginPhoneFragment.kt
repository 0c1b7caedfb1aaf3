/*
 * Runs a two-stage phone screen: stage 1 collects a phone number and stage 2 collects a
 * verification code. Tapping next passes the number to the view model's submit; initData observes
 * that result and switches to stage 2, which starts a resend countdown. Tapping OK calls submit(),
 * which posts a bind or change-mobile request when the user is already logged in, and an
 * activation request otherwise. The stage field is read by both back handlers and by the text
 * watcher, and showStage sets it together with the matching view visibility. The countdown
 * subscription lives across stage switches and is disposed in onDestroy.
 */
package com.elnoro.app.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import com.bralefen.bean.AuchorMeBean
import com.bralefen.env.AppEnvLite
import com.bralefen.network.HttpClient
import com.bralefen.network.HttpConstant
import com.bralefen.network.HttpRequest
import com.bralefen.network.HttpUtilsLite
import com.bralefen.network.Request.ModelRequest
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.elnoro.app.utils.LoginUtils
import com.elnoro.app.viewmodel.ActiveModelRequest
import com.elnoro.app.viewmodel.BindModelRequest
import com.elnoro.app.viewmodel.LoginViewModel
import com.elnoro.baselibrary.fragment.BaseFragment
import com.elnoro.baselibrary.activity.CoreActivity
import com.elnoro.baselibrary.dialog.TipDialog
import com.elnoro.baselibrary.utils.InputMethodUtils
import com.elnoro.baselibrary.utils.StatisticsUtils
import com.elnoro.baselibrary.utils.colorOf
import com.elnoro.baselibrary.utils.isFastClick
import com.elnoro.baselibrary.utils.logI
import com.elnoro.baselibrary.utils.postSafeTextChanged
import com.elnoro.baselibrary.utils.toast
import com.elnoro.baselibrary.view.dialog.showConfirmDialog
import com.elnoro.baselibrary.view.dialog.showLoadingDialog
import com.elnoro.chat.databinding.FragmentLoginphoneBinding
import com.lidroid.xutils.BaseBean

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * 验证码登录
 */
class LoginPhoneFragment : BaseFragment<LoginViewModel, FragmentLoginphoneBinding>() {
    companion object {
        /**
         * Shows a confirm dialog whose confirm action opens this fragment through CoreActivity;
         * each null argument falls back to the same text as its default, so passing null
         * explicitly still gives the default wording.
         */
        fun startBind(context: Context,
                      title: String? = "请先绑定手机号",
                      message: String? = "你还没有绑定手机号，绑定后才能使用此功能",
                      confirmText: String? = "现在绑定",
                      cancelText: String? = "稍后再说") {
            context.showConfirmDialog(
                title ?: "请先绑定手机号",
                message ?: "你还没有绑定手机号，绑定后才能使用此功能",
                { CoreActivity.start(context, LoginPhoneFragment::class.java) },
                confirmText ?: "现在绑定",
                cancelText ?: "稍后再说"
            )
        }
    }
    /**
     * Resend-code countdown; showStage starts a new one only when this is null or reports itself
     * disposed.
     */
    var countdownDisposable: Disposable? = null

    /**
     * Next is enabled once the trimmed input has at least this many characters.
     */
    var minPhoneLength = 11

    override fun setSoftInputMode() = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

    // 1: phone number input, 2: verification code input
    var stage = 1
    /**
     * Set from the input when next is tapped and shown in stage 2's subtitle; submit() reads the
     * input again instead of using this.
     */
    var phone: String = ""

    @SuppressLint("UsingALog")
    override fun initView(view: View, savedInstanceState: Bundle?) {
        StatisticsUtils.onEvent(requireContext(), "login_phone_enter_sw", null)
        binding?.run {
            header.setTitleString(if (UserUtilsLite.isLogin()) "绑定手机号" else "")
            // Same behaviour as onBackPressed: stage 2 goes back to stage 1 and keeps the typed
            // number, while stage 1 pops the fragment.
            header.setBackClick {
                if (stage == 2) {
                    StatisticsUtils.onEvent(requireContext(), "login_code_enter_ck", mapOf("login_code_enter_ck___btn" to "返回"))
                    showStage(1, false)
                } else {
                    StatisticsUtils.onEvent(requireContext(), "login_phone_enter_ck", mapOf("login_phone_enter_ck___btn" to "返回"))
                    pop()
                }
            }
            // Uses a larger text size for a non-empty field and gates next on trimmed length. The
            // delete button is toggled only in stage 1, because stage 2 keeps it hidden.
            loginPhoneEt.postSafeTextChanged {
                if (loginPhoneEt.text == null || loginPhoneEt.text.length == 0) {
                    loginPhoneEt.setTextSize(14f)
                } else {
                    loginPhoneEt.setTextSize(20f)
                }
                val phone = loginPhoneEt.text.trim().toString()
                tvNext.setEnabled(phone.length >= minPhoneLength)
                if (stage == 1) {
                    if (loginPhoneEt.text == null || loginPhoneEt.text.length == 0) {
                        tvDelete.setVisibility(View.GONE)
                    } else {
                        tvDelete.setVisibility(View.VISIBLE)
                    }
                }
            }
            tvDelete.setOnClickListener {
                loginPhoneEt.setText("")
            }
            // Only stores the number and asks the view model; the switch to stage 2 waits for the
            // submit observer in initData.
            tvNext.setOnClickListener {
                phone = loginPhoneEt.text.trim().toString()
                viewModel.submit(phone)
            }
            ivBack.setOnClickListener {
                onBackPressed()
            }
            inputCode.setOnChangeListener {
                // OK enables once every code box is filled.
                tvOk.setEnabled(it)
            }
            // Returns to stage 1 without clearing the number, so next can request another code. If
            // the countdown is still running when stage 2 is shown again, the typed code and the
            // count are left as they were.
            tvSendCode.setOnClickListener {
                showStage(1, false)
            }
            tvOk.setOnClickListener { submit() }
        }
        // Starts in stage 1 with an empty field.
        showStage(1, true)
    }

    override fun initData() {
        // On success, moves to stage 2; clearText has no effect there. On failure, toasts the
        // error message.
        viewModel.submit.observe(viewLifecycleOwner) {
            it.onSuccess {
                showStage(2, true)
            }.onFailure {
                toast(it.message)
            }
        }
        // Only a successful send shows the notice; a failed send is not reported here.
        viewModel.sendCode.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                requireContext().showConfirmDialog("", "验证码已发送", {}, "我知道了", "")
            }
        }
    }

    /**
     * Switches the visible group, title and subtitle for the given stage. For stage 2 it may start
     * the countdown; for stage 1 it restores the delete button and next state and brings up the
     * keyboard.
     */
    fun showStage(newStage: Int, clearText: Boolean) {
        stage = newStage
        if (stage == 2) {
            StatisticsUtils.onEvent(requireContext(), "login_code_enter_sw", null)
            binding?.groupCode?.setVisibility(View.VISIBLE)
            binding?.groupPhone?.setVisibility(View.GONE)
            binding?.tvDelete?.setVisibility(View.GONE)
            binding?.tvTitle?.setText(com.bralefen.R.string.input_code)
            binding?.tvSubtitle?.setText(requireContext().getString(com.bralefen.R.string.send_code, phone))
            // The code boxes are cleared and a new countdown starts only here, so re-entering
            // stage 2 during a live countdown neither resets the code nor restarts the timer.
            if (countdownDisposable == null || (countdownDisposable?.isDisposed() ?: false)) {
                binding?.inputCode?.clearCode()
                binding?.tvSendCode?.setEnabled(false)
                binding?.tvSendCode?.setText(requireContext().getString(com.bralefen.R.string.reverification_code, 60))
                binding?.tvSendCode?.setTextColor(colorOf(com.netease.biz_live.R.color.color_a3a3a3))

                // intervalRange(0, 62, 0, 1s) emits 0..61, one per second, starting at once. For t
                // = 0..60 the label shows 60 - t (60 down to 0). The last emission, t = 61,
                // re-enables the button with the resend text.
                countdownDisposable = Flowable.intervalRange(0, 62, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { t ->
                        if (t < 61) {
                            binding?.tvSendCode?.setText(requireContext().getString(com.bralefen.R.string.reverification_code, 60 - t))
                        } else {
                            binding?.tvSendCode?.setEnabled(true)
                            binding?.tvSendCode?.setText("重新发送")
                        }
                    }
                    .doOnError {
                        binding?.tvSendCode?.setEnabled(true)
                        binding?.tvSendCode?.setText("重新发送")
                    }
                    .subscribe()
            }
            // Focuses the code input, passing true when no input method is currently active.
            binding?.inputCode?.apply {
                requestFocusDelayed(!InputMethodUtils.isInputMethodActive(requireActivity()))
            }
        } else {
            binding?.groupCode?.setVisibility(View.GONE)
            binding?.groupPhone?.setVisibility(View.VISIBLE)

            // The title depends on login state, matching the header title set in initView.
            binding?.tvTitle?.setText(if (UserUtilsLite.isLogin()) com.bralefen.R.string.input_phone_title else com.bralefen.R.string.phonenubmer_login)
            binding?.tvSubtitle?.setText(com.bralefen.R.string.verification_phonenubmer)
            if (binding?.loginPhoneEt?.text.isNullOrEmpty()) {
                binding?.tvDelete?.setVisibility(View.GONE)
            } else {
                binding?.tvDelete?.setVisibility(View.VISIBLE)
            }
            // Clearing the text fires the watcher, which updates next and delete. Without
            // clearing, the watcher does not run, so next is recomputed directly here.
            if (clearText) {
                binding?.loginPhoneEt?.setText("")
            } else {
                binding?.tvNext?.setEnabled((binding?.loginPhoneEt?.text?.trim()?.length
                    ?: 0) >= minPhoneLength)
            }
            // If the keyboard is already up, only focus is moved; otherwise the keyboard is shown
            // after 300 ms.
            if (InputMethodUtils.isInputMethodActive(requireActivity())) {
                binding?.loginPhoneEt?.requestFocus()
            } else {
                InputMethodUtils.showInputMethod(this, binding?.loginPhoneEt, 300L)
            }
        }
    }

    /**
     * Always returns true, so back is consumed here: stage 2 steps back to stage 1, and stage 1
     * pops the fragment.
     */
    override fun onBackPressed(): Boolean {
        if (stage == 2) {
            StatisticsUtils.onEvent(requireContext(), "login_code_enter_ck", mapOf("login_code_enter_ck___btn" to "返回"))
            showStage(1, false)
            return true
        }
        StatisticsUtils.onEvent(requireContext(), "login_phone_enter_ck", mapOf("login_phone_enter_ck___btn" to "返回"))
        pop()
        return true
    }

    fun submit() {
        // Ignores rapid repeated taps so the same request is not posted twice.
        if (isFastClick()) return
        StatisticsUtils.onEvent(requireContext(), "login_code_enter_ck", mapOf("login_code_enter_ck___btn" to "下一步"))
        var phone = binding?.loginPhoneEt?.text?.trim().toString()
        // Sends an empty code when the binding is gone.
        var code = binding?.inputCode?.vertifyCode ?: ""
        if (UserUtilsLite.isLogin()) {
            val view: View? = binding?.tvOk
            // Chooses both the endpoint and the parameter set: change-mobile for an existing bound
            // number, bind otherwise.
            val bindMobile = UserUtils.isBindMobile()
            viewModel.logI("bind:$phone, $bindMobile, ${UserUtils.getUserPhoneNumber()}")
            view?.setEnabled(false)
            // The offline check only shows a toast; the request below is still built and queued.
            if (!HttpUtilsLite.isNetworkConnected(AppEnvLite.getContext())) {
                ToastUtils.showToast(StringUtils.getString(com.netease.biz_live.R.string.network_unavailable))
            }
            // a phone already bound is changed, otherwise a new one is bound
            val modelRequest = ModelRequest<BaseBean>(HttpRequest.POST,
                if (bindMobile) HttpConstant.Login.ChangeMobile else HttpConstant.Login.Bind,
                BindModelRequest(view, phone, {
                    // On success, refreshes user info and closes the screen.
                    logI("bind:success")
                    toast("绑定成功")
                    LoginUtils.updateUserInfo()
                    pop()
                }, { result ->
                    logI("bind:error:${result.code()}, ${result.msg()}")
                    // Error code 1116 shows a dialog with the server message, or the default text
                    // when that message is null; any other code only toasts the message.
                    if (result.code() == 1116) {
                        requireContext().showConfirmDialog("绑定失败",
                            result.msg() ?: "该手机已绑定其他账号，请更换并重新绑定",
                            {}, "我知道了", "")
                    } else {
                        toast(result.msg())
                    }
                }))
            // Change-mobile sends mobile and code, while bind sends rid, code and source "mobile".
            if (bindMobile) {
                modelRequest.addPostParameter("mobile", phone)
                modelRequest.addPostParameter("code", code)
            } else {
                modelRequest.addPostParameter("rid", phone)
                modelRequest.addPostParameter("code", code)
                modelRequest.addPostParameter("source", "mobile")
            }
            // Queued requests are recorded in the view model's httpTask.
            viewModel.httpTask.add(HttpClient.addRequest(modelRequest))
        } else {
            val view: View? = binding?.tvOk
            val context = view?.context
            // Requires the binding: a null tvOk makes context null and this line throws.
            val dialog: TipDialog = context!!.showLoadingDialog()
            view?.setEnabled(false)
            if (!HttpUtilsLite.isNetworkConnected(AppEnvLite.getContext())) {
                ToastUtils.showToast(StringUtils.getString(com.netease.biz_live.R.string.network_unavailable))
            }
            // The login path; ActiveModelRequest receives the button, the loading dialog and the
            // view model to handle the response.
            val modelRequest = ModelRequest<AuchorMeBean>(HttpRequest.POST, HttpConstant.Login.Active,
                ActiveModelRequest(view, dialog, viewModel))
            // Besides rid, code and source, login also sends platform, channel and shop_extra,
            // taken from AppEnvLite.
            modelRequest.addPostParameter("rid", phone)
            modelRequest.addPostParameter("code", code)
            modelRequest.addPostParameter("source", "mobile")
            modelRequest.addPostParameter("platform", "android")
            modelRequest.addPostParameter("channel", AppEnvLite.getChannel())
            modelRequest.addPostParameter("shop_extra", AppEnvLite.getHuaweiTrackid())
            viewModel.httpTask.add(HttpClient.addRequest(modelRequest))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes only a countdown that is still active, so no label updates run after the
        // fragment is destroyed.
        if (countdownDisposable != null && !(countdownDisposable?.isDisposed() ?: false)) {
            countdownDisposable?.dispose()
        }
    }
}
